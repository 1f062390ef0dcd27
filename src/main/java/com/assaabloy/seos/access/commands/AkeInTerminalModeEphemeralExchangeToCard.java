/*
 * Forwards the terminal's ephemeral-exchange reply to the card with a general authenticate ECC
 * command. It checks that the card answers with a challenge tag and returns the card's raw reply
 * for the caller to pass on. Secure messaging is disabled.
 */
package com.assaabloy.seos.access.commands;

import com.assaabloy.seos.access.apdu.ApduCommand;
import com.assaabloy.seos.access.apdu.SeosApduFactory;
import com.assaabloy.seos.access.domain.KeyNumber;
import com.assaabloy.seos.access.domain.SelectionResult;
import com.assaabloy.seos.access.util.SeosException;

import app.model2.AuthenticationTemplate;
import app.model2.TlvTemplate;

class AkeInTerminalModeEphemeralExchangeToCard implements Command<byte[]>
{
	private final byte[] ephemeralExchangeTerminalResponse;
	private final KeyNumber cardKeyNumber;
	private final boolean isCardGlobalKey;

	AkeInTerminalModeEphemeralExchangeToCard(final byte[] ephemeralExchangeTerminalResponse,
											 final KeyNumber cardKeyNumber,
											 final boolean isCardGlobalKey)
	{
		this.ephemeralExchangeTerminalResponse = ephemeralExchangeTerminalResponse;
		this.cardKeyNumber = cardKeyNumber;
		this.isCardGlobalKey = isCardGlobalKey;
	}

	@Override
	public ApduCommand createCommand(final SelectionResult selectionResult)
	{
		// The card key number and the global flag pick the key reference; the selection result
		// plays no part.
		final ApduCommand apduCommand = SeosApduFactory.generalAuthenticateEcc(cardKeyNumber.keyReference(isCardGlobalKey));
		apduCommand.setData(ephemeralExchangeTerminalResponse);

		return apduCommand;
	}

	@Override
	public byte[] parseResponse(final byte[] data)
	{
		final TlvTemplate parsedTemplate = AuthenticationTemplate.parse(data);
		// Only the challenge tag is required here. Other tags are neither checked nor removed from
		// the returned bytes.
		if (!parsedTemplate.hasTag(AuthenticationTemplate.CHALLENGE_TAG))
		{
			throw new SeosException("Invalid response, expected challenge tag in the authentication template");
		}

		return data;
	}

	@Override
	public boolean supportsSecureMessaging()
	{
		return false;
	}
}
