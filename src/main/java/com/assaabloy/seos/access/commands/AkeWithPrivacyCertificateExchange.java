/*
 * Second step of the privacy-mode authenticated key exchange: it encrypts the terminal certificate
 * under a key derived from both ephemeral keys, sends it, and turns the card's reply into session
 * crypto. createCommand derives the key from the terminal ephemeral private key, the card
 * ephemeral public key and a SharedInfo block. It then nests the ciphertext inside two TLV layers.
 * parseResponse reuses the card ephemeral key stored at construction to process the authentication
 * template the card returns.
 */
package com.assaabloy.seos.access.commands;

import com.assaabloy.seos.access.apdu.ApduCommand;
import com.assaabloy.seos.access.apdu.SeosApduFactory;
import com.assaabloy.seos.access.auth.AsymmetricAuthenticationKeyset;
import com.assaabloy.seos.access.crypto.SymmetricKey;
import com.assaabloy.seos.access.domain.SelectionResult;
import com.assaabloy.seos.access.internal.util.DataValidator;
import com.assaabloy.seos.access.internal.util.FluentOutputStream;

import java.util.Arrays;

import app.model2.AuthenticationTemplate;
import app.model2.AkeResponse;

class AkeWithPrivacyCertificateExchange extends AkeCommandBase<AkeResponse> {
    /**
     * Card ephemeral public key, set once by the constructor and read both when building the
     * command and when parsing the reply.
     */
    private byte[] cardEphemeralPublicKey;

    @Override
    public AkeResponse parseResponse(byte[] responseBytes) {
        AuthenticationTemplate response = AuthenticationTemplate.parse(responseBytes);
        // Both the response template and the stored card key go to the base class, which yields an
        // object whose sessionCrypto() is the AkeResponse returned.
        return parseResponseWithPrivacy(cardEphemeralPublicKey, response).sessionCrypto();
    }

    AkeWithPrivacyCertificateExchange(AsymmetricAuthenticationKeyset keyset, boolean cardVerifiesTerminal, byte[] cardEphemeralPublicKey) {
        super(keyset, cardVerifiesTerminal);
        // A null keyset reaches super before this check runs, so super sees it first.
        DataValidator.notNull(keyset, "akeGenesisKeyset");
        // Empty keys are rejected here, so the copyOfRange below always has a start index (1) no
        // greater than the length; keys shorter than 9 bytes are zero-padded there rather than
        // failing.
        DataValidator.notEmpty(cardEphemeralPublicKey, "cardEphemeral");
        this.cardEphemeralPublicKey = cardEphemeralPublicKey;
    }

    @Override
    public ApduCommand createCommand(SelectionResult selected) {
        ApduCommand apdu = SeosApduFactory.generalAuthenticateEcc(authenticationKeyset().keyReference());
        // DER-style encoded terminal certificate, the plaintext that gets encrypted below.
        byte[] UTCD = authenticationKeyset().terminalCertificate().encoded();

        // First 8 bytes of the terminal ephemeral X coordinate and of the card ephemeral key (after its prefix byte)
        byte[] Xp = Arrays.copyOf(authenticationKeyset().terminalEphemeralKey().getX(), 8);
        byte[] XPequ = Arrays.copyOfRange(this.cardEphemeralPublicKey, 1, 9);
        // SharedInfo is ALGORITHM_CONSTANT followed by the two 8-byte slices, so it is 16 bytes
        // longer than the constant.
        byte[] SharedInfo = new FluentOutputStream()
                .write(ALGORITHM_CONSTANT)
                .write(Xp)
                .write(XPequ)
                .toByteArray();

        // Keys derived by ECDH with the card ephemeral key are looked up under 0x00 and cast; a
        // non-symmetric entry would throw ClassCastException.
        SymmetricKey key = (SymmetricKey) authenticationKeyset().terminalEphemeralKey().getPrivateKey()
                .deriveKeys(this.cardEphemeralPublicKey, SharedInfo, (byte)0x00)
                .get((byte)0x00);

        byte[] encCertificate = encryptCertificate(key, UTCD);

        // Inner data object: tag 0x80, the ciphertext length, then the ciphertext.
        FluentOutputStream DOencD =  new FluentOutputStream()
                .write((byte)0x80)
                .writeLength(encCertificate.length)
                .write(encCertificate);

        // The outer length is the full byte size of the inner TLV, including its 0x80 tag and
        // length field.
        FluentOutputStream DOak = new FluentOutputStream()
                .write(AuthenticationTemplate.TEMPLATE_TAG.toBytes())
                .writeLength(DOencD.size())
                .write(DOencD.toByteArray());

        apdu.setData(DOak.toByteArray());

        return apdu;
    }

    @Override
    public boolean supportsSecureMessaging() {
        // Sent in the clear; this exchange runs before any session keys exist.
        return false;
    }
}
