package com.assaabloy.seos.access.domain;

import com.assaabloy.seos.access.internal.util.ArrayUtils;
import com.assaabloy.seos.access.internal.util.DataValidator;

import java.util.Arrays;

/**
 * The current OTP value and metadata.
 */
public class OtpValue implements SeosObject {
   static final SeosTag OTP_VALUE_NESTED_TAG = new SeosTag(0x8F);

   private static final int EXPECTED_MAC_LENGTH = 20;
   private static final int EIGHT_BITS_FILTER = 0b11111111;
   private static final int FOUR_LOWER_BITS_FILTER = 0b00001111;

   private final byte[] raw;
   private final OtpFormat format;

   OtpValue(final byte[] bytes) {
      this.raw = ArrayUtils.copy(bytes);
      this.format = (bytes.length == EXPECTED_MAC_LENGTH) ? OtpFormat.rawHash() : OtpFormat.formatted(bytes.length);
   }

   private static String asString(final int minLength, final int number) {
      final StringBuilder sb = new StringBuilder(Integer.toString(number));
      while (sb.length() < minLength) {
         sb.insert(0, "0");
      }
      return sb.toString();
   }

   /**
    * Retrieve format of OTP value.
    * @return OTP format used
    */
   public OtpFormat format() {
      return format;
   }

   /**
    * Retrieve formatted OTP value.
    * @return OTP value formatted as string.
    * @throws IllegalStateException if the underlying OTP value is not formatted.
 Check if the underlying format is formatted by calling {@code format().type()}.
    */
   public String formatted() {
      if (format.type() != OtpFormat.Type.DIGITS) {
         throw new IllegalStateException("Value from Seos is not correctly formatted, OtpFormat: " + format);
      }

      final StringBuilder sb = new StringBuilder();
      for (byte b : raw) {
         sb.append(b);
      }
      return sb.toString();
   }

   /**
    * Retrieve raw OTP value. Retrieves the underlying data received from Seos
     as a byte array.
    * @return OTP value as byte array
    * @throws IllegalStateException if the underlying OTP value is not a raw value.
 Check if the underlying format is raw by calling {@code format().type()}.
    */
   public byte[] raw() {
      if (format.type() != OtpFormat.Type.RAW) {
         throw new IllegalStateException("Value from Seos is not raw, OtpFormat: " + format);
      }

      return ArrayUtils.copy(raw);
   }

   /**
    * Retrieve raw OTP value formatted into requested length. Retrieves the
     underlying data received from Seos as an integer of length {@code size}.
    * @param size length of OTP. Min 6, Max 9.
    * @return OTP value as token
    * @throws IllegalStateException if the underlying OTP value is not a raw
 value. Check if the underlying format is raw by calling
 {@code format().type()}.
    * @throws IllegalArgumentException if {@code size} not in range [6, 9]
    */
   public String rawFormatted(int size) {
      if (format.type() != OtpFormat.Type.RAW) {
         throw new IllegalStateException("Value from Seos is not raw, OtpFormat: " + format);
      }
      DataValidator.between(size, 6, 9, "size");
      
      byte[] hmac = Arrays.copyOf(raw, raw.length);
      int offset = hmac[hmac.length - 1] & 0x0f;
      int hash = (hmac[offset] & 0x7f) << 24 | (hmac[offset + 1] & EIGHT_BITS_FILTER) << 16
            | (hmac[offset + 2] & EIGHT_BITS_FILTER) << 8 | (hmac[offset + 3] & EIGHT_BITS_FILTER);
      int token = hash % (int) Math.pow(10, size);

      return asString(size, token);
   }

   @Override
   public byte[] seosData() {
      return ArrayUtils.copy(raw);
   }

   @Override
   public SeosTag seosTag() {
      return OTP_VALUE_NESTED_TAG;
   }

   static class Parser implements Parsable<OtpValue> {

      @Override
      public OtpValue parse(final SeosTag objectsTag, final SeosTag parsedTag, byte[] bytes) {
         return new OtpValue(bytes);
      }

      @Override
      public boolean canParse(final SeosTag objectTag, final SeosTag parseTag, final byte[] data) {
         return objectTag.equals(Otp.OTP_TAG) && parseTag.equals(OTP_VALUE_NESTED_TAG);
      }
   }
}
