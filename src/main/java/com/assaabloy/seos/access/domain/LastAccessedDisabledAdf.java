/*
 * Holds one optional Oid as a SEOS object under tag 0xFF45: the constructor hands the OID's
 * tlvEncode bytes, or an empty array for null, to the base class, and Parser reads one Oid back
 * from such bytes.
 */
package com.assaabloy.seos.access.domain;

import com.assaabloy.seos.access.util.SeosException;

import java.io.IOException;

public final class LastAccessedDisabledAdf extends SeosObjectBase {
    public static final SeosTag LAST_ACCESSED_DISABLED_ADF_TAG = new SeosTag(0xFF45);

    private final Oid lastAccessedDisabledOid;

    LastAccessedDisabledAdf(Oid lastAccessedDisabledOid) {
        super(LAST_ACCESSED_DISABLED_ADF_TAG, lastAccessedDisabledOid != null ? lastAccessedDisabledOid.tlvEncode() : new byte[0]);
        this.lastAccessedDisabledOid = lastAccessedDisabledOid;
    }

    public Oid lastAccessedDisabledOid() {
        return lastAccessedDisabledOid;
    }

    @Override
    public String toString() {
        return "LastAccessedDisabledAdf{" +
            "lastAccessedDisabledOid=" + lastAccessedDisabledOid +
            '}';
    }

    static class Parser implements Parsable<LastAccessedDisabledAdf> {
        @Override
        public LastAccessedDisabledAdf parse(SeosTag tag, SeosTag enclosingTag, byte[] value) {
            // Only null maps back to a null OID; an empty array still goes through the stream
            // branch.
            if (value == null) {
                return new LastAccessedDisabledAdf(null);
            } else {
                SeosInputStream inputStream = new SeosInputStream(value);
                try {
                    // A first object that is not an Oid fails the cast unwrapped; only IOException
                    // becomes SeosException.
                    return new LastAccessedDisabledAdf((Oid) inputStream.readObject());
                } catch (IOException e) {
                    throw new SeosException("Failed to parse OID", e);
                }
            }
        }

        @Override
        public boolean canParse(SeosTag tag, SeosTag enclosingTag, byte[] value) {
            // Matches on the tag alone.
            return tag.equals(LAST_ACCESSED_DISABLED_ADF_TAG);
        }
    }

}
