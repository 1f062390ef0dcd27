/*
 * Asks the terminal for a challenge through the terminal-mode general authenticate ECC command.
 * The command data is an authentication template that holds the challenge tag followed by one 0x00
 * byte. The reply must contain a challenge tag and is returned as raw bytes for relaying, without
 * secure messaging.
 */
package com.assaabloy.seos.access.commands;

import common.DaggerApplicationComponent;

import com.assaabloy.seos.access.apdu.ApduCommand;
import com.assaabloy.seos.access.apdu.SeosApduFactory;
import com.assaabloy.seos.access.domain.KeyNumber;
import com.assaabloy.seos.access.domain.SelectionResult;
import com.assaabloy.seos.access.internal.util.FluentOutputStream;
import com.assaabloy.seos.access.util.SeosException;

import app.model2.AuthenticationTemplate;
import app.model2.TlvTemplate;

class AkeInTerminalModeEphemeralExchangeToTerminal implements Command<byte[]>
{
	private final KeyNumber keyNumber;
	private final boolean global;

	AkeInTerminalModeEphemeralExchangeToTerminal(final KeyNumber keyNumber, final boolean global)
	{
		this.keyNumber = keyNumber;
		this.global = global;
	}

	@Override
	public ApduCommand createCommand(final SelectionResult selectionResult)
	{
		final ApduCommand apduCommand = SeosApduFactory.generalAuthenticateEccTerminalMode(keyNumber.keyReference(global));
		// The data layout is the template tag, then the length of CALLENGE_TAG, then those bytes.
		// For example, with a one-byte challenge tag the written length is 2.
		byte[] data = new FluentOutputStream()
			.write(AuthenticationTemplate.AUTH_TEMPLATE_TAG.toBytes())
			.writeLength(CALLENGE_TAG.length)
			.write(CALLENGE_TAG)
			.toByteArray();
		apduCommand.setData(data);

		return apduCommand;
	}

	private static final byte[] CHALLENGE_TAG_CONTENT = new byte[]{(byte) 0x00};
	/**
	 * Joins the challenge tag bytes with the single 0x00 content byte. As a static field it is set
	 * at class initialization, before createCommand can use it.
	 */
	private static final byte[] CALLENGE_TAG = DaggerApplicationComponent.concat(AuthenticationTemplate.CHALLENGE_TAG.toBytes(), CHALLENGE_TAG_CONTENT);

	@Override
	public byte[] parseResponse(final byte[] data)
	{
		final TlvTemplate parsedTemplate = AuthenticationTemplate.parse(data);
		// A reply without a challenge tag is rejected with a SeosException.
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
