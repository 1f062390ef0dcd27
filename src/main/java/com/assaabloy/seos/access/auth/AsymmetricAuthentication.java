/*
 * Runs an asymmetric authenticated key exchange on a single session through the inherited
 * chain-then-final flow. When terminal privacy is disabled the chain is empty, so the final
 * no-terminal-privacy command is built with a null card response. Otherwise one ephemeral exchange
 * runs first, and its response data feeds the certificate exchange that serves as the final
 * command. Every creator casts the keyset to AsymmetricAuthenticationKeyset, so a keyset of
 * another type throws ClassCastException only when a command is created, not at construction.
 */
package com.assaabloy.seos.access.auth;

import com.assaabloy.seos.access.Session;
import com.assaabloy.seos.access.commands.AuthenticatedKeyExchangeCommands;
import com.assaabloy.seos.access.commands.Command;
import com.assaabloy.seos.access.crypto.SymmetricKeyPair;
import com.assaabloy.seos.access.util.CommandCreator;

import java.util.Collections;
import java.util.List;

import app.model2.AkeResponse;

class AsymmetricAuthentication extends MutualAuthenticationTemplate {

    /**
     * Held as the general interface type and cast on each command creation.
     */
    private final AuthenticationKeyset authenticationKeyset;
    private final boolean terminalPrivacyDisabled;
    private final boolean isUseDynamicKek;

    AsymmetricAuthentication(
        Session session,
        SymmetricKeyPair kekKeyPair,
        AuthenticationKeyset authenticationKeyset,
        boolean terminalPrivacyDisabled,
        boolean isUseDynamicKek) {
        super(session, kekKeyPair);
        this.authenticationKeyset = authenticationKeyset;
        this.terminalPrivacyDisabled = terminalPrivacyDisabled;
        this.isUseDynamicKek = isUseDynamicKek;
    }

    @Override
    List<CommandCreator<byte[], byte[]>> authenticationChain() {
        // An empty chain makes the template call the final creator straight away, with null as its
        // card response.
        if (terminalPrivacyDisabled) {
            return Collections.emptyList();
        } else {
            return Collections.<CommandCreator<byte[], byte[]>>singletonList(new CommandCreator<byte[], byte[]>() {
                @Override
                public Command<byte[]> create(byte[] cardResponse) {
                    // The card response is ignored here; as the first link of the chain, this
                    // creator always receives null from the template.
                    return AuthenticatedKeyExchangeCommands.TerminalPrivacy.ephemeralExchange((AsymmetricAuthenticationKeyset) authenticationKeyset, isUseDynamicKek);
                }
            });
        }
    }

    @Override
    CommandCreator<AkeResponse, byte[]> finalCreator() {
        if (terminalPrivacyDisabled) {
            return new CommandCreator<AkeResponse, byte[]>() {
                @Override
                public Command<AkeResponse> create(byte[] cardResponse) {
                    // The card response is not used, because this command does not depend on any
                    // earlier exchange.
                    return AuthenticatedKeyExchangeCommands.NoTerminalPrivacy.command((AsymmetricAuthenticationKeyset) authenticationKeyset, isUseDynamicKek);
                }
            };
        }
        else {
            return new CommandCreator<AkeResponse, byte[]>() {
                @Override
                public Command<AkeResponse> create(byte[] cardResponse) {
                    // The card response is the response data of the ephemeral exchange, which the
                    // template passes on after that command succeeded.
                    return AuthenticatedKeyExchangeCommands.TerminalPrivacy.certificateExchange((AsymmetricAuthenticationKeyset) authenticationKeyset, isUseDynamicKek, cardResponse);
                }
            };
        }
    }

}
