/*
 * Declares object identifiers as interface constants, so each is implicitly public static final
 * and is set up once, when the interface is first initialised. Each identifier is built by
 * appending one arc with branch() to a parent. nistAlgorithms is the root, and hashAlgorithms,
 * sigAlgs and aes sit directly beneath it. Declaration order matters because every constant after
 * the root refers to one declared above it.
 */
package crypto.oid;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

/**
 * NIST algorithm object identifiers
 */
public interface NistObjectIds {
    /**
     * Root arc. Each branch call below returns a new identifier whose dotted string is the
     * parent's string plus one more component.
     */
    ASN1ObjectIdentifier nistAlgorithms    = new ASN1ObjectIdentifier("2.16.840.1.101.3.4");
    /**
     * Gives 2.16.840.1.101.3.4.2. Every constant from sha256 through sha256_128 derives from this
     * one.
     */
    ASN1ObjectIdentifier hashAlgorithms    = nistAlgorithms.branch("2");

    /**
     * For example, branch("1") here gives 2.16.840.1.101.3.4.2.1, and the next three constants
     * continue at .2, .3 and .4.
     */
    ASN1ObjectIdentifier sha256            = hashAlgorithms.branch("1");
    ASN1ObjectIdentifier sha384            = hashAlgorithms.branch("2");
    ASN1ObjectIdentifier sha512            = hashAlgorithms.branch("3");
    ASN1ObjectIdentifier sha224            = hashAlgorithms.branch("4");

    ASN1ObjectIdentifier sha512_224        = hashAlgorithms.branch("5");
    ASN1ObjectIdentifier sha512_256        = hashAlgorithms.branch("6");

    /**
     * Arcs 7 to 12 under the hash arc, continuing from the SHA-512 truncation entries at 5 and 6.
     */
    ASN1ObjectIdentifier sha3_224          = hashAlgorithms.branch("7");
    ASN1ObjectIdentifier sha3_256          = hashAlgorithms.branch("8");
    ASN1ObjectIdentifier sha3_384          = hashAlgorithms.branch("9");
    ASN1ObjectIdentifier sha3_512          = hashAlgorithms.branch("10");
    ASN1ObjectIdentifier shake128          = hashAlgorithms.branch("11");
    ASN1ObjectIdentifier shake256          = hashAlgorithms.branch("12");

    /**
     * Arcs 13 to 16, still under the hash arc.
     */
    ASN1ObjectIdentifier hmacSHA3_224      = hashAlgorithms.branch("13");
    ASN1ObjectIdentifier hmacSHA3_256      = hashAlgorithms.branch("14");
    ASN1ObjectIdentifier hmacSHA3_384      = hashAlgorithms.branch("15");
    ASN1ObjectIdentifier hmacSHA3_512      = hashAlgorithms.branch("16");

    /**
     * These are derived from hashAlgorithms, not from the aes arc further down. For example,
     * aes128_kw_pad is 2.16.840.1.101.3.4.2.17, and a lookup by string must use exactly these
     * values.
     */
    ASN1ObjectIdentifier aes128_kw_pad     = hashAlgorithms.branch("17");
    ASN1ObjectIdentifier aes192_kw_pad     = hashAlgorithms.branch("18");
    ASN1ObjectIdentifier aes256_kw_pad     = hashAlgorithms.branch("19");

    /**
     * Arc 20 under the hash arc; 2.16.840.1.101.3.4.2.20.
     */
    ASN1ObjectIdentifier sha256_128        = hashAlgorithms.branch("20");

    /**
     * Gives 2.16.840.1.101.3.4.1. Every constant from here through the SLH-DSA entries derives
     * from it.
     */
    ASN1ObjectIdentifier sigAlgs           = nistAlgorithms.branch("1");
    ASN1ObjectIdentifier id_dsa_with_sha2  = sigAlgs.branch("1");
    ASN1ObjectIdentifier id_dsa_sha224     = sigAlgs.branch("2");
    ASN1ObjectIdentifier id_dsa_sha256     = sigAlgs.branch("3");
    ASN1ObjectIdentifier id_dsa_sha384     = sigAlgs.branch("4");
    ASN1ObjectIdentifier id_dsa_sha512     = sigAlgs.branch("5");

    /**
     * The numbering jumps from 6, 7 and 8 straight to 21, 22 and 23; for example,
     * id_ecdsa_with_sha3_256 is 2.16.840.1.101.3.4.1.21.
     */
    ASN1ObjectIdentifier id_ecdsa_with_shake128 = sigAlgs.branch("6");
    ASN1ObjectIdentifier id_ecdsa_with_shake256 = sigAlgs.branch("7");
    ASN1ObjectIdentifier id_ecdsa_with_sha3_224 = sigAlgs.branch("8");
    ASN1ObjectIdentifier id_ecdsa_with_sha3_256 = sigAlgs.branch("21");
    ASN1ObjectIdentifier id_ecdsa_with_sha3_384 = sigAlgs.branch("22");
    ASN1ObjectIdentifier id_ecdsa_with_sha3_512 = sigAlgs.branch("23");

    /**
     * Arcs 24 to 26 under sigAlgs.
     */
    ASN1ObjectIdentifier id_hash_ml_dsa_44_with_sha512   = sigAlgs.branch("24");
    ASN1ObjectIdentifier id_hash_ml_dsa_65_with_sha512   = sigAlgs.branch("25");
    ASN1ObjectIdentifier id_hash_ml_dsa_87_with_sha512   = sigAlgs.branch("26");

    /**
     * The ML-KEM entries also derive from sigAlgs, at 27, 28 and then 41.
     */
    ASN1ObjectIdentifier id_ml_kem_512 = sigAlgs.branch("27");
    ASN1ObjectIdentifier id_ml_kem_768 = sigAlgs.branch("28");
    ASN1ObjectIdentifier id_ml_kem_1024 = sigAlgs.branch("41");

    /**
     * Seven consecutive arcs under sigAlgs, 42 to 48; for example, the last one is
     * 2.16.840.1.101.3.4.1.48.
     */
    ASN1ObjectIdentifier id_hash_slh_dsa_sha2_128s_with_sha256 = sigAlgs.branch("42");
    ASN1ObjectIdentifier id_hash_slh_dsa_sha2_128f_with_sha256 = sigAlgs.branch("43");
    ASN1ObjectIdentifier id_hash_slh_dsa_sha2_192s_with_sha512 = sigAlgs.branch("44");
    ASN1ObjectIdentifier id_hash_slh_dsa_sha2_192f_with_sha512 = sigAlgs.branch("45");
    ASN1ObjectIdentifier id_hash_slh_dsa_sha2_256s_with_sha512 = sigAlgs.branch("46");
    ASN1ObjectIdentifier id_hash_slh_dsa_sha2_256f_with_sha512 = sigAlgs.branch("47");
    ASN1ObjectIdentifier id_hash_slh_dsa_shake_128s_with_shake128 = sigAlgs.branch("48");

    /**
     * Gives 2.16.840.1.101.3.4.3, a sibling of the hash and signature arcs.
     */
    ASN1ObjectIdentifier aes                   = nistAlgorithms.branch("3");
    // Alias of the same arc
    ASN1ObjectIdentifier aesBranch             = aes;

    /**
     * Arcs 1 to 16 under the AES arc, all reached through the alias. Only 5 and 8 carry
     * descriptive names; for example, id_aes128_KWP is 2.16.840.1.101.3.4.3.8.
     */
    ASN1ObjectIdentifier aesArc1            = aesBranch.branch("1");
    ASN1ObjectIdentifier aesArc2            = aesBranch.branch("2");
    ASN1ObjectIdentifier aesArc3            = aesBranch.branch("3");
    ASN1ObjectIdentifier aesArc4            = aesBranch.branch("4");
    ASN1ObjectIdentifier id_aes128_KW       = aesBranch.branch("5");
    ASN1ObjectIdentifier aesArc6            = aesBranch.branch("6");
    ASN1ObjectIdentifier aesArc7            = aesBranch.branch("7");
    ASN1ObjectIdentifier id_aes128_KWP      = aesBranch.branch("8");
    ASN1ObjectIdentifier aesArc9            = aesBranch.branch("9");
    ASN1ObjectIdentifier aesArc10           = aesBranch.branch("10");
    ASN1ObjectIdentifier aesArc11           = aesBranch.branch("11");
    ASN1ObjectIdentifier aesArc12           = aesBranch.branch("12");
    ASN1ObjectIdentifier aesArc13           = aesBranch.branch("13");
    ASN1ObjectIdentifier aesArc14           = aesBranch.branch("14");
    ASN1ObjectIdentifier aesArc15           = aesBranch.branch("15");
    ASN1ObjectIdentifier aesArc16           = aesBranch.branch("16");
}
