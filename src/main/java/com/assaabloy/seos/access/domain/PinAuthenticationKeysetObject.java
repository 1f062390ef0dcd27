package com.assaabloy.seos.access.domain;

import com.assaabloy.seos.access.crypto.EncryptionAlgorithm;
import com.assaabloy.seos.access.crypto.HashAlgorithm;
import com.assaabloy.seos.access.crypto.KeyDerivationResult;
import com.assaabloy.seos.access.crypto.SeosPinKeyDeriver;
import com.assaabloy.seos.access.crypto.SymmetricKey;

import java.util.Arrays;
import java.util.List;

/**
 * Represents an AUTHENTICATION KEYSET Object that uses a PIN for encryption key and MAC key derivation.
 * The keys are derived when the object is written to an ADF.
 */

public final class PinAuthenticationKeysetObject extends SymmetricKeysetObject<AuthenticationKeysetFlags>
      implements AdfAware {

   private KeyDerivationResult keyDerivationResult;
   private final char[] pin;

   /**
    * Creates a new {@code PinAuthenticationKeysetObject} object for the supplied arguments.
    *
    * @param keyNo the logical key number for this object
    * @param flags the configuration flags for this keyset
    * @param pin the PIN for which keys should be derived
    */
   public PinAuthenticationKeysetObject(final KeyNumber keyNo, final AuthenticationKeysetFlags flags,
                                        final char[] pin) {
      super(keyNo, flags);
      this.pin = Arrays.copyOf(pin, pin.length);
   }

   @Override
   protected List<SymmetricKey> keys(final EncryptionAlgorithm encryptionAlgorithm) {
      return Arrays.asList(keyDerivationResult.encryptionKey(), keyDerivationResult.macKey());
   }

   @Override
   public void writtenTo(final Oid adfOid, final Diversifier endpointDiversifier,
                         final EncryptionAlgorithm encryptionAlgorithm,
                         final HashAlgorithm hashAlgorithm, final int memoryOffset) {
      super.writtenTo(adfOid, endpointDiversifier, encryptionAlgorithm, hashAlgorithm, memoryOffset);
      keyDerivationResult = new SeosPinKeyDeriver(getKeyNumber(), adfOid, encryptionAlgorithm, hashAlgorithm)
         .deriveFromPin(pin);
   }
}
