/*
 * Builds the asymmetric key exchange command that is sent without privacy, and turns the card's
 * answer into session crypto. createCommand nests the terminal certificate and the ephemeral
 * public key TLV from AkeCommandBase inside one authentication template. parseResponse hands the
 * parsed template to the base class, which derives the session keys.
 */
package com.assaabloy.seos.access.commands;

import com.assaabloy.seos.access.apdu.ApduCommand;
import com.assaabloy.seos.access.apdu.SeosApduFactory;
import com.assaabloy.seos.access.auth.AsymmetricAuthenticationKeyset;
import com.assaabloy.seos.access.domain.SelectionResult;
import com.assaabloy.seos.access.internal.util.FluentOutputStream;

import app.model2.AuthenticationTemplate;
import app.model2.AkeResponse;

class AkeCommand extends AkeCommandBase<AkeResponse>
{
	AkeCommand(final AsymmetricAuthenticationKeyset akeGenesisKeyset, final boolean dynamicKekDerivation)
	{
		super(akeGenesisKeyset, dynamicKekDerivation);
	}

	@Override
	public ApduCommand createCommand(final SelectionResult selectionResult)
	{
		final ApduCommand apduCommand = SeosApduFactory.akeCommand(authenticationKeyset().keyReference());

		byte[] terminalEncryptedCertificate = authenticationKeyset().terminalCertificate().encoded();

		// The certificate goes in as its encoded bytes under CERTIFICATE_TAG (0xA0), preceded by
		// its own length.
		final FluentOutputStream encryptedCertificate = new FluentOutputStream()
			.write(CERTIFICATE_TAG)
			.writeLength(terminalEncryptedCertificate.length)
			.write(terminalEncryptedCertificate);

		final FluentOutputStream ephemeralPublicKey = ephemeralPublicKey();

		// The outer length is the sum of both inner TLVs, each already counting its tag and length
		// bytes. For example, the public key TLV adds its 0x81 tag, its length field and 65 value
		// bytes.
		final byte[] value = new FluentOutputStream()
			.write(AuthenticationTemplate.AUTH_TEMPLATE_TAG.toBytes())
			.writeLength(encryptedCertificate.size() + ephemeralPublicKey.size())
			.write(encryptedCertificate.toByteArray())
			.write(ephemeralPublicKey.toByteArray())
			.toByteArray();
		apduCommand.setData(value);

		return apduCommand;
	}

	@Override
	public AkeResponse parseResponse(final byte[] data)
	{
		// Any failure during key derivation reaches the caller as a SeosException, because
		// parseResponseNoPrivacy wraps it.
		return parseResponseNoPrivacy(AuthenticationTemplate.parse(data)).sessionCrypto();
	}
}
