/*
 * Holds the shared key agreement logic for the asymmetric authentication commands: it builds the
 * terminal's ephemeral public key TLV and derives session keys from the card's challenge and
 * encrypted certificate. parseResponse first derives K1 and K2 from the terminal static key and
 * the card challenge. K2 yields a cryptogram and K1 decrypts the card certificate, after which
 * both temporary keys are destroyed. The session ENC and MAC keys, plus the KEK keys when enabled,
 * then come from the ephemeral key and the certificate's public point. The two parseResponse
 * variants differ only in where the challenge is taken from.
 */
package com.assaabloy.seos.access.commands;

import com.assaabloy.seos.access.auth.AsymmetricAuthenticationKeyset;
import com.assaabloy.seos.access.crypto.EncryptionAlgorithm;
import com.assaabloy.seos.access.crypto.KeyDerivationResult;
import com.assaabloy.seos.access.crypto.SessionEstablishmentResult;
import com.assaabloy.seos.access.crypto.SymmetricKey;
import com.assaabloy.seos.access.domain.AkeCertificate;
import com.assaabloy.seos.access.internal.util.DataValidator;
import com.assaabloy.seos.access.internal.util.FluentOutputStream;
import com.assaabloy.seos.access.internal.util.HexUtils;
import com.assaabloy.seos.access.util.SeosConstants;
import com.assaabloy.seos.access.util.SeosException;

import java.util.Arrays;
import java.util.Map;

import app.model2.AuthenticationTemplate;
import app.model2.TlvTemplate;

abstract class AkeCommandBase<T> implements Command<T>
{
	static final byte CERTIFICATE_TAG = (byte) 0xA0;
	static final byte ENCRYPTED_CERT_TAG = (byte) 0x80;
	/**
	 * deriveKeys returns a map keyed by these label bytes, so the labels passed in decide which
	 * keys can be looked up afterwards.
	 */
	static final byte K0_LABEL = 0x00;
	private static final byte K1_LABEL = 0x01;
	private static final byte K2_LABEL = 0x02;
	private static final byte ENC_LABEL = 0x04;
	private static final byte MAC_LABEL = 0x06;
	private static final byte KEK_ENC_LABEL = 0x05;
	private static final byte KEK_MAC_LABEL = 0x07;
	private static final byte PUBLIC_KEY_TAG = (byte) 0x81;
	private static final byte PUBLIC_KEY_ENCODING = 0x04; // uncompressed public key format
	private static final int PUBLIC_KEY_ENCODED_LENGTH = 65; // 32 bytes per x + y coordinate + "uncompressed public key format" byte
	/**
	 * This two-byte constant starts every diversification data block built in parseResponse.
	 */
	static final byte[] ALGORITHM_CONSTANT = HexUtils.toBytes("0909");
	/**
	 * An identity is the first 8 bytes of a key's X coordinate, or the 8 challenge bytes that
	 * follow the challenge's first byte.
	 */
	static final int IDENTITY_LENGTH = 8;

	private final AsymmetricAuthenticationKeyset asymmetricAuthenticationKeyset;
	/**
	 * When false, only ENC and MAC labels are derived, so the KEK lookups find no entry and pass
	 * null into KeyDerivationResult.
	 */
	private final boolean useDynamicKek;

	AkeCommandBase(final AsymmetricAuthenticationKeyset asymmetricAuthenticationKeyset, final boolean useDynamicKek)
	{
		DataValidator.notNull(asymmetricAuthenticationKeyset, "akeGenesisKeyset");
		this.asymmetricAuthenticationKeyset = asymmetricAuthenticationKeyset;
		this.useDynamicKek = useDynamicKek;
	}

	private AkeCertificate decryptCertificate(final SymmetricKey k1, final byte[] cardEncryptedCertificate)
	{
		// Uses a fresh 16-byte zero IV and the same flag as encryptCertificate. The plaintext is
		// then parsed together with the card root public key.
		final byte[] certificate = k1.decrypt(cardEncryptedCertificate, new byte[16], true);
		return AkeCertificate.parse(certificate, asymmetricAuthenticationKeyset.cardRootPublicKey());
	}

	AsymmetricAuthenticationKeyset authenticationKeyset()
	{
		return asymmetricAuthenticationKeyset;
	}

	@Override
	public boolean supportsSecureMessaging()
	{
		// Returns false because these commands run before any session keys exist.
		return false;
	}

	byte[] encryptCertificate(final SymmetricKey keyK1, final byte[] terminalCertificate)
	{
		return keyK1.encrypt(terminalCertificate, new byte[16], true);
	}

	FluentOutputStream ephemeralPublicKey()
	{
		// Writes tag 0x81, length 65, then 0x04 followed by X and Y. The fixed length holds only
		// if each coordinate is exactly 32 bytes.
		return new FluentOutputStream()
			.write(PUBLIC_KEY_TAG)
			.writeLength(PUBLIC_KEY_ENCODED_LENGTH)
			.write(PUBLIC_KEY_ENCODING)
			.write(asymmetricAuthenticationKeyset.terminalEphemeralKey().getX())
			.write(asymmetricAuthenticationKeyset.terminalEphemeralKey().getY());
	}

	SessionEstablishmentResult parseResponse(final byte[] cardChallenge, final byte[] cardEncryptedCertificate)
	{
		final byte[] terminalIdentityE = Arrays.copyOf(asymmetricAuthenticationKeyset.terminalEphemeralKey().getX(), IDENTITY_LENGTH);
		final byte[] terminalIdentityS = Arrays.copyOf(asymmetricAuthenticationKeyset.terminalStaticKey().getX(), IDENTITY_LENGTH);
		// Byte 0 of the challenge is skipped. A challenge of 1 to 8 bytes is zero-padded by
		// copyOfRange, while an empty one throws, and the wrappers below turn that exception into
		// a SeosException.
		final byte[] cardIdentity = Arrays.copyOfRange(cardChallenge, 1, 1 + IDENTITY_LENGTH);

		// AlgConst(2B) || terminalIdentityS || cardIdentity
		byte[] diversificationData = new FluentOutputStream()
			.write(ALGORITHM_CONSTANT)
			.write(terminalIdentityS)
			.write(cardIdentity)
			.toByteArray();

		// The whole card challenge is passed where the later derivation passes the card's public
		// point, and this call yields K1 and K2.
		final Map<Byte, SymmetricKey> derivatedKeysFromEs = asymmetricAuthenticationKeyset.terminalStaticKey().deriveKeys(cardChallenge, diversificationData, K1_LABEL, K2_LABEL);

		// This cryptogram outlives K2 and becomes the last part of the KEK diversification data
		// below.
		byte[] cardAuthenticationCryptogram = derivatedKeysFromEs.get(K2_LABEL).cmac(new byte[1]); // Msg length for empty Ms is 0x00

		SymmetricKey keyK1 = derivatedKeysFromEs.get(K1_LABEL);
		AkeCertificate akeCertificate = decryptCertificate(keyK1, cardEncryptedCertificate);

		// K1 and K2 are destroyed here, so decrypting the certificate and computing the cryptogram
		// must both happen before this loop.
		for (SymmetricKey temporaryKey : derivatedKeysFromEs.values())
		{
			temporaryKey.destroy();
		}

		// AlgConst(2B) || terminalIdentityS || cardIdentity || terminalIdentityE || Ms
		byte[] diversificationDataKeK = new FluentOutputStream()
			.write(ALGORITHM_CONSTANT)
			.write(terminalIdentityS)
			.write(cardIdentity)
			.write(terminalIdentityE)
			.write(cardAuthenticationCryptogram)
			.toByteArray();

		// Two labels give the ENC and MAC keys; four labels add the KEK ENC and KEK MAC keys.
		final byte[] kdfLabels;
		if (useDynamicKek)
		{
			kdfLabels = new byte[]{ ENC_LABEL, MAC_LABEL, KEK_ENC_LABEL, KEK_MAC_LABEL };
		}
		else
		{
			kdfLabels = new byte[]{ ENC_LABEL, MAC_LABEL };
		}

		Map<Byte, SymmetricKey> derivatedKeysPlatformKeyPair = asymmetricAuthenticationKeyset.terminalEphemeralKey().deriveKeys(akeCertificate.publicPoint(), diversificationDataKeK, kdfLabels);

		// AlgConst(2B) || terminalIdentityS || cardIdentity || terminalIdentityE || OIDRoot
		byte[] diversificationDataKue = new FluentOutputStream()
			.write(ALGORITHM_CONSTANT)
			.write(terminalIdentityS)
			.write(cardIdentity)
			.write(terminalIdentityE)
			.write(SeosConstants.getSeosRootOid())
			.toByteArray();

		// Cryptogram is computed with the derived MAC key
		byte[] eta = derivatedKeysPlatformKeyPair.get(MAC_LABEL).cmac(diversificationDataKue);

		// AES-128 is fixed. eta, the MAC over the OID-root diversification data, travels with the
		// keys as the session cryptogram.
		return new SessionEstablishmentResult(
			EncryptionAlgorithm.AES_128,
			new KeyDerivationResult(
				derivatedKeysPlatformKeyPair.get(ENC_LABEL),
				derivatedKeysPlatformKeyPair.get(MAC_LABEL),
				derivatedKeysPlatformKeyPair.get(KEK_ENC_LABEL),
				derivatedKeysPlatformKeyPair.get(KEK_MAC_LABEL)
			),
			eta
		);
	}

	/**
	 * On this path both the challenge and the encrypted certificate are read from the card's
	 * template, and any exception is rethrown as a SeosException.
	 */
	SessionEstablishmentResult parseResponseNoPrivacy(TlvTemplate tlv)
	{
		final byte[] cardChallenge = tlv.getValue(AuthenticationTemplate.CHALLENGE_TAG);
		final byte[] cardEncryptedCertificate = tlv.getValue(AuthenticationTemplate.ENCRYPTED_CERT_TAG);
		try
		{
			return parseResponse(cardChallenge, cardEncryptedCertificate);
		}
		catch (Exception e)
		{
			throw new SeosException(e);
		}
	}

	/**
	 * On this path the caller supplies the already decrypted challenge, and only the certificate
	 * is read from the template.
	 */
	SessionEstablishmentResult parseResponseWithPrivacy(final byte[] decryptedCardsResponse, final TlvTemplate parsedTemplate)
	{
		final byte[] cardChallenge = decryptedCardsResponse;
		final byte[] cardEncryptedCertificate = parsedTemplate.getValue(AuthenticationTemplate.ENCRYPTED_CERT_TAG);

		try
		{
			return parseResponse(cardChallenge, cardEncryptedCertificate);
		}
		catch (Exception e)
		{
			throw new SeosException(e);
		}
	}
}
