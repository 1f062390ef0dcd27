package com.assaabloy.seos.access.domain;

import com.assaabloy.seos.access.internal.util.DataValidator;
import com.assaabloy.seos.access.internal.util.HexUtils;
import com.assaabloy.seos.access.util.SeosException;

import java.io.IOException;
import java.util.Arrays;

import org.bouncycastle.asn1.r_2;
import org.bouncycastle.asn1.t_2;

/**
 * The Object Identifier (OID) is an identifier of the application.
 * It can either be a full OID or a relative OID.
 */
public final class Oid extends WritableSeosObjectBase {
    static final SeosTag ENABLED_OID_TAG = new SeosTag(0x06);
    static final SeosTag RELATIVEOID_TAG = new SeosTag(0x0D);
    static final SeosTag DISABLED_OID_TAG = new SeosTag(0xD6);
    static final SeosTag ENABLED_ONE_TIME_OID_TAG = new SeosTag(209);

    private static final int MAX_OID_DATA_SIZE = 30;

    private final State state;
    private final Type type;

    /**
     * Create an OID object.
     *
     * @param type The OId type.
     * @param derEncodedValue The DER-encoded value of the OID.
     */
    public Oid(Type type, byte[] derEncodedValue) {
       this(type, derEncodedValue, State.ENABLED);
    }

    Oid(Type type, byte[] derEncodedValue, State state) {
        super(type.seosTag(), derEncodedValue, true, AmrObjectPriority.OID_PRIORITY);
        this.type = type;
        this.state = state;
    }

    /**
     * Create a full OID object.
     *
     * @param derEncodedValue The DER-encoded value of the OID.
     */
    public Oid(byte[] derEncodedValue) {
        this(Type.FULL, derEncodedValue);
        // The 30-byte limit applies only through this constructor, and Java requires this() first,
        // so the check follows it. Disabled and one-use OIDs built by Parser skip it.
        DataValidator.length(derEncodedValue, 0, MAX_OID_DATA_SIZE, "derEncodedValue");
    }

    /**
     * Creates a copy of an OID.
     * @param source  OID to copy.
     * @return        New copied OID.
     */
    public static Oid copyOf(Oid source) {
        // The copy keeps type, data and the source's state.
        return new Oid(source.type, Arrays.copyOf(source.seosData(), source.seosData().length), source.state);
    }

    /**
     * Convert OID in dot notation to OID object.
     *
     * @param dotNotation OID in dot notation.
     * @return            OID object.
     */
    public static Oid fromDotNotation(String dotNotation) {
        try {
            r_2 oid = new t_2(dotNotation);
            // The dot notation is DER encoded and read back through SeosInputStream. A result that
            // is not an Oid fails the cast, and IOException becomes SeosException.
            return (Oid) new SeosInputStream(oid.getEncoded("DER")).readObject();
        } catch (IOException e) {
            throw new SeosException("Failed to parse OID dot notation", e);
        }
    }

    /**
     * @return Whether OID is active.
     */
    public boolean active() {
        // Only DISABLED counts as inactive.
        return state == State.ENABLED || state == State.ENABLED_ONE_USE;
    }

    /**
     * OID data as hex ASCII-string.
     *
     * @return Hex string.
     */
    public String dataAsHex() {
        return HexUtils.toHex(seosData());
    }

    /**
     * Get the OId state.
     *
     * @return State.
     */
    public State oidState() {
        return state;
    }

    /**
     * Get the OId type.
     *
     * @return Type.
     */
    public Type oidType() {
        return type;
    }

    /**
     * Whether relative OID.
     *
     * @return True if relative OID.
     */
    public boolean relative() {
        return seosTag().tag() == RELATIVEOID_TAG.tag();
    }

    /**
     * The ASCII string notation of the OID.
     *
     * @return The OID as a dot delimited ASCII string.
     */
    public String toDotNotation() {
        // Uses the full tag-length-value encoding, not seosData alone.
        return t_2.t(tlvEncode()).r();
    }

    @Override
    public String toString() {
        return "Oid{" +
            "type=" + type +
            ", state=" + state +
            ", value=" + HexUtils.toHex(seosData()) +
            '}';
    }

    /**
     * Various states that an OId can be in.
     */
    public enum State {
        /**
         * Activated and can be used.
         */
        ENABLED,
        /**
         * Activated and can be used only once.
         */
        ENABLED_ONE_USE,
        /**
         * Not activated and can not be used.
         */
        DISABLED
    }

    /**
     * Various types of OID.
     */
    public enum Type {
        /**
         * Full DER encoded OID.
         */
        FULL(ENABLED_OID_TAG),
        /**
         * Relative OID.
         */
        RELATIVE(RELATIVEOID_TAG);

        private final SeosTag seosTag;

        Type(SeosTag seosTag) {
            this.seosTag = seosTag;
        }

        SeosTag seosTag() {
            return seosTag;
        }
    }

    /**
     * Enabled, disabled and one-use OIDs all come out as Type.FULL. RELATIVEOID_TAG is never read
     * here, so Parser never yields a relative OID.
     */
    static class Parser implements Parsable<Oid> {

        @Override
        public Oid parse(SeosTag tag, SeosTag enclosingTag, byte[] value) {
            if (tag.equals(ENABLED_OID_TAG)) {
                return new Oid(value);
            } else if (tag.equals(DISABLED_OID_TAG)) {
                return new Oid(Type.FULL, value, State.DISABLED);
            } else if (tag.equals(ENABLED_ONE_TIME_OID_TAG)) {
                return new Oid(Type.FULL, value, State.ENABLED_ONE_USE);
            } else {
                throw new IllegalStateException("Oid.Parser can't handle tag: " + tag.toHexString());
            }
        }

        @Override
        public boolean canParse(SeosTag tag, SeosTag enclosingTag, byte[] value) {
            // Must accept exactly the tags parse handles, since parse throws IllegalStateException
            // for any other.
            return tag.equals(DISABLED_OID_TAG) || tag.equals(ENABLED_OID_TAG) || tag.equals(ENABLED_ONE_TIME_OID_TAG);
        }
    }
}
