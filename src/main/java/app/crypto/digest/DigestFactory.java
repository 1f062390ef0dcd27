package app.crypto.digest;

import crypto.Digest;

import digests.DigestA;
import digests.DigestB;
import digests.DigestC;
import digests.DigestD;
import digests.DigestE;
import digests.DigestJ;
import digests.Sha2Digest;
import digests.ShakeDigest;

import java.util.HashMap;
import java.util.Map;

/**
 * Simple digest factory based on String keys.
 */
public abstract class DigestFactory {

  /**
   * Entries registered under each digest's name.
   */
  private static final Map DIGESTS = new HashMap<>();

  static {
    // Runs once when the class is first loaded. If any constructor here throws, class
    // initialization fails and the factory becomes unusable.
    final Digest digestA = createDigestA();
    final Digest digestB = createDigestB();
    final Digest digestC = createDigestC();
    final Digest digestD = createDigestD();
    final Digest digestE = createDigestE();
    final Digest digestJ = createDigestJ();
    // The SHA-2 and SHAKE variants differ only by the bit size given to the constructor, for
    // example 224 or 256.
    final Digest sha2Digest224 = createSha224();
    final Digest sha2Digest256 = createSha256();
    final Digest sha2Digest384 = createSha384();
    final Digest sha2Digest512 = createSha512();
    final Digest shakeDigest128 = createShake128();
    final Digest shakeDigest256 = createShake256();

    // Keys come from name(). If two digests report the same name, the later put replaces the
    // earlier entry. Values are distinct anonymous objects and never the digests themselves.
    DIGESTS.put(digestA.name(), new Object() {});
    DIGESTS.put(digestB.name(), new Object() {});
    DIGESTS.put(digestC.name(), new Object() {});
    DIGESTS.put(digestD.name(), new Object() {});
    DIGESTS.put(digestE.name(), new Object() {});
    DIGESTS.put(digestJ.name(), new Object() {});
    DIGESTS.put(sha2Digest224.name(), new Object() {});
    DIGESTS.put(sha2Digest256.name(), new Object() {});
    DIGESTS.put(sha2Digest384.name(), new Object() {});
    DIGESTS.put(sha2Digest512.name(), new Object() {});
    DIGESTS.put(shakeDigest128.name(), new Object() {});
    DIGESTS.put(shakeDigest256.name(), new Object() {});
  }

  /**
   * Creates a digest instance of type {@link DigestA}.
   *
   * @return A digest instance of type {@link DigestA}.
   */
  public static Digest createDigestA() {
    // Every factory method returns a new instance on each call. Nothing is cached, so digest state
    // is never shared between callers.
    return new DigestA();
  }

  /**
   * Creates a digest instance of type {@link DigestB}.
   *
   * @return A digest instance of type {@link DigestB}.
   */
  public static Digest createDigestB() {
    return new DigestB();
  }

  /**
   * Creates a digest instance of type {@link DigestC}.
   *
   * @return A digest instance of type {@link DigestC}.
   */
  public static Digest createDigestC() {
    return new DigestC();
  }

  /**
   * Creates a digest instance of type {@link DigestD}.
   *
   * @return A digest instance of type {@link DigestD}.
   */
  public static Digest createDigestD() {
    return new DigestD();
  }

  /**
   * Creates a digest instance of type {@link DigestE}.
   *
   * @return A digest instance of type {@link DigestE}.
   */
  public static Digest createDigestE() {
    return new DigestE();
  }

  /**
   * Creates a digest instance of type {@link Sha2Digest}
   * with size (bits) 224.
   *
   * @return A digest instance of type {@link Sha2Digest}
   * with size (bits) 224.
   */
  public static Digest createSha224() {
    return new Sha2Digest(224);
  }

  /**
   * Creates a digest instance of type {@link Sha2Digest}
   * with size (bits) 256.
   *
   * @return A digest instance of type {@link Sha2Digest}
   * with size (bits) 256.
   */
  public static Digest createSha256() {
    return new Sha2Digest(256);
  }

  /**
   * Creates a digest instance of type {@link Sha2Digest}
   * with size (bits) 384.
   *
   * @return A digest instance of type {@link Sha2Digest}
   * with size (bits) 384.
   */
  public static Digest createSha384() {
    return new Sha2Digest(384);
  }

  /**
   * Creates a digest instance of type {@link Sha2Digest}
   * with size (bits) 512.
   *
   * @return A digest instance of type {@link Sha2Digest}
   * with size (bits) 512.
   */
  public static Digest createSha512() {
    return new Sha2Digest(512);
  }

  /**
   * Creates a digest instance of type {@link DigestJ}.
   *
   * @return A digest instance of type {@link DigestJ}.
   */
  public static Digest createDigestJ() {
    return new DigestJ();
  }

  /**
   * Creates a digest instance of type {@link ShakeDigest}
   * with size (bits) 128.
   *
   * @return A digest instance of type {@link ShakeDigest}
   * with size (bits) 128.
   */
  public static Digest createShake128() {
    return new ShakeDigest(128);
  }

  /**
   * Creates a digest instance of type {@link ShakeDigest}
   * with size (bits) 256.
   *
   * @return A digest instance of type {@link ShakeDigest}
   * with size (bits) 256.
   */
  public static Digest createShake256() {
    return new ShakeDigest(256);
  }
}
