package org.bouncycastle.asn1;

/**
 * Adds no behavior; only passes its constructor arguments to N_2.
 */
public class B0_2 extends N_2 {
   public B0_2(String value) {
      super(value);
   }

   /**
    * Package-private; bytes and flag go to N_2 unchanged.
    */
   B0_2(byte[] bytes, boolean flag) {
      super(bytes, flag);
   }
}
