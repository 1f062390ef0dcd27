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
 * Represents a {@link KeysetFlags.KeyType#PRIVACY_KEY} {@link SymmetricKeysetObject}.
 */
public class PlainPrivacyKeysetObject extends SymmetricKeysetObject<PrivacyKeysetFlags> {

   private final byte[] encryptionKey;
   private final byte[] macKey;
   private final byte[] kekEncKey;
   private final byte[] kekMacKey;

   /**
    * Creates a new {@code PlainPrivacyKeysetObject} object for the supplied arguments.
    * @param keyNo the logical key number for this object
    * @param flags the configuration flags for this keyset
    * @param encryptionKey the encryption key
    * @param macKey the MAC key
    */
   public PlainPrivacyKeysetObject(final KeyNumber keyNo, final PrivacyKeysetFlags flags,
                                   final byte[] encryptionKey, final byte[] macKey) {
      this(keyNo, flags, encryptionKey, macKey, null, null);
   }

   /**
    * Creates a new {@code PlainPrivacyKeysetObject} object for the supplied arguments.
    * @param keyNo the logical key number for this object
    * @param flags the configuration flags for this keyset
    * @param encryptionKey the encryption key
    * @param macKey the MAC key
    * @param kekEncKey The key used for secure messaging Channel Protection Mechanism.
    * @param kekMacKey The key used for secure messaging Channel Protection Mechanism.
    */
   public PlainPrivacyKeysetObject(final KeyNumber keyNo, final PrivacyKeysetFlags flags,
                                   final byte[] encryptionKey, final byte[] macKey,
                                   final byte[] kekEncKey, final byte[] kekMacKey) {
      super(keyNo, flags);
      DataValidator.length(encryptionKey, 16, "encryptionKey");
      this.encryptionKey = ArrayUtils.copy(encryptionKey);
      DataValidator.length(macKey, 16, "macKey");
      this.macKey = ArrayUtils.copy(macKey);
      this.kekEncKey = ArrayUtils.copy(kekEncKey);
      this.kekMacKey = ArrayUtils.copy(kekMacKey);
   }

   /**
    * Gets the encryption key used.
    *
    * @return the encryption key. Returns a copy of the internal array.
    */
   public byte [] getEncryptionKey() {
      return ArrayUtils.copy(encryptionKey);
   }

   /**
    * Gets the MAC key used.
    *
    * @return the MAC key. Returns a copy of the internal array.
    */
   public byte [] getMacKey() {
      return ArrayUtils.copy(macKey);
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

   static class Parser implements Parsable<PlainPrivacyKeysetObject> {

      @Override
      public PlainPrivacyKeysetObject parse(final SeosTag parseTag, final SeosTag objectTag, byte[] bytes) {

         final KeyNumber keyNo = KeyNumber.fromSeosTag(parseTag);
         final PrivacyKeysetFlags flags = PrivacyKeysetFlags.fromKeysetData(bytes);
         byte[] keyData = Arrays.copyOfRange(bytes, flags.getFlagSize(), bytes.length);

         final int keySize = EncryptionAlgorithm.fromKeyData(keyData).keySize();
         final byte[] encKey = Arrays.copyOfRange(keyData, 0, keySize);
         final byte[] macKey =  Arrays.copyOfRange(keyData, keySize, keySize * 2);

         return new PlainPrivacyKeysetObject(keyNo, flags, encKey, macKey);
      }

      @Override
      public boolean canParse(final SeosTag parseTag, final SeosTag objectTag, final byte[] data) {
         return (KeyNumber.isKeysetTag(parseTag)
               && KeysetFlags.getKeyType(data) == KeysetFlags.KeyType.PRIVACY_KEY);
      }
   }
}
