/*
 * Authenticates by interleaving two sessions: each local chain step runs on the local session, and
 * its response data is handed to the matching remote step. The remote response then feeds the next
 * local step. After the chain, the final command runs on the local session, and the KEK pair is
 * applied to its AKE response. Subclasses supply the local chain, the remote chain and the final
 * creator. The two chains are paired by index, so they must be the same length both when the
 * object is constructed and on every call.
 */
package com.assaabloy.seos.access.auth;

import com.assaabloy.seos.access.Session;
import com.assaabloy.seos.access.SessionException;
import com.assaabloy.seos.access.commands.Command;
import com.assaabloy.seos.access.commands.CommandResult;
import com.assaabloy.seos.access.crypto.SymmetricKeyPair;
import com.assaabloy.seos.access.internal.util.DataValidator;
import com.assaabloy.seos.access.util.CommandCreator;
import com.assaabloy.seos.access.util.SeosException;

import java.util.List;

import lombok.SneakyThrows;
import app.model2.AkeResponse;

/**
 * This class performs mutual authentication across a local and a remote
 * session, relaying each local response to the remote side.
 */
abstract class MultipleSessionMutualAuthenticationTemplate extends MutualAuthenticationTemplate {

    /**
     * These copies exist because the matching fields in the superclass are private and cannot be
     * reached from here.
     */
    private final Session localSession;
    private final SymmetricKeyPair kekKeyPair;
    private final Session remoteSession;

    MultipleSessionMutualAuthenticationTemplate(Session localSession, SymmetricKeyPair kekKeyPair, Session remoteSession) {
        super(localSession, kekKeyPair);
        this.localSession = localSession;
        this.kekKeyPair = kekKeyPair;
        this.remoteSession = remoteSession;
        // This runs before any subclass constructor body, so subclass fields are still null at
        // this point. Overrides may only build their creator lists here and must not read those
        // fields until create is called.
        DataValidator.ofEqualSize(authenticationChain(), remoteChain(), "local commands", "remote commands");
    }

    /**
     * This replaces the base single-session loop entirely. Only the abstract chain methods are
     * shared with the base class.
     */
    @Override
    @SneakyThrows
    public AkeResponse authenticate() {
        // The chains are rebuilt on each call, so the length rule is checked again before any
        // command is sent.
        DataValidator.ofEqualSize(authenticationChain(), remoteChain(), "local commands", "remote commands");

        try {
            List<CommandCreator<byte[], byte[]>> localCommands = authenticationChain();
            List<CommandCreator<byte[], byte[]>> remoteCommands = remoteChain();
            CommandCreator<AkeResponse, byte[]> finalCommand = finalCreator();

            byte[] lastResponse = null;

            // With two steps the flow is local0(null), then remote0(local0 data), then
            // local1(remote0 data), then remote1(local1 data). After that, the final command
            // receives the remote1 data.
            for (int i = 0; i < localCommands.size(); i++) {
                CommandResult localResult = localSession.execute(localCommands.get(i).create(lastResponse));
                // The step number in the message is zero-based, so "#0" is the first local
                // command.
                verify(localResult, SessionException.Phase.AUTHENTICATION, "Local authentication failed at APDU #" + i);
                // The remote creator at the same index receives the local response, which is why
                // the two lists must be equal in length.
                CommandResult remoteResult = remoteSession.execute(remoteCommands.get(i).create((byte[]) localResult.responseData()));
                verify(remoteResult, SessionException.Phase.AUTHENTICATION, "Remote authentication failed at APDU #" + i);
                lastResponse = (byte[]) remoteResult.responseData();
            }

            // The final command always runs on the local session, using the last remote response,
            // or null when both chains are empty.
            Command<AkeResponse> finalCommand1 = finalCommand.create(lastResponse);
            CommandResult result = localSession.execute(finalCommand1);
            verify(result, SessionException.Phase.AUTHENTICATION, String.format("%s failed", finalCommand1.getClass().getSimpleName()));
            AkeResponse akeResponse = (AkeResponse) result.responseData();
            // The KEK pair is applied to the response object before it is returned, so callers
            // receive it already set up.
            akeResponse.applyKekKeyPair(kekKeyPair);
            return akeResponse;
        } catch (SeosException e) {
            throw new SessionException(SessionException.Phase.AUTHENTICATION, "Failed to authenticate", e);
        }
    }

    /**
     * Return the command chain to be executed before the final command. This
     * chain will be executed with the remote card.
     *
     * @return the command chain.
     */
    abstract List<CommandCreator<byte[], byte[]>> remoteChain();
}
