/*
 * Sends the card's ephemeral response to the terminal through the terminal-mode general
 * authenticate ECC command. The terminal must reply with an encrypted certificate tag, and that
 * reply is returned untouched for relaying. Like the other exchange steps, it does not use secure
 * messaging.
 */
package com.assaabloy.seos.access.commands;

import com.assaabloy.seos.access.apdu.ApduCommand;
import com.assaabloy.seos.access.apdu.SeosApduFactory;
import com.assaabloy.seos.access.domain.KeyNumber;
import com.assaabloy.seos.access.domain.SelectionResult;
import com.assaabloy.seos.access.util.SeosException;

import app.model2.AuthenticationTemplate;
import app.model2.TlvTemplate;

class AkeInTerminalModeCertificateExchangeToTerminal implements Command<byte[]>
{
	private final byte[] ephemeralResponseFromCard;
	private final KeyNumber keyNumber;
	private final boolean isTerminalGlobalKey;

	AkeInTerminalModeCertificateExchangeToTerminal(final byte[] ephemeralResponseFromCard, final KeyNumber keyNumber, final boolean isTerminalGlobalKey)
	{
		this.ephemeralResponseFromCard = ephemeralResponseFromCard;
		this.keyNumber = keyNumber;
		this.isTerminalGlobalKey = isTerminalGlobalKey;
	}

	@Override
	public ApduCommand createCommand(final SelectionResult selectionResult)
	{
		// This is the terminal-mode factory variant, keyed by the terminal key number and its
		// global flag.
		final ApduCommand apduCommand = SeosApduFactory.generalAuthenticateEccTerminalMode(keyNumber.keyReference(isTerminalGlobalKey));
		apduCommand.setData(ephemeralResponseFromCard);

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
		// A reply without the encrypted certificate tag fails with a SeosException; any other
		// reply passes through byte for byte.
		return data;
	}

	@Override
	public boolean supportsSecureMessaging()
	{
		return false;
	}
}
