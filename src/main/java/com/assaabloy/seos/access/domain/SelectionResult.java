package com.assaabloy.seos.access.domain;

import com.assaabloy.seos.access.crypto.EncryptionAlgorithm;
import com.assaabloy.seos.access.crypto.HashAlgorithm;

/**
 * Result from SELECT APPLICATION, containing information about the selected SEOS application and also the endpoint.
 */
public class SelectionResult {

   private final Oid selectedAdf;
   private final Diversifier diversifier;
   private final HashAlgorithm hashAlgorithm;
   private final EncryptionAlgorithm encryptionAlgorithm;

   public SelectionResult(final EncryptionAlgorithm encryptionAlgorithm, final HashAlgorithm hashAlgorithm, final Oid selectedAdf,
                   final Diversifier diversifier) {
      this.selectedAdf = selectedAdf;
      this.diversifier = diversifier;
      this.hashAlgorithm = hashAlgorithm;
      this.encryptionAlgorithm = encryptionAlgorithm;
   }

   public AlgorithmInfo algorithmInfo() {
      return new AlgorithmInfo(encryptionAlgorithm, hashAlgorithm);
   }

   /**
    * Get diversifier of the SEOS card.
    *
    * @return the SEOS card's diversifier.
    */
   public Diversifier diversifier() {
      return diversifier;
   }

   /**
    * Get the encryption algorithm chosen.
    *
    * @return encryption algorithm to use.
    */
   public EncryptionAlgorithm encryptionAlgorithm() {
      return encryptionAlgorithm;
   }

   /**
    * Get the hash algorithm chosen.
    *
    * @return hash algorithm to use.
    */
   public HashAlgorithm hashAlgorithm() {
      return hashAlgorithm;
   }

   /**
    * Get the selected ADF.
    *
    * @return the OID of the selected SEOS application.
    */
   public Oid selectedAdf() {
      return selectedAdf;
   }

   @Override
   public String toString() {
      return "SelectionResult{"
            + "hashAlgorithm=" + hashAlgorithm
            + ", encryptionAlgorithm=" + encryptionAlgorithm
            + ", selectedAdf=" + selectedAdf
            + ", diversifier=" + diversifier
            + '}';
   }
}
