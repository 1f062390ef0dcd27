/*
 * Forwards the card's response to the terminal and reads back the session keys the terminal
 * returns, rather than deriving them locally as AkeCommandBase does. The reply must carry a
 * session keys tag. The ENC and MAC keys are read directly, and the KEK keys only when both KEK
 * tags are present. These keys and the cryptogram form a SessionEstablishmentResult, whose session
 * crypto is the result.
 */
package com.assaabloy.seos.access.commands;

import com.assaabloy.seos.access.apdu.ApduCommand;
import com.assaabloy.seos.access.apdu.SeosApduFactory;
import com.assaabloy.seos.access.crypto.EncryptionAlgorithm;
import com.assaabloy.seos.access.crypto.KeyDerivationResult;
import com.assaabloy.seos.access.crypto.SessionEstablishmentResult;
import com.assaabloy.seos.access.crypto.SymmetricKey;
import com.assaabloy.seos.access.crypto.SymmetricKeyBc;
import com.assaabloy.seos.access.domain.KeyNumber;
import com.assaabloy.seos.access.domain.SelectionResult;
import com.assaabloy.seos.access.util.SeosException;

import app.model2.AuthenticationTemplate;
import app.model2.AkeResponse;
import app.model2.TlvTemplate;

class AkeInTerminalModeSessionCrypto implements Command<AkeResponse>
{
	private final byte[] cardResponse;
	private final KeyNumber keyNumber;
	private final boolean global;

	AkeInTerminalModeSessionCrypto(final byte[] cardResponse, final KeyNumber keyNumber, final boolean global)
	{
		this.cardResponse = cardResponse;
		this.keyNumber = keyNumber;
		this.global = global;
	}

	@Override
	public ApduCommand createCommand(final SelectionResult selectionResult)
	{
		// The request goes to the terminal through the terminal-mode variant, keyed by keyNumber
		// and the global flag.
		final ApduCommand apduCommand = SeosApduFactory.generalAuthenticateEccTerminalMode(keyNumber.keyReference(global));
		apduCommand.setData(cardResponse);

		return apduCommand;
	}

	@Override
	public AkeResponse parseResponse(final byte[] data)
	{
		final TlvTemplate parsedTemplate = AuthenticationTemplate.parse(data);

		// Only the session keys tag is checked. The ENC, MAC and cryptogram values are read
		// without their own presence checks.
		if (!parsedTemplate.hasTag(AuthenticationTemplate.SESSION_KEYS_TAG))
		{
			throw new SeosException("Invalid response, expected session keys tag in the authentication template");
		}

		// AES-128 is fixed, matching the algorithm AkeCommandBase uses for locally derived keys.
		final EncryptionAlgorithm encryptionAlgorithm = EncryptionAlgorithm.AES_128;
		final SymmetricKey encKey = new SymmetricKeyBc(encryptionAlgorithm, parsedTemplate.getValue(AuthenticationTemplate.ENC_KEY_TAG));
		final SymmetricKey macKey = new SymmetricKeyBc(encryptionAlgorithm, parsedTemplate.getValue(AuthenticationTemplate.MAC_KEY_TAG));

		// Both KEK tags are needed. If only one is present, neither KEK key is built and the
		// two-key result is used.
		final boolean dynamicKeks = parsedTemplate.hasTag(AuthenticationTemplate.KEK_ENC_TAG) && parsedTemplate.hasTag(AuthenticationTemplate.KEK_MAC_TAG);

		SymmetricKey kekEnc = null;
		SymmetricKey kekMac = null;

		if (dynamicKeks)
		{
			kekEnc = new SymmetricKeyBc(encryptionAlgorithm, parsedTemplate.getValue(AuthenticationTemplate.KEK_ENC_TAG));
			kekMac = new SymmetricKeyBc(encryptionAlgorithm, parsedTemplate.getValue(AuthenticationTemplate.KEK_MAC_TAG));
		}

		final byte[] cryptogram = parsedTemplate.getValue(AuthenticationTemplate.CRYPTOGRAM_TAG);

		KeyDerivationResult keys;
		if (dynamicKeks)
		{
			keys = new KeyDerivationResult(encKey, macKey, kekEnc, kekMac);
		}
		else
		{
			keys = new KeyDerivationResult(encKey, macKey);
		}

		final SessionEstablishmentResult result = new SessionEstablishmentResult(encryptionAlgorithm, keys, cryptogram);
		// sessionCrypto() turns the result into the AkeResponse type, the same final step
		// AkeCommand takes.
		return result.sessionCrypto();
	}

	@Override
	public boolean supportsSecureMessaging()
	{
		// No session keys exist until this reply is processed, so this step is also sent without
		// secure messaging.
		return false;
	}
}
