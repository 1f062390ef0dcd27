/*
 * Converts Metadata to and from a series of tagged elements whose tag numbers are field numbers
 * plus the format's tagOffset. encodeContent writes the named fields in a fixed order and then the
 * additional fields; parseContent reads elements until the input ends and passes each to
 * readMetadataField, which fills a Metadata.Builder. Date text goes through parseDate,
 * parseDerUtcTime and createCalendar, so every non-null date comes back as a UTC calendar.
 */
package com.assaabloy.seos.access.domain;

import codec.TextCodec;

import com.assaabloy.seos.access.internal.util.HexUtils;
import com.assaabloy.seos.access.util.SeosException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.B0_2;
import org.bouncycastle.asn1.F_2;
import org.bouncycastle.asn1.o_2;
import org.bouncycastle.asn1.p0_2;
import org.bouncycastle.asn1.r0_2;
import org.bouncycastle.asn1.s0_2;
import org.bouncycastle.asn1.u_2;
import org.bouncycastle.asn1.w0_2;
import org.bouncycastle.asn1.w_2;
import org.bouncycastle.asn1.x0_2;

public enum MetadataFormat {
    /**
     * Field numbers are shifted by tagOffset on write and back on read, so a SEOS_TSM label (3)
     * appears as element 2.
     */
    SPECIFICATION(0), @Deprecated SEOS_TSM(-1);

    private static final int BEGIN_DATE_TAG = 4;
    private static final int CARD_NUMBER_TAG = 9;
    private static final int CONFIG_URL_TAG = 6;
    private static final int CREDENTIAL_TYPE_TAG = 1;
    private static final int DER_UTC_TIME_FIELD_LENGTH = 2;
    private static final int END_DATE_TAG = 5;
    private static final int EXTERNAL_ID_TAG = 2;
    public static final int ICE_NUMBER_TAG = 11;
    private static final int ISSUER_TAG = 7;
    private static final int LABEL_TAG = 3;
    private static final int OID_TAG = 0;
    /**
     * Numbers 10 and 11 are not in RESERVED_TAGS, so these fields travel as additional fields;
     * READBACK_URL_TAG and PRE_ISSUANCE_WORK_ORDER_TAG both use 10.
     */
    public static final int PRE_ISSUANCE_WORK_ORDER_TAG = 10;
    public static final int READBACK_URL_TAG = 10;
    private static final int TYPE_TAG = 8;

    private static final Charset CHARSET = Charset.forName("UTF-8");
    /**
     * Builder.withAdditionalField rejects these numbers, keeping them for the named fields handled
     * in readMetadataField.
     */
    private static final List<Integer> RESERVED_TAGS = Arrays.asList(OID_TAG, CREDENTIAL_TYPE_TAG, EXTERNAL_ID_TAG, LABEL_TAG, BEGIN_DATE_TAG, END_DATE_TAG, CONFIG_URL_TAG, ISSUER_TAG, TYPE_TAG, CARD_NUMBER_TAG);

    private final int tagOffset;

    MetadataFormat(int tagOffset) {
        this.tagOffset = tagOffset;
    }

    static Calendar createCalendar(int year, int month, int day, int hourOfDay, int minute) {
        // getInstance starts from the current time, so seconds and milliseconds are zeroed
        // explicitly; the month is zero-based, as in Calendar.
        Calendar date = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        date.set(Calendar.YEAR, year);
        date.set(Calendar.MONTH, month);
        date.set(Calendar.DAY_OF_MONTH, day);
        date.set(Calendar.HOUR_OF_DAY, hourOfDay);
        date.set(Calendar.MINUTE, minute);
        date.set(Calendar.SECOND, 0);
        date.set(Calendar.MILLISECOND, 0);
        return date;
    }

    static boolean isReservedTag(int number) {
        return RESERVED_TAGS.contains(number);
    }

    private int nextInt(String dateTime, int offset) {
        // Reads two digits at offset; a short or non-numeric string throws, which parseDate
        // catches to try its fallback.
        return Integer.parseInt(dateTime.substring(offset, offset + DER_UTC_TIME_FIELD_LENGTH));
    }

    private String nullSafeString(String value) {
        return value == null ? "" : value;
    }

    private Calendar parseDate(u_2 octetString) {
        // An empty value means no date and yields null rather than an error.
        if (octetString.getOctets().length == 0) {
            return null;
        }
        String dateAsString = new String(octetString.getOctets(), CHARSET);
        try {
            return parseDerUtcTime(new x0_2(dateAsString));
        } catch (Exception e) {
            // Fall back to the M/dd/yyyy KK:mm:ss aa date format
            try {
                // The formatter has no zone set, so the text is read in the JVM default zone and
                // the instant is then held in a UTC calendar; KK is hour 0-11 with aa marking AM
                // or PM.
                Date date = new SimpleDateFormat("M/dd/yyyy KK:mm:ss aa", Locale.US).parse(dateAsString);
                Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                calendar.setTime(date);
                return calendar;
            } catch (ParseException pe) {
                // Failure of both formats surfaces as IllegalArgumentException, which escapes
                // parseContent unwrapped.
                throw new IllegalArgumentException(pe);
            }
        }
    }

    private Calendar parseDerUtcTime(x0_2 time) {
        String timeString = time.h();
        // The year is 2000 plus two digits and the month is reduced by one, so month digits 07
        // give Calendar month 6; seconds are not read.
        return createCalendar(2000 + nextInt(timeString, 0), nextInt(timeString, 2) - 1, nextInt(timeString, 4), nextInt(timeString, 6), nextInt(timeString, 8));
    }

    private void readMetadataField(Metadata.Builder builder, F_2 typedElement, u_2 octetString) {
        // A reserved field number selects a named builder setter, where a repeat overwrites the
        // earlier value; any other number becomes an additional field, where a repeat or a number
        // above 0x1F throws IllegalArgumentException.
        switch (typedElement.z() - tagOffset) {
            case OID_TAG:
                builder.withOid(octetString.getOctets());
                break;
            case CREDENTIAL_TYPE_TAG:
                // The value must be exactly one byte; an unknown code falls back to SEOS.
                builder.withCredentialType(Metadata.CredentialType.parse(octetString.getOctets()));
                break;
            case EXTERNAL_ID_TAG:
                builder.withExternalId(visibleStringValue(octetString));
                break;
            case LABEL_TAG:
                builder.withLabel(visibleStringValue(octetString));
                break;
            case BEGIN_DATE_TAG:
                builder.withBeginDate(parseDate(octetString));
                break;
            case END_DATE_TAG:
                builder.withEndDate(parseDate(octetString));
                break;
            case CONFIG_URL_TAG:
                builder.withConfigUrl(TextCodec.decodeVisible(octetString.getOctets()));
                break;
            case ISSUER_TAG:
                builder.withIssuer(visibleStringValue(octetString));
                break;
            case TYPE_TAG:
                builder.withType(visibleStringValue(octetString));
                break;
            case CARD_NUMBER_TAG:
                builder.withCardNumber(visibleStringValue(octetString));
                break;
            default:
                builder.withAdditionalField(typedElement.z() - tagOffset, octetString.getOctets());
                break;
        }
    }

    private String visibleStringValue(u_2 octetString) {
        return TextCodec.decodeVisible(octetString.getOctets());
    }

    byte[] encodeContent(Metadata metadata) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        try {
            w_2 derStream = new r0_2(stream);
            // The OID is written only when present and never for SEOS_TSM.
            if (metadata.oid() != null && this != SEOS_TSM) {
                derStream.u(new w0_2(false, tagOffset + OID_TAG, new p0_2(metadata.oid())));
            }
            // Credential type, external id, issuer and type are always written, as empty strings
            // when null, while label, config URL and card number are skipped when null or empty,
            // and dates when null.
            derStream.u(new w0_2(false, tagOffset + CREDENTIAL_TYPE_TAG, new o_2(metadata.credentialType().code())));
            derStream.u(new w0_2(false, tagOffset + EXTERNAL_ID_TAG, new B0_2(nullSafeString(metadata.externalId()))));
            if (!(metadata.label() == null || metadata.label().length() == 0)) {
                derStream.u(new w0_2(false, tagOffset + LABEL_TAG, new B0_2(nullSafeString(metadata.label()))));
            }
            if (metadata.beginDate() != null) {
                derStream.u(new w0_2(false, tagOffset + BEGIN_DATE_TAG, new x0_2(metadata.beginDate().getTime())));
            }
            if (metadata.endDate() != null) {
                derStream.u(new w0_2(false, tagOffset + END_DATE_TAG, new x0_2(metadata.endDate().getTime())));
            }
            if (!(metadata.configUrl() == null || metadata.configUrl().length() == 0)) {
                derStream.u(new w0_2(false, tagOffset + CONFIG_URL_TAG, new s0_2(nullSafeString(metadata.configUrl()))));
            }
            derStream.u(new w0_2(false, tagOffset + ISSUER_TAG, new B0_2(nullSafeString(metadata.issuer()))));
            derStream.u(new w0_2(false, tagOffset + TYPE_TAG, new B0_2(nullSafeString(metadata.type()))));
            if (!(metadata.cardNumber() == null || metadata.cardNumber().length() == 0)) {
                derStream.u(new w0_2(false, tagOffset + CARD_NUMBER_TAG, new B0_2(nullSafeString(metadata.cardNumber()))));
            }

            // Additional fields follow the named ones, each raw value under its own number plus
            // tagOffset.
            for (Map.Entry<Integer, byte[]> field : metadata.additionalFields().entrySet()) {
                derStream.u(new w0_2(false, field.getKey() + tagOffset, new p0_2(field.getValue())));
            }

            return stream.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException("Failed to DER encode metadata", e);
        }
    }

    Metadata parseContent(byte[] value) {
        ASN1InputStream reader = null;
        Metadata.Builder builder = new Metadata.Builder(this);
        try {
            reader = new ASN1InputStream(value);
            F_2 typedElement;
            // Elements are read until readObject returns null; each must cast to F_2 and its w()
            // to u_2, and a failed cast throws ClassCastException that is not wrapped here.
            while ((typedElement = (F_2) reader.readObject()) != null) {
                readMetadataField(builder, typedElement, (u_2) typedElement.w());
            }
            return builder.build();
        } catch (IOException e) {
            // Only IOException is wrapped, with the input bytes in hex to help trace the failure.
            throw new SeosException("Failed to read metadata from stream, data: " + HexUtils.toHex(value), e);
        } finally {
            // The reader is closed on every path, and a close failure is ignored so it cannot
            // replace the result or the original exception.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    // Ignore
                }
            }
        }
    }

    int tagOffset() {
        return tagOffset;
    }
}
