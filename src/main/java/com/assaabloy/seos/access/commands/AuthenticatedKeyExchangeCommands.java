/*
 * Public entry points for the authenticated key exchange commands, grouped by privacy mode into
 * three nested classes of static factories. Each factory only constructs the matching
 * package-private command, so validation happens in those constructors. The plain mode and the
 * terminal-privacy certificate step return AkeResponse. The reverse-mode session step also returns
 * AkeResponse, while every other step returns raw bytes for the caller to carry forward.
 */
package com.assaabloy.seos.access.commands;

import com.assaabloy.seos.access.auth.AsymmetricAuthenticationKeyset;
import com.assaabloy.seos.access.domain.KeyNumber;

import app.model2.AkeResponse;

public class AuthenticatedKeyExchangeCommands {
    /**
     * One command completes the exchange when terminal privacy is not used.
     */
    public static class NoTerminalPrivacy {
        public static Command<AkeResponse> command(AsymmetricAuthenticationKeyset keyset, boolean cardVerifiesTerminal) {
            return new AkeCommand(keyset, cardVerifiesTerminal);
        }
    }

    /**
     * Two-step exchange: an ephemeral key exchange, then a certificate exchange that yields the
     * AkeResponse.
     */
    public static class TerminalPrivacy {
        public static Command<byte[]> ephemeralExchange(AsymmetricAuthenticationKeyset akeGenesisKeyset, boolean cardVerifiesTerminal) {
            return new AkeWithPrivacyEphemeralExchange(akeGenesisKeyset, cardVerifiesTerminal);
        }

        /**
         * ending becomes the card ephemeral public key of the certificate command; a null or empty
         * array is rejected by that constructor's notEmpty check.
         */
        public static Command<AkeResponse> certificateExchange(AsymmetricAuthenticationKeyset akeGenesisKeyset, boolean cardVerifiesTerminal, byte[] ending) {
            return new AkeWithPrivacyCertificateExchange(akeGenesisKeyset, cardVerifiesTerminal, ending);
        }
    }

    /**
     * Reverse mode takes a KeyNumber instead of a keyset; all factories after the first also take
     * a terminalState byte array.
     */
    public static class ReverseTerminalPrivacy {
        public static Command<byte[]> terminalEphemeralExchangeRequest(KeyNumber key, boolean cardVerifiesTerminal) {
            return new AkeInTerminalModeEphemeralExchangeToTerminal(key, cardVerifiesTerminal);
        }

        /**
         * terminalState is handed unchanged to the command.
         */
        public static Command<byte[]> cardEphemeralExchangeForward(byte[] terminalState, KeyNumber key, boolean cardVerifiesTerminal) {
            return new AkeInTerminalModeEphemeralExchangeToCard(terminalState, key, cardVerifiesTerminal);
        }

        public static Command<byte[]> terminalCertificateExchangeRequest(byte[] terminalState, KeyNumber keyNumber, boolean cardVerifiesTerminal) {
            return new AkeInTerminalModeCertificateExchangeToTerminal(terminalState, keyNumber, cardVerifiesTerminal);
        }

        public static Command<byte[]> cardCertificateExchangeForward(byte[] terminalState, KeyNumber keyNumber, boolean cardVerifiesTerminal) {
            return new AkeInTerminalModeCertificateExchangeToCard(terminalState, keyNumber, cardVerifiesTerminal);
        }

        public static Command<AkeResponse> terminalSessionCryptoRequest(byte[] terminalState, KeyNumber keyNumber, boolean cardVerifiesTerminal) {
            return new AkeInTerminalModeSessionCrypto(terminalState, keyNumber, cardVerifiesTerminal);
        }
    }
}
