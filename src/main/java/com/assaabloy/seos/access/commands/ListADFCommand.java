/*
 * Builds a list-ADF command whose data is the TLV-encoded OID selector, and parses the card's
 * reply into a map from each listed OID to its metadata. The constructor fixes the selector and
 * both flags. createCommand passes the flags to the APDU factory, and parseResponse uses
 * includeMetadata to decide whether an object that follows an OID may be taken as that OID's
 * metadata. The result is a HashMap, so listing order is lost and a repeated OID keeps only its
 * last entry.
 */
package com.assaabloy.seos.access.commands;

import com.assaabloy.seos.access.apdu.ApduCommand;
import com.assaabloy.seos.access.apdu.SeosApduFactory;
import com.assaabloy.seos.access.domain.Metadata;
import com.assaabloy.seos.access.domain.Oid;
import com.assaabloy.seos.access.domain.SelectionResult;
import com.assaabloy.seos.access.domain.SeosInputStream;
import com.assaabloy.seos.access.domain.SeosObject;
import com.assaabloy.seos.access.util.SeosException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

class ListADFCommand implements Command<Map<Oid, Metadata>> {

    static final Oid SELECT_ALL_OID = new Oid(new byte[] {});

    private final Oid oidSelector;
    private final boolean includeMetadata;
    private final boolean onlyChangedAdfs;

    ListADFCommand(final Oid oidSelector, final boolean includeMetadata, final boolean onlyChangedAdfs) {
        this.oidSelector = oidSelector;
        this.includeMetadata = includeMetadata;
        this.onlyChangedAdfs = onlyChangedAdfs;
    }

    @Override
    public ApduCommand createCommand(SelectionResult selectionResult) {
        // The selector is set as the command data after the factory builds the header, so each
        // call builds a new command with the same data.
        final ApduCommand cmd = SeosApduFactory.listAdfCommand(this.includeMetadata, this.onlyChangedAdfs);
        cmd.setData(this.oidSelector.tlvEncode());
        return cmd;
    }

    @Override
    public Map<Oid, Metadata> parseResponse(final byte[] data) {
        final Map<Oid, Metadata> adfs = new HashMap<>();
        try {
            final SeosInputStream sis = new SeosInputStream(data);
            // Each loop pass starts with an OID already read and reads one object ahead; the loop
            // ends when readObject returns null.
            SeosObject obj = sis.readObject();
            while (obj != null) {
                Oid oid = (Oid) obj;
                obj = sis.readObject();
                // When metadata was not requested, the object after an OID is never treated as
                // metadata, so every OID maps to null.
                if (this.includeMetadata && obj instanceof Metadata) {
                    adfs.put(oid, (Metadata) obj);
                    obj = sis.readObject();
                } else {
                    // The object just read is the next OID
                    adfs.put(oid, null);
                }
            }
        } catch (IOException e) {
            // Stream read failures are rethrown unchecked as SeosException, so callers get no
            // partial map.
            throw new SeosException("Failed to parse data", e);
        }
        return adfs;
    }

    @Override
    public boolean supportsSecureMessaging() {
        return false;
    }

    @Override
    public String toString() {
        return "List ADFs {" +
                "oidSelector=" + oidSelector +
                ", includeMetadata=" + includeMetadata +
                ", onlyChangedAdfs=" + onlyChangedAdfs +
                '}';
    }
}
