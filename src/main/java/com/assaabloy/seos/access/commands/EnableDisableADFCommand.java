/*
 * Builds the command that activates or deactivates one ADF identified by an OID. The enable flag
 * picks between the activate and deactivate APDU, and both receive the OID's Seos data and
 * relative flag. It returns no result and is sent without secure messaging.
 */
package com.assaabloy.seos.access.commands;

import com.assaabloy.seos.access.apdu.ApduCommand;
import com.assaabloy.seos.access.apdu.SeosApduFactory;
import com.assaabloy.seos.access.domain.Oid;
import com.assaabloy.seos.access.domain.SelectionResult;

class EnableDisableADFCommand extends VoidResultCommand {

    private Oid oid;
    private boolean enable;

    EnableDisableADFCommand(Oid oid, boolean enable) {
        // The oid is not checked, so a null only fails in createCommand or oid().
        this.oid = oid;
        this.enable = enable;
    }

    @Override
    public ApduCommand createCommand(SelectionResult selected) {
        // Both branches pass identical OID arguments and differ only in the factory call.
        if (enable) {
            return SeosApduFactory.activateAdfCommand(oid.seosData(), oid.relative());
        } else {
            return SeosApduFactory.deactivateAdfCommand(oid.seosData(), oid.relative());
        }
    }

    /**
     * Package-level accessor for the OID this command targets.
     */
    Oid oid() {
        return oid;
    }

    @Override
    public boolean supportsSecureMessaging() {
        return false;
    }

    @Override
    public String toString() {
        return "Enable Disable ADF by OID {" +
            "oid=" + oid +
            ", enable=" + enable +
            '}';
    }
}
