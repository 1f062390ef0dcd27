/*
 * Runs symmetric mutual authentication in two commands on one session. A get-challenge command
 * runs first, and its response data goes to the mutual-authentication command, which returns the
 * AKE response. The keyset is cast to SymmetricAuthenticationKeyset each time a command is
 * created, so a keyset of another type throws ClassCastException only at that point. The selection
 * result and the test-vector flag are passed unchanged to the final command.
 */
package com.assaabloy.seos.access.auth;

import com.assaabloy.seos.access.Session;
import com.assaabloy.seos.access.commands.Command;
import com.assaabloy.seos.access.commands.SelectionCommands;
import com.assaabloy.seos.access.crypto.SymmetricKeyPair;
import com.assaabloy.seos.access.domain.SelectionResult;
import com.assaabloy.seos.access.util.CommandCreator;

import java.util.Collections;
import java.util.List;

import app.model2.AkeResponse;

class SymmetricAuthentication extends MutualAuthenticationTemplate {

    private final AuthenticationKeyset authenticationKeyset;
    private final SelectionResult selectionResult;
    private final boolean useTestVectors;

    SymmetricAuthentication(
            Session session,
            SymmetricKeyPair kekKeyPair,
            AuthenticationKeyset authenticationKeyset,
            SelectionResult selectionResult,
            boolean useTestVectors) {
        super(session, kekKeyPair);
        this.authenticationKeyset = authenticationKeyset;
        this.selectionResult = selectionResult;
        this.useTestVectors = useTestVectors;
    }

    @Override
    List<CommandCreator<byte[], byte[]>> authenticationChain() {

        return Collections.<CommandCreator<byte[], byte[]>>singletonList(new CommandCreator<byte[], byte[]>() {
            @Override
            public Command<byte[]> create(byte[] cardResponse) {
                // The card response is ignored because, as the first link of the chain, this
                // creator always receives null.
                return SelectionCommands.generalAuthenticateGetChallenge((SymmetricAuthenticationKeyset) authenticationKeyset);
            }
        });
    }

    @Override
    CommandCreator<AkeResponse, byte[]> finalCreator() {
        return new CommandCreator<AkeResponse, byte[]>() {
            @Override
            public Command<AkeResponse> create(byte[] cardResponse) {
                // The card response here is the get-challenge response data, since the chain has
                // exactly one step that always runs.
                return SelectionCommands.generalAuthenticateMutualAuthentication((SymmetricAuthenticationKeyset) authenticationKeyset, cardResponse, selectionResult, useTestVectors);
            }
        };
    }
}
