/*
 * Turns ADF selection on or off globally with a single APDU chosen by the enable flag. Commands
 * builds it for the enable and disable states of Oid.State, and uses a separate command for
 * enable-once. It returns no result and is sent without secure messaging.
 */
package com.assaabloy.seos.access.commands;

import com.assaabloy.seos.access.apdu.ApduCommand;
import com.assaabloy.seos.access.apdu.SeosApduFactory;
import com.assaabloy.seos.access.domain.SelectionResult;

class GlobalEnableDisableCommand extends VoidResultCommand {
    private final boolean enable;

    GlobalEnableDisableCommand(boolean enable) {
        this.enable = enable;
    }

    @Override
    public ApduCommand createCommand(SelectionResult selected) {
        // true builds the global activate APDU and false the global deactivate APDU.
        return enable ? SeosApduFactory.activateGlobal() : SeosApduFactory.deactivateGlobalCommand();
    }

    @Override
    public boolean supportsSecureMessaging() {
        return false;
    }

    @Override
    public String toString() {
        // Shows the flag as the word enable or disable instead of true or false.
        return "Globally Enable Disable ADF Selection {" +
            (this.enable ? "enable" : "disable") +
            '}';
    }
}
