package com.assaabloy.seos.access.domain;

import com.assaabloy.seos.access.crypto.EncryptionAlgorithm;
import com.assaabloy.seos.access.crypto.SymmetricKey;
import com.assaabloy.seos.access.crypto.SymmetricKeyBc;
import com.assaabloy.seos.access.internal.util.ArrayUtils;
import com.assaabloy.seos.access.internal.util.DataValidator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Represents a {@link KeysetFlags.KeyType#AUTHENTICATION_KEY} {@link SymmetricKeysetObject}.
 */
public final class PlainAuthenticationKeysetObject extends SymmetricKeysetObject<AuthenticationKeysetFlags> {

   private final byte[] encryptionKey;
   private final byte[] macKey;
   private final byte[] kekEncKey;
   private final byte[] kekMacKey;

   /**
    * Creates a new {@code PlainAuthenticationKeysetObject} object for the supplied arguments.
    *
    * @param keyNo         the logical key number for this object
    * @param flags         the configuration flags for this keyset
    * @param encryptionKey the encryption key
    * @param macKey        the MAC key
    */
   public PlainAuthenticationKeysetObject(final KeyNumber keyNo, final AuthenticationKeysetFlags flags,
                                          final byte[] encryptionKey, final byte[] macKey) {
      this(keyNo, flags, encryptionKey, macKey, null, null);
   }

   /**
    * Creates a new {@code PlainAuthenticationKeysetObject} object for the supplied arguments.
    *
    * @param keyNo         the logical key number for this object
    * @param flags         the configuration flags for this keyset
    * @param encryptionKey the encryption key
    * @param macKey        the MAC key
    * @param kekEncKey     The key used for secure messaging Channel Protection Mechanism. Required only when {@link
    *                      AuthenticationKeysetFlags#isStaticKekRequired()} returns true.
    * @param kekMacKey     The key used for secure messaging Channel Protection Mechanism. Required only when {@link
    *                      AuthenticationKeysetFlags#isStaticKekRequired()} returns true.
    * @throws IllegalArgumentException if {@link AuthenticationKeysetFlags#isStaticKekRequired()} returns true, and
    *                                  either {@code kekEncKey} or {@code kekMacKey} is {@code null}.
    */
   public PlainAuthenticationKeysetObject(final KeyNumber keyNo, final AuthenticationKeysetFlags flags,
                                          final byte[] encryptionKey, final byte[] macKey, final byte[] kekEncKey,
                                          final byte[] kekMacKey) {
      super(keyNo, flags);
      DataValidator.length(encryptionKey, 16, "encryptionKey");
      this.encryptionKey = ArrayUtils.copy(encryptionKey);
      DataValidator.length(macKey, 16, "macKey");
      this.macKey = ArrayUtils.copy(macKey);
      if (flags.isStaticKekRequired() && (kekEncKey == null || kekMacKey == null)) {
         throw new IllegalArgumentException(
               "Static KEK required for key but KEK keys not provided");
      }
      this.kekEncKey = ArrayUtils.copy(kekEncKey);
      this.kekMacKey = ArrayUtils.copy(kekMacKey);
   }

   @Override
   protected List<SymmetricKey> keys(EncryptionAlgorithm encryptionAlgorithm) {
      List<SymmetricKey> keys = new ArrayList<>();
      if (kekEncKey != null && kekMacKey != null) {
         keys.add(new SymmetricKeyBc(encryptionAlgorithm, kekEncKey));
         keys.add(new SymmetricKeyBc(encryptionAlgorithm, kekMacKey));
      }
      keys.add(new SymmetricKeyBc(encryptionAlgorithm, encryptionKey));
      keys.add(new SymmetricKeyBc(encryptionAlgorithm, macKey));
      return keys;
   }

   static class Parser implements Parsable<PlainAuthenticationKeysetObject> {

      @Override
      public PlainAuthenticationKeysetObject parse(final SeosTag parseTag, final SeosTag objectTag, byte[] bytes) {
         final KeyNumber keyNo = KeyNumber.fromSeosTag(parseTag);
         final AuthenticationKeysetFlags flags = AuthenticationKeysetFlags.fromKeysetData(bytes);
         byte[] keyData = Arrays.copyOfRange(bytes, flags.getFlagSize(), bytes.length);

         final int keySize = EncryptionAlgorithm.fromKeyData(keyData).keySize();
         byte[][] keys = new byte[4][keySize];
         // KEK keys stay absent unless the flags require them
         keys[0] = null;
         keys[1] = null;

         int startIx = keys.length - (flags.isStaticKekRequired() ? 4 : 2);
         int offset = 0;
         for (int i = startIx; i < keys.length; i++) {
            keys[i] = Arrays.copyOfRange(keyData, offset, offset + keySize);
            offset += keySize;
         }

         return new PlainAuthenticationKeysetObject(keyNo, flags, keys[2], keys[3], keys[0], keys[1]);
      }

      @Override
      public boolean canParse(final SeosTag parseTag, final SeosTag objectTag, final byte[] data) {
         return (KeyNumber.isKeysetTag(parseTag)
               && KeysetFlags.getKeyType(data) == KeysetFlags.KeyType.AUTHENTICATION_KEY);
      }
   }
}
