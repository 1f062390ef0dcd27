/*
 * Relays a terminal authenticated key exchange between a local session and a remote session, in
 * two rounds. The local terminal requests the ephemeral exchange, and the remote card receives
 * that request as a forward. The card's reply then drives the local certificate exchange request,
 * which is forwarded to the card in the same way. The card's final reply feeds the local session
 * crypto request, which produces the AKE response. Local commands use the terminal key number and
 * global key, and remote commands use the card key number and global key. Both chains have exactly
 * two entries, which satisfies the template's equal-length check.
 */
package com.assaabloy.seos.access.auth;

import com.assaabloy.seos.access.Session;
import com.assaabloy.seos.access.TerminalAkeParameters;
import com.assaabloy.seos.access.commands.AuthenticatedKeyExchangeCommands;
import com.assaabloy.seos.access.commands.Command;
import com.assaabloy.seos.access.crypto.SymmetricKeyPair;
import com.assaabloy.seos.access.util.CommandCreator;

import java.util.Arrays;
import java.util.List;

import app.model2.AkeResponse;

class TerminalAsymmetricAuthentication extends MultipleSessionMutualAuthenticationTemplate {

    /**
     * Still null while the superclass constructor runs its chain check. It is safe then only
     * because every creator reads it inside create.
     */
    private final TerminalAkeParameters parameters;

    TerminalAsymmetricAuthentication(
        Session localSession,
        SymmetricKeyPair kekKeyPair,
        Session remoteSession,
        TerminalAkeParameters parameters) {
        super(localSession, kekKeyPair, remoteSession);
        this.parameters = parameters;
    }

    @Override
    List<CommandCreator<byte[], byte[]>> authenticationChain() {
        return Arrays.<CommandCreator<byte[], byte[]>>asList(
            new CommandCreator<byte[], byte[]>() {
                @Override
                public Command<byte[]> create(byte[] cardResponse) {
                    // This step ignores its input because, as the first local step, it always
                    // receives null.
                    return AuthenticatedKeyExchangeCommands.ReverseTerminalPrivacy.terminalEphemeralExchangeRequest(parameters.getTerminalKeyNumber(),
                                                                                   parameters.getTerminalGlobalKey());
                }
            },
            new CommandCreator<byte[], byte[]>() {
                @Override
                public Command<byte[]> create(byte[] cardResponse) {
                    // The card response here is the remote reply to the ephemeral exchange forward
                    // from the first round.
                    return AuthenticatedKeyExchangeCommands.ReverseTerminalPrivacy.terminalCertificateExchangeRequest(cardResponse, parameters.getTerminalKeyNumber(),
                                                                                     parameters.getTerminalGlobalKey());
                }
            }
        );
    }

    @Override
    CommandCreator<AkeResponse, byte[]> finalCreator() {
        return new CommandCreator<AkeResponse, byte[]>() {
            @Override
            public Command<AkeResponse> create(byte[] cardResponse) {
                // The card response here is the remote reply to the certificate exchange forward,
                // which is the last remote step.
                return AuthenticatedKeyExchangeCommands.ReverseTerminalPrivacy.terminalSessionCryptoRequest(cardResponse, parameters.getTerminalKeyNumber(),
                                                                           parameters.getTerminalGlobalKey());
            }
        };
    }

    @Override
    List<CommandCreator<byte[], byte[]>> remoteChain() {
        return Arrays.<CommandCreator<byte[], byte[]>>asList(
            new CommandCreator<byte[], byte[]>() {
                @Override
                public Command<byte[]> create(byte[] cardResponse) {

                    // This creator receives the local terminal ephemeral exchange response, as
                    // paired by index zero.
                    return AuthenticatedKeyExchangeCommands.ReverseTerminalPrivacy.cardEphemeralExchangeForward(cardResponse, parameters.getCardKeyNumber(),
                                                                               parameters.getCardGlobalKey());
                }
            },
            new CommandCreator<byte[], byte[]>() {
                @Override
                public Command<byte[]> create(byte[] cardResponse) {
                    // This creator receives the local certificate exchange response, and its reply
                    // becomes the input to the final command.
                    return AuthenticatedKeyExchangeCommands.ReverseTerminalPrivacy.cardCertificateExchangeForward(cardResponse, parameters.getCardKeyNumber(),
                                                                                 parameters.getCardGlobalKey());
                }
            }
        );
    }

}
