/*
 * Forwards a terminal's encrypted-certificate response to the card in a general authenticate ECC
 * command during the terminal-mode exchange. It checks that the card answers with an encrypted
 * certificate tag and returns the card's raw bytes so the caller can relay them. Secure messaging
 * is off because no session keys exist at this point.
 */
package com.assaabloy.seos.access.commands;

import com.assaabloy.seos.access.apdu.ApduCommand;
import com.assaabloy.seos.access.apdu.SeosApduFactory;
import com.assaabloy.seos.access.domain.KeyNumber;
import com.assaabloy.seos.access.domain.SelectionResult;
import com.assaabloy.seos.access.util.SeosException;

import app.model2.AuthenticationTemplate;
import app.model2.TlvTemplate;

class AkeInTerminalModeCertificateExchangeToCard implements Command<byte[]>
{
	private final byte[] terminalEncryptedCertificateResponse;
	private final KeyNumber cardKeyNumber;
	private final boolean isCardGlobalKey;

	AkeInTerminalModeCertificateExchangeToCard(final byte[] terminalEncryptedCertificateResponse,
											   final KeyNumber cardKeyNumber,
											   final boolean isCardGlobalKey)
	{
		this.terminalEncryptedCertificateResponse = terminalEncryptedCertificateResponse;
		this.cardKeyNumber = cardKeyNumber;
		this.isCardGlobalKey = isCardGlobalKey;
	}

	@Override
	public ApduCommand createCommand(final SelectionResult selectionResult)
	{
		// The key reference comes from the card key number and its global flag; the selection
		// result is not used.
		final ApduCommand apduCommand = SeosApduFactory.generalAuthenticateEcc(cardKeyNumber.keyReference(isCardGlobalKey));
		apduCommand.setData(terminalEncryptedCertificateResponse);

		return apduCommand;
	}

	@Override
	public byte[] parseResponse(final byte[] data)
	{
		final TlvTemplate parsedTemplate = AuthenticationTemplate.parse(data);
		if (!parsedTemplate.hasTag(AuthenticationTemplate.ENCRYPTED_CERT_TAG))
		{
			throw new SeosException("Invalid response, expected encrypted certificate tag in the authentication template");
		}

		// Only the presence of the tag is checked. The original bytes, not the parsed template,
		// are returned.
		return data;
	}

	@Override
	public boolean supportsSecureMessaging()
	{
		return false;
	}
}
