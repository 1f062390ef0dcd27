/*
 * Decodes a byte array of tag-length-value objects one at a time into SeosObjects.
 * SeosASN1InputStream reads each tag byte, tag number and length, and SeosObjectInput rebuilds a
 * one- or two-byte SeosTag from them. readObject then hands the value to the first accepting
 * parser in this stream's list, or wraps it generically if none accepts; null marks the end of
 * input.
 */
package com.assaabloy.seos.access.domain;

import com.assaabloy.seos.access.internal.util.ArrayUtils;
import com.assaabloy.seos.access.util.SeosException;

import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.bouncycastle.asn1.n_2;
import org.bouncycastle.asn1.p0_2;
import org.bouncycastle.asn1.x_2;

/**
 * Parser for raw TLV structures found in pure Seos.
 */
public final class SeosInputStream implements Closeable {

   private n_2 inputStream;
   private final List<Parsable> parsers;

   private static class SeosObjectImpl extends SeosObjectBase {
      SeosObjectImpl(final SeosTag tag, final byte[] data) {
         super(tag, data);
      }
   }


   private static class SeosObjectInput extends p0_2 {
      private static final int TAG_NUMBER_FILTER = 0b00011111;
      private static final int HIGH_BIT_FILTER = 0b10000000;

      private int tag;
      private int tagNo;

      SeosObjectInput(final int tag, final int tagNo, final p0_2 str) {
         super(str.getOctets());
         this.tag = tag;
         this.tagNo = tagNo;
      }

      SeosTag seosTag() {
         int tagBytes = tag;
         // Only a first byte whose low bits are 0x1F is extended: bytes FF 47 give 0xFF47, while
         // 0x8F stays 0x8F, and a tagNo of 0x80 or more would need a third byte.
         if ((tag & TAG_NUMBER_FILTER) == TAG_NUMBER_FILTER) {
            if ((tagNo & HIGH_BIT_FILTER) != 0x00) {
               throw new SeosException("Seos supports max two byte tags");
            } else {
               tagBytes <<= Byte.SIZE;
               tagBytes += tagNo;
            }
         }
         return new SeosTag(tagBytes);
      }
   }

   private static class SeosASN1InputStream extends n_2  {
      public SeosASN1InputStream(final byte[] input) {
         super(input);
      }

      private int readTagNumber(final InputStream s, int tag) throws IOException {
         int tagNo = tag & 0x1f;
         if (tagNo == 0x1f) {
             int b = s.read();
             int n = 0;
             // Accumulates base-128 digits while the continuation bit is set: bytes 81 01 give n =
             // 0x80 after the loop and 0x81 after the last digit, which seosTag later rejects.
             while (b >= 0 && (b & 0x80) != 0) {
                 n |= (b & 0x7f);
                 n <<= 7;
                 b = s.read();
             }
             if (b < 0) {
                throw new EOFException("EOF found inside tag value.");
             }
             n |= (b & 0x7f);
             return n;
         }
         return tagNo;
      }

      @Override
      protected x_2 buildObject(final int tag, final int tagNo, final int length) throws IOException {
         // the contents are read as a primitive OCTET STRING
         return new SeosObjectInput(tag, tagNo, (p0_2) super.buildObject(4, 4, length));
      }

      @Override
      public x_2 readObject() {
          // End-of-contents markers and indefinite lengths are not supported
         try {
            int tag = read();
            // read() gives -1 once the input is exhausted, which ends reading with null.
            if (tag <= 0) {
               if (tag == 0) {
                  throw new IOException("unexpected end-of-contents marker");
               } else {
                  return null;
               }
            } else {
               int tagNo = readTagNumber(this, tag);
               int length = readLength();
               if (length < 0) {
                  throw new IllegalStateException("indefinite length not supported");
               }
               return buildObject(tag, tagNo, length);
            }
         } catch (IOException ex) {
            // Passes the IOException on unchecked; Otp.OtpParser catches it and wraps it in a
            // SeosException.
            throw rethrowUnchecked(ex);
         }
      }

      // passes the exception on unchanged without declaring it
      @SuppressWarnings("unchecked")
      private static <T extends Throwable> RuntimeException rethrowUnchecked(final Throwable thrown) throws T {
         // The cast to T is erased, so the checked exception is thrown unchanged; the
         // RuntimeException return type only lets callers write throw.
         throw (T) thrown;
      }
   }

   public SeosInputStream(final byte[] input) {
      // A fresh parser list per stream keeps custom parsers local to it, and copying the input
      // keeps later changes to the caller's array from affecting reads.
      parsers = ParserFactory.registeredParsers();
      this.inputStream = new SeosASN1InputStream(ArrayUtils.copy(input));
   }

   public void addCustomDataParser(final Parsable parser) {
      // Inserted at the front so it is tried before every registered parser.
      parsers.add(0, parser);
   }

   @Override
   public void close() throws IOException {
      inputStream.close();
   }

   public SeosObject readObject() {
      return readObject(null);
   }

   public SeosObject readObject(final SeosTag tagToUse) {
      final SeosObjectInput next = (SeosObjectInput)inputStream.readObject();
      if (next == null) {
         return null;
      } else {
         final byte[] obj = next.getOctets();
         final SeosTag parserKey = next.seosTag();
         // A given tagToUse is passed as the first tag to canParse and parse, while the tag
         // actually read stays second; OtpValue.Parser depends on this pairing.
         final SeosTag seosTag = tagToUse == null ? parserKey : tagToUse;
         for (final Parsable parser : parsers) {
            if (parser.canParse(seosTag, parserKey, obj)) {
               return parser.parse(seosTag, parserKey, obj);
            }
         }
         // Without a matching parser, the value is kept with the tag actually read, not tagToUse.
         return new SeosObjectImpl(parserKey, obj);
      }
   }

   /**
    * Read object as raw handled by Seos.
    * @return the next object
    */
   SeosObject readRawObject() {
      SeosObjectInput obj = (SeosObjectInput) inputStream.readObject();
      if (obj == null) {
         return null;
      } else {
         return new SeosObjectImpl(obj.seosTag(), obj.getOctets());
      }
   }
}
