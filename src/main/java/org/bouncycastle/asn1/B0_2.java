package org.bouncycastle.asn1;

/**
 * Adds no behavior; only passes its constructor arguments to ASN1VisibleString.
 */
public class B0_2 extends ASN1VisibleString {
   public B0_2(String value) {
      super(value);
   }

   /**
    * Package-private; bytes and flag go to ASN1VisibleString unchanged.
    */
   B0_2(byte[] bytes, boolean flag) {
      super(bytes, flag);
   }
}
