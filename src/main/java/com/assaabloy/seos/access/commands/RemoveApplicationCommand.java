/*
 * Builds a command that removes the application with the given OID. The factory builds the APDU
 * from the OID alone, the selection result is not used, and as a VoidResultCommand it returns no
 * parsed value.
 */
package com.assaabloy.seos.access.commands;

import com.assaabloy.seos.access.apdu.ApduCommand;
import com.assaabloy.seos.access.apdu.SeosApduFactory;
import com.assaabloy.seos.access.domain.Oid;
import com.assaabloy.seos.access.domain.SelectionResult;

class RemoveApplicationCommand extends VoidResultCommand {

    private final Oid oidToRemove;

    RemoveApplicationCommand(final Oid oidToRemove) {
        this.oidToRemove = oidToRemove;
    }

    @Override
    public ApduCommand createCommand(SelectionResult selectionResult) {
        // Each call builds a new APDU from the same OID, so the command can be re-sent unchanged.
        return SeosApduFactory.removeApplicationCommand(this.oidToRemove);
    }

    @Override
    public String toString() {
        return "Remove Application {" +
                "oid=" + oidToRemove +
                '}';
    }
}
