/*
 * Subclass whose toDLObject returns the same instance, without any conversion.
 */
package org.bouncycastle.asn1;

public class C0_2 extends a_2 {
   C0_2(F_2 source) {
      super(source);
   }

   @Override
   x_2 toDLObject() {
      return this;
   }
}
