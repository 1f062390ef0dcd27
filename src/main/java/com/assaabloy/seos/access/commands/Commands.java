/*
 * Static factory for the non-AKE card commands such as key-pair generation, data get and put, ADF
 * listing and activation, and filesystem reset. Each method wraps its arguments in a
 * package-private command object, so callers depend only on the Command interface. The class has a
 * private constructor and is never instantiated.
 */
package com.assaabloy.seos.access.commands;

import com.assaabloy.seos.access.Session;
import com.assaabloy.seos.access.TerminalAkeParameters;
import com.assaabloy.seos.access.domain.Adf;
import com.assaabloy.seos.access.domain.KeyNumber;
import com.assaabloy.seos.access.domain.Metadata;
import com.assaabloy.seos.access.domain.Oid;
import com.assaabloy.seos.access.domain.SeosObject;
import com.assaabloy.seos.access.domain.SeosTag;
import com.assaabloy.seos.access.domain.WritableSeosObject;

import java.util.Map;

public final class Commands {
    private Commands() {
    }

    public static Command<Session> authenticatedKeyExchangeInTerminalMode(TerminalAkeParameters terminalAkeParameters) {
        return new AkeInTerminalModeCommand(terminalAkeParameters);
    }

    /**
     * Always uses the four-argument constructor, so csrTag is required here and a null is
     * rejected.
     */
    public static Command<byte[]> generateAsymmetricKeyPair(KeyNumber keyNumber, SeosTag x509Certificate, SeosTag customerRootKey, SeosTag csrTag) {
        return new GenerateAsymmetricKeyPairCommand(keyNumber, x509Certificate, customerRootKey, csrTag);
    }

    public static <T extends SeosObject> Command<T> getSeosObject(SeosObjects<T> object) {
        return new GetSeosObjectCommand<>(object);
    }

    public static Command<Void> globalEnableDisableAdfSelection(Oid.State state) {
        // The mapping follows the declaration order of Oid.State constants: 0 enables, 1 enables
        // once, 2 disables. Reordering the enum would silently change which command is built, and
        // a null state throws NullPointerException here.
        switch (state.ordinal()) {
            case 0:
                return new GlobalEnableDisableCommand(true);
            case 1:
                return new GlobalEnableOnceCommand();
            case 2:
                return new GlobalEnableDisableCommand(false);
        }

        // Reached only by an ordinal above 2, that is, a constant added to Oid.State without a
        // case here.
        throw new IllegalArgumentException("Unknown Oid.State: " + state);
    }

    public static Command<Map<Oid, Metadata>> listAdfSubset(Oid parentOid,
                                                            boolean includeMetadata,
                                                            boolean includeChildren) {
        // Both flags pass straight to ListADFCommand, and parentOid limits the listing to that
        // subtree.
        return new ListADFCommand(parentOid, includeMetadata, includeChildren);
    }

    public static Command<Void> enableDisableAdf(Oid oid, boolean enable) {
        return new EnableDisableADFCommand(oid, enable);
    }

    public static Command<Void> removeApplication(Oid oid) {
        return new RemoveApplicationCommand(oid);
    }

    public static Command<Void> applicationManagementRequest(Adf adf) {
        return new AmrCommand(adf);
    }

    public static Command<Map<Oid, Metadata>> listAdf(boolean includeMetadata, boolean includeChildren) {
        // Same command as listAdfSubset, with the select-all OID as parent.
        return new ListADFCommand(ListADFCommand.SELECT_ALL_OID, includeMetadata, includeChildren);
    }

    public static Command<Void> putSeosObject(WritableSeosObject data) {
        return new PutData(data);
    }

    public static Command<Void> resetFilesystem() {
        return new ResetFilesystemCommand();
    }
}
