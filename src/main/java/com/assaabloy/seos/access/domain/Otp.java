package com.assaabloy.seos.access.domain;

import com.assaabloy.seos.access.internal.util.ArrayUtils;
import com.assaabloy.seos.access.internal.util.DataValidator;
import com.assaabloy.seos.access.internal.util.HexUtils;
import com.assaabloy.seos.access.util.SeosException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

import org.bouncycastle.asn1.p0_2;
import org.bouncycastle.asn1.w0_2;
import org.bouncycastle.asn1.w_2;

/**
 * Class for defining One Time Password for SEOS Applications.
 */
public class Otp extends WritableSeosObjectBase implements WritableSeosObject {
   /**
    * The SEOS Tag to be used for One Time Password.
    */
   public static final SeosTag OTP_TAG = new SeosTag(0xFF47);
   public static final byte[] NEXT_OTP_VALUE_SELECTOR = HexUtils.toBytes("8F80");
   public static final byte[] COUNTER_VALUE_SELECTOR = HexUtils.toBytes("8080");


   private static class OtpItem {
      private static final int OTP_TAG_NUMBER_FILTER = 0b00001111;
      private static final int REFERENCE_OFFSET = 0b00010000;

      private final int tagNumber;
      private final boolean reference;
      private final byte[] data;

      OtpItem(final int tagNumber, final boolean reference, final byte[] data) {
         this.tagNumber = tagNumber;
         this.reference = reference;
         this.data = ArrayUtils.copy(data);
      }

      OtpItem(final SeosObject object) {
         this.tagNumber = object.seosTag().tagNumber() & OTP_TAG_NUMBER_FILTER;
         this.reference = (object.seosTag().tagNumber() & REFERENCE_OFFSET) != 0x00;
         this.data = object.seosData();
      }

      byte[] data() {
         return ArrayUtils.copy(data);
      }

      int tagNumber() {
         return tagNumber + (reference ? REFERENCE_OFFSET : 0x00);
      }
   }

   private Otp(final OtpItem... items) {
      super(OTP_TAG, formatHotp(items), false, AmrObjectPriority.RESERVED_TAGS_PRIORITY);
   }

   private static byte[] formatHotp(final OtpItem... items) {
      final ByteArrayOutputStream outStream = new ByteArrayOutputStream();
      final w_2 writer = new w_2(outStream);
      try {
         for (OtpItem item : items) {
            if (item != null) {
               writer.u(new w0_2(false, item.tagNumber(), new p0_2(item.data())));
            }
         }
         return outStream.toByteArray();
      } catch (IOException ex) {
         throw new SeosException(ex);
      }
   }

   /**
    * Builder for OTP configuration objects.
    */
   public static class Builder {
      private static final int COUNTER_TAG_NO = 0x00;
      private static final int SECRET_TAG_NO = 0x01;
      private static final int FORMAT_TAG_NO = 0x02;

      private OtpItem formatItem;
      private OtpItem secretItem;
      private OtpItem counterItem;

      /**
       * Configure OTP counter value.
       * @param value value of counter at defining OTP
       * @return the builder itself
       * @throws IllegalArgumentException if the counter and/or counter-tag has already been specified.
       */
      public Builder withCounter(final long value) {
         verifyNotSet(counterItem, "Counter");
         final ByteBuffer buffer = ByteBuffer.allocate(Long.BYTES);
         buffer.putLong(value);
         this.counterItem = new OtpItem(COUNTER_TAG_NO, false, buffer.array());
         return this;
      }

      /**
       * Configure OTP format. Sets the expected OTP value format.
       * @param format format to use with OTPs
       * @return the builder itself
       * @throws IllegalArgumentException if the format and/or format-tag has already been specified.
       */
      public Builder withFormat(final OtpFormat format) {
         verifyNotSet(formatItem, "Format");
         this.formatItem = new OtpItem(FORMAT_TAG_NO, false, format.encoded());
         return this;
      }

      /**
       * Configure OTP secret. Sets the KeyNumber of the key to be used as OTP secret.
       * @param number KeyNumber to use
       * @return the builder itself
       * @throws IllegalArgumentException if the secret and/or secret-tag has already been specified.
       */
      public Builder withSecret(final KeyNumber number) {
         verifyNotSet(secretItem, "Secret");
         this.secretItem = new OtpItem(SECRET_TAG_NO, true, number.seosTag().toBytes());
         return this;
      }

      /**
       * Configure OTP counter. Sets the Seos Tag where the counter can be found.
       * @param tag tag of object where counter can be found
       * @return the builder itself
       * @throws IllegalArgumentException if the counter and/or counter-tag has already been specified.
       */
      public Builder withCounter(final SeosTag tag) {
         verifyNotSet(counterItem, "Counter");
         this.counterItem = new OtpItem(COUNTER_TAG_NO, true, tag.toBytes());
         return this;
      }

      /**
       * Configure OTP format. Sets the format tag given as input.
       * @param tag tag to be used a formatter
       * @return the builder itself
       * @throws IllegalArgumentException if the format and/or format-tag has already been specified.
       */
      public Builder withFormat(final SeosTag tag) {
         verifyNotSet(formatItem, "Format");
         this.formatItem = new OtpItem(FORMAT_TAG_NO, true, tag.toBytes());
         return this;
      }

      /**
       * Configure OTP secret. Directly sets the secret provided in bytes.
       * @param secret the secret to use for HOTP
       * @return the builder itself
       * @throws IllegalArgumentException if the secret and/or secret-tag has already been specified.
       */
      public Builder withSecret(final byte[] secret) {
         verifyNotSet(secretItem, "Secret");
         this.secretItem = new OtpItem(SECRET_TAG_NO, false, secret);
         return this;
      }

      private void verifyNotSet(final OtpItem item, final String objectName) {
         if (item != null) {
            throw new IllegalArgumentException(objectName + " has already been specified.");
         }
      }

      /**
       * Build OTP configuration.
       * @return built configuration for OTP.
       */
      public Otp build() {
         DataValidator.notNull(counterItem, "Counter");
         DataValidator.notNull(secretItem, "Secret");

         return new Otp(counterItem, secretItem, formatItem);
      }
   }

   static class OtpParser implements Parsable<Otp> {

      @Override
      public Otp parse(final SeosTag parseTag, SeosTag objectTag, byte[] bytes) {

         final SeosInputStream inputStream = new SeosInputStream(bytes);
         try {
            final OtpItem counter = new OtpItem(inputStream.readObject());
            final OtpItem secret = new OtpItem(inputStream.readObject());
            final SeosObject secondChild = inputStream.readObject();
            
            return secondChild != null ? 
                  new Otp(counter, secret, new OtpItem(secondChild)) :
                  new Otp(counter, secret);
         } catch (Exception ex) {
            // the reader passes I/O failures on without declaring them
            if (ex instanceof IOException) {
               throw new SeosException("Failed to parse OTP", ex);
            }
            throw ex;
         }
      }


      @Override
      public boolean canParse(final SeosTag parseTag, final SeosTag objectTag, final byte[] data) {
         return parseTag.equals(OTP_TAG);
      }
   }
}
