package com.assaabloy.seos.access.domain;

import codec.TextCodec;

import com.assaabloy.seos.access.internal.util.ArrayUtils;

import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The ADF metadata used to present information about the application.
 */
public class Metadata extends WritableSeosObjectBase {

    public static final SeosTag METADATA_TAG = new SeosTag(0xFF41);

    private final MetadataFormat format;
    private final byte[] oid;
    private final CredentialType credentialType;
    private final String externalId;
    private final String label;
    private final Calendar beginDate;
    private final Calendar endDate;
    private final String configUrl;
    private final String issuer;
    private final String type;

    private final String cardNumber;
    private final Map<Integer, byte[]> additionalFields;

    /**
     * Built by Builder or by parsing. The format given here decides the wire layout that seosData
     * produces.
     */
    Metadata(MetadataFormat format, byte[] oid, CredentialType credentialType, String externalId, String label, Calendar beginDate, Calendar endDate, String configUrl, String issuer, String type, String cardNumber, Map<Integer, byte[]> additionalFields) {
        // The value passed up is empty because seosData is overridden to encode all fields through
        // format on each call.
        super(METADATA_TAG, new byte[0], false, AmrObjectPriority.RESERVED_TAGS_PRIORITY);
        this.format = format;
        this.oid = ArrayUtils.copy(oid);
        this.credentialType = credentialType;
        this.externalId = externalId;
        this.label = label;
        this.beginDate = beginDate;
        this.endDate = endDate;
        this.configUrl = configUrl;
        this.issuer = issuer;
        this.type = type;
        this.cardNumber = cardNumber;
        this.additionalFields = new LinkedHashMap<Integer, byte[]>(additionalFields);
    }

    /**
     * Additional field lookup for the specified tag number.
     * The tag number is accepted within either application reserved range (0x00 to 0x1F) or
     * ACC calculation range (0x80 to 0x9F).
     * Tag numbers for fields that are not used as additional fields are silently accepted
     * but will result in null always being returned for those methods.
     * @param tagNumber       Tag number.
     * @return                BER-TLV value.
     */
    public byte[] additionalField(int tagNumber) {
        // Maps the ACC calculation range onto the stored numbers, so 0x8A looks up 0x0A. Numbers
        // outside both ranges are looked up unchanged.
        int normalizedTagNumber = tagNumber >= 0x80 && tagNumber <= 0x9F ? tagNumber - 0x80 : tagNumber;
        return additionalFields.get(normalizedTagNumber);
    }

    /**
     * Additional field lookup for the specified tag number.
     * The tag number is accepted within either application reserved range (0x00 to 0x1F) or
     * ACC calculation range (0x80 to 0x9F).
     * Tag numbers for fields that are not used as additional fields are silently accepted
     * but will result in null always being returned for those methods.
     * @param tagNumber       Tag number.
     * @return                Value as string.
     */
    public String additionalFieldAsString(int tagNumber) {
        byte[] octets = additionalField(tagNumber);
        // An absent field gives null rather than an empty string.
        return octets != null ? TextCodec.decode(octets) : null;
    }

    Map<Integer, byte[]> additionalFields() {
        return Collections.unmodifiableMap(additionalFields);
    }

    /**
     * @return Begin date if defined.
     */
    public Calendar beginDate() {
        return beginDate;
    }

    /**
     * @return Card number.
     */
    public String cardNumber() {
        return cardNumber;
    }

    /**
     * @return Config URL.
     */
    public String configUrl() {
        return configUrl;
    }

    /**
     * Get the credential type of the application.
     *
     * @return Credential type.
     */
    public CredentialType credentialType() {
        return credentialType;
    }

    /**
     * @return End date if defined.
     */
    public Calendar endDate() {
        return endDate;
    }

    /**
     * @return External id.
     */
    public String externalId() {
        return externalId;
    }

    /**
     * Get the issuer.
     *
     * @return Issuer if defined.
     */
    public String issuer() {
        return issuer;
    }

    /**
     * Get the label of the application.
     *
     * @return The label
     */
    public String label() {
        return label;
    }

    /**
     * Get the OID associated with this application.
     * Note: Can be null.
     *
     * @return Copy of OID array.
     */
    public byte[] oid() {
        return ArrayUtils.copy(oid);
    }

    /**
     * @return Read back URL.
     */
    public String readbackUrl() {
        // READBACK_URL_TAG is not in the reserved list, so the URL is stored and read as
        // additional field 10.
        return additionalFieldAsString(MetadataFormat.READBACK_URL_TAG);
    }

    /**
     * Get the application type.
     * @return Application type.
     */
    public String type() {
        return type;
    }

    @Override
    public byte[] seosData() {
        return format.encodeContent(this);
    }

    static class Parser implements Parsable<Metadata> {
        @Override
        public Metadata parse(SeosTag tag, SeosTag enclosingTag, byte[] value) {
            // Formats are tried in enum order, and the first that parses without throwing wins, so
            // SPECIFICATION is preferred over SEOS_TSM. Any exception moves on to the next format,
            // including a ClassCastException or an IllegalArgumentException from a field.
            for (MetadataFormat f : MetadataFormat.values()) {
                try {
                    return f.parseContent(value);
                } catch (Exception e) {
                    // Ignore
                }
            }
            // Default report parsing failure using spec format
            return MetadataFormat.SPECIFICATION.parseContent(value);
        }
        @Override
        public boolean canParse(SeosTag tag, SeosTag enclosingTag, byte[] value) {
            return tag.equals(METADATA_TAG);
        }
    }

    /**
     * Type of credential used with the application.
     */
    public enum CredentialType {
        /**
         * A SEOS application.
         */
        SEOS((byte) 0),
        /**
         * MIFARE.
         */
        MIFARE((byte) 1),
        /**
         * iClass.
         */
        ICLASS((byte) 2);

        private final byte code;

        CredentialType(byte code) {
            this.code = code;
        }

        static CredentialType parse(byte[] value) {
            // Exactly one byte is required. An unknown code falls back to SEOS rather than
            // failing.
            if (value.length != 1) throw new IllegalArgumentException("Invalid octet length");
            byte code = value[0];
            CredentialType credentialType = SEOS;
            for (CredentialType ct : CredentialType.values()) {
                if (ct.code == code) {
                    credentialType = ct;
                    break;
                }
            }
            return credentialType;
        }

        byte code() {
            return code;
        }
    }

    public static class Builder {
        private final MetadataFormat format;
        private byte[] oid;
        /**
         * Defaults to SEOS, so content without a credential type field still yields SEOS.
         */
        private CredentialType credentialType = CredentialType.SEOS;
        private String externalId;
        private String label;
        private Calendar beginDate;
        private Calendar endDate;
        private String configUrl;
        private String issuer;
        private String type;
        private String cardNumber;
        private Map<Integer, byte[]> additionalFields = new HashMap<Integer, byte[]>();

        public Builder(MetadataFormat format) {
            this.format = format;
        }

        public Metadata build() {
            return new Metadata(format, oid, credentialType, externalId, label, beginDate, endDate, configUrl, issuer, type, cardNumber, additionalFields);
        }

        /**
         * Accepts only numbers up to 0x1F that are not reserved and not already set. A repeated
         * number in parsed data therefore throws and ends that format's attempt.
         */
        public Builder withAdditionalField(int tagNumber, byte[] value) {
            if (tagNumber > 0x1F) throw new IllegalArgumentException("Tag number must not be higher than 0x1F");
            if (MetadataFormat.isReservedTag(tagNumber)) throw new IllegalArgumentException("Tag " + Integer.toHexString(tagNumber) + " is reserved");
            if (additionalFields.containsKey(tagNumber)) throw new IllegalArgumentException("Tag " + Integer.toHexString(tagNumber) + " is already defined");
            additionalFields.put(tagNumber, value);
            return this;
        }

        public Builder withBeginDate(Calendar beginDate) {
            this.beginDate = beginDate;
            return this;
        }

        public Builder withCardNumber(String cardNumber) {
            this.cardNumber = cardNumber;
            return this;
        }

        public Builder withConfigUrl(String configUrl) {
            this.configUrl = configUrl;
            return this;
        }

        public Builder withCredentialType(CredentialType credentialType) {
            this.credentialType = credentialType;
            return this;
        }

        public Builder withEndDate(Calendar endDate) {
            this.endDate = endDate;
            return this;
        }

        public Builder withExternalId(String externalId) {
            this.externalId = externalId;
            return this;
        }

        public Builder withIssuer(String issuer) {
            this.issuer = issuer;
            return this;
        }

        public Builder withLabel(String label) {
            this.label = label;
            return this;
        }

        public Builder withOid(byte[] oid) {
            this.oid = ArrayUtils.copy(oid);
            return this;
        }

        public Builder withType(String type) {
            this.type = type;
            return this;
        }
    }
}
