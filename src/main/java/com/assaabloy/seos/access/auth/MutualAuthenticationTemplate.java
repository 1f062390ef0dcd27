/*
 * Drives one session through a short exchange. Each creator in the chain builds its command from
 * the response data of the previous command, and a final creator builds the command that yields
 * the AKE response. Any result whose status is not SUCCESS stops the run with an
 * AUTHENTICATION-phase SessionException. The KEK pair supplied at construction is applied to the
 * final response before it is returned. Subclasses decide the steps through the two abstract
 * methods, which are asked for fresh lists on each call to authenticate.
 */
package com.assaabloy.seos.access.auth;

import com.assaabloy.seos.access.Session;
import com.assaabloy.seos.access.SessionException;
import com.assaabloy.seos.access.commands.Command;
import com.assaabloy.seos.access.commands.CommandResult;
import com.assaabloy.seos.access.crypto.SymmetricKeyPair;
import com.assaabloy.seos.access.util.CommandCreator;
import com.assaabloy.seos.access.util.SeosException;

import java.util.List;

import lombok.SneakyThrows;
import app.model2.AkeResponse;

/**
 * This class performs mutual authentication.
 *
 * Primarily meant to extend, not to instantiate.
 */
public abstract class MutualAuthenticationTemplate {

    private final Session session;
    private final SymmetricKeyPair kekKeyPair;

    MutualAuthenticationTemplate(Session session, SymmetricKeyPair kekKeyPair) {
        this.session = session;
        this.kekKeyPair = kekKeyPair;
    }

    /**
     * Any status other than SUCCESS is treated as a failure, and the caller's message becomes the
     * exception text.
     */
    static void verify(
        CommandResult result,
        SessionException.Phase phase,
        String message) throws SessionException {

        if (result.status() != CommandResult.Status.SUCCESS) {
            throw new SessionException(phase, message);
        }
    }

    @SneakyThrows
    public AkeResponse authenticate() {

        try {
            List<CommandCreator<byte[], byte[]>> commandCreators = authenticationChain();
            CommandCreator<AkeResponse, byte[]> finalCommandCreator = finalCreator();

            // The first creator always receives null, so the first command cannot depend on a card
            // response.
            byte[] lastResponseData = null;
            for (CommandCreator<byte[], byte[]> commandCreator : commandCreators) {
                Command<byte[]> command = commandCreator.create(lastResponseData);
                // A creator may return null to skip its step. The earlier response data is then
                // carried on unchanged to the next creator.
                if (command != null) {
                    CommandResult result = session.execute(command);
                    verify(result, SessionException.Phase.AUTHENTICATION, String.format("%s failed", command.getClass().getSimpleName()));
                    lastResponseData = (byte[]) result.responseData();
                }

            }

            // With an empty chain, or when every step was skipped, the final creator receives
            // null.
            Command<AkeResponse> finalCommand = finalCommandCreator.create(lastResponseData);
            CommandResult result = session.execute(finalCommand);
            verify(result, SessionException.Phase.AUTHENTICATION, String.format("%s failed", finalCommand.getClass().getSimpleName()));
            AkeResponse akeResponse = (AkeResponse) result.responseData();
            // The KEK pair is applied to the response object before it is handed back.
            akeResponse.applyKekKeyPair(kekKeyPair);
            return akeResponse;
        } catch (SeosException e) {
            throw new SessionException(SessionException.Phase.AUTHENTICATION, "Failed to authenticate", e);
        }
    }

    /**
     * Return the command chain to be executed before the final command.
     * @return the command chain.
     */
    abstract List<CommandCreator<byte[], byte[]>> authenticationChain();

    /**
     * Returns the creator for the final command.
     * @return the final command creator.
     */
    abstract CommandCreator<AkeResponse, byte[]> finalCreator();

}
