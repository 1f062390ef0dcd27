/*
 * Reads one Seos object from the card with a get-data command and returns it as the caller's
 * expected type. The same tag descriptor drives both steps. Its byte form is the request tag, and
 * its tag selects which object parseResponse reads from the reply stream.
 */
package com.assaabloy.seos.access.commands;

import com.assaabloy.seos.access.apdu.ApduCommand;
import com.assaabloy.seos.access.apdu.SeosApduFactory;
import com.assaabloy.seos.access.domain.SelectionResult;
import com.assaabloy.seos.access.domain.SeosInputStream;
import com.assaabloy.seos.access.domain.SeosObject;
import com.assaabloy.seos.access.util.SeosException;

import java.io.IOException;

class GetSeosObjectCommand<T extends SeosObject> implements Command<T> {
    /**
     * Supplies both the tag for the request and the tag looked up in the reply.
     */
    private final SeosObjects<T> objectDescription;

    GetSeosObjectCommand(SeosObjects<T> objectDescription) {
        this.objectDescription = objectDescription;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T parseResponse(byte[] responseBytes) {
        try {
            SeosInputStream container = new SeosInputStream(responseBytes);

            // The object is read by the descriptor's tag, so a reply holding a different tag is
            // handled by SeosInputStream, not here.
            SeosObject object = container.readObject(this.objectDescription.tagDescriptor().tag());
            // A null from readObject is returned as null rather than treated as an error.
            return object == null ? null : (T) object;

        } catch (ClassCastException e) {
            throw new SeosException("Invalid Seos object class", e);
        } catch (IOException e) {
            throw new SeosException("Failed to read command result", e);
        }
    }

    @Override
    public ApduCommand createCommand(SelectionResult selected) {
        // Request bytes come from the same descriptor used when parsing.
        byte[] tag = this.objectDescription.tagDescriptor().asBytes();
        return SeosApduFactory.getDataCommand(tag);
    }

    @Override
    public boolean supportsSecureMessaging() {
        // This command declares support for secure messaging.
        return true;
    }

    @Override
    public String toString() {
        return "Get Data {" +
            "tag=" + objectDescription.tagDescriptor().tag().toHexString() +
            '}';
    }
}
