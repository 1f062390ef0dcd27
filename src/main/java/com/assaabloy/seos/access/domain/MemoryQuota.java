/*
 * Stores a memory quota between 0 and 0xFFFF under tag 0xDF6D, encoded from its short value;
 * Parser widens the value bytes back to an int and rebuilds the object through the validating
 * constructor.
 */
package com.assaabloy.seos.access.domain;

import com.assaabloy.seos.access.internal.util.ByteUtils;
import com.assaabloy.seos.access.internal.util.DataValidator;

import java.nio.ByteBuffer;

/**
 * An object that specifies a memory quota size.
 */
public final class MemoryQuota extends WritableSeosObjectBase {
    public static final SeosTag MEMORY_QUOTA_TAG = new SeosTag(0xDF6D);

    private static final int UNSIGNED_SHORT_MAX_VALUE = 0xFFFF;

    private int size;

    /**
     * Create a MemoryQuota object.
     *
     * @param size   The quota size, between 0 and 0xFFFF.
     */
    public MemoryQuota(int size) {
        // The super call must come first, so the range check runs after the cast; 0xFFFF casts to
        // -1 with the same 16 bits.
        super(MEMORY_QUOTA_TAG, ByteUtils.shortToByteArray((short) size), false, AmrObjectPriority.RESERVED_TAGS_PRIORITY);
        DataValidator.between(size, 0, UNSIGNED_SHORT_MAX_VALUE, "Size");
        this.size = size;
    }

    /**
     * Get the quota size.
     *
     * @return The quota size.
     */
    public int size() {
        return size;
    }

    @Override
    public String toString() {
        return "MemoryQuota{" +
            "size=" + size +
            '}';
    }

    static class Parser implements Parsable<MemoryQuota> {
        @Override
        public MemoryQuota parse(SeosTag tag, SeosTag enclosingTag, byte[] value) {
            // Zero bytes are prepended to fill 4 and read big-endian: {0x01, 0x00} becomes 256,
            // empty gives 0, and more than 4 bytes makes the array size negative.
            ByteBuffer buff = ByteBuffer.wrap(ByteUtils.join(new byte[4 - value.length], value));
            int size = buff.getInt();
            return new MemoryQuota(size);
        }

        @Override
        public boolean canParse(SeosTag tag, SeosTag enclosingTag, byte[] value) {
            return tag.equals(MEMORY_QUOTA_TAG);
        }
    }

}
