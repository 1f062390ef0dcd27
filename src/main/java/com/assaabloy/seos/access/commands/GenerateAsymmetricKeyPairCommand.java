/*
 * Asks the card to generate an asymmetric key pair under a key number and returns the public point
 * from the reply. The request body is a 0x4D template with two or three TLVs, tagged 0x90, 0x91
 * and optionally 0x92. Each holds the encoded bytes of a SeosTag naming where the certificate,
 * root public key and CSR belong. The three-argument constructor leaves csrTag null, and
 * createCommand checks that field to decide whether the CSR TLV is written. Unlike the AKE
 * commands, it declares secure messaging support.
 */
package com.assaabloy.seos.access.commands;

import com.assaabloy.seos.access.apdu.ApduCommand;
import com.assaabloy.seos.access.apdu.SeosApduFactory;
import com.assaabloy.seos.access.domain.KeyNumber;
import com.assaabloy.seos.access.domain.SelectionResult;
import com.assaabloy.seos.access.domain.SeosTag;
import com.assaabloy.seos.access.internal.util.DataValidator;
import com.assaabloy.seos.access.internal.util.FluentOutputStream;
import com.assaabloy.seos.access.util.SeosException;

import app.model2.PublicPointTemplate;
import app.model2.TlvTemplate;

class GenerateAsymmetricKeyPairCommand implements Command<byte[]> {
    /**
     * Single-byte tags used by the request: the outer data template, then the inner certificate,
     * root key and CSR entries.
     */
    private static final byte DATA_TEMPLATE_TAG = 0x4D;
    private static final byte CERTIFICATE_TAG = (byte)0x90;
    private static final byte ROOT_PUBLIC_KEY_TAG = (byte)0x91;
    private static final byte CSR_TAG = (byte)0x92;

    private final KeyNumber keyNumber;
    private final SeosTag x509CertificateTag;
    private final SeosTag rootPublicKeyTag;
    /**
     * Not final because only the four-argument constructor sets it; it stays null otherwise.
     */
    private SeosTag csrTag;

    /**
     * Generates asymmetric key pair
     *
     * @param keyNumber key number of the key pair
     * @param x509CertificateTag tag identifying the x509 certificate
     * @param rootPublicKeyTag tag identifying the root public key
     */
    GenerateAsymmetricKeyPairCommand(KeyNumber keyNumber, SeosTag x509CertificateTag, SeosTag rootPublicKeyTag) {
        DataValidator.notNull(keyNumber, "keyNumber");
        DataValidator.notNull(x509CertificateTag, "x509CertificateTag");
        DataValidator.notNull(rootPublicKeyTag, "rootPublicKeyTag");

        this.keyNumber = keyNumber;
        this.x509CertificateTag = x509CertificateTag;
        this.rootPublicKeyTag = rootPublicKeyTag;
    }

    /**
     * Generates asymmetric key pair, also sending a Certificate Signing Request (CSR) tag.
     *
     * @param keyNumber key number of the key pair
     * @param x509CertificateTag tag identifying the x509 certificate
     * @param rootPublicKeyTag tag identifying the root public key
     * @param csrTag tag identifying the Certificate Signing Request
     */
    GenerateAsymmetricKeyPairCommand(KeyNumber keyNumber, SeosTag x509CertificateTag, SeosTag rootPublicKeyTag, SeosTag csrTag) {
        // The three required arguments are validated first, so a null keyNumber is reported before
        // a null csrTag.
        this(keyNumber, x509CertificateTag, rootPublicKeyTag);
        DataValidator.notNull(csrTag, "csrTag");
        this.csrTag = csrTag;
    }

    @Override
    public byte[] parseResponse(byte[] responseBytes) {
        // The reply must be a public point template holding the public point tag, or a
        // SeosException is thrown; the value is returned as raw bytes.
        TlvTemplate response = PublicPointTemplate.parse(responseBytes);

        if (!response.contains(PublicPointTemplate.PUBLIC_POINT_TAG)) {
            throw new SeosException("Invalid response, expected public point tag in the response template");
        }

        return response.getValue(PublicPointTemplate.PUBLIC_POINT_TAG);
    }

    @Override
    public ApduCommand createCommand(SelectionResult selected) {
        FluentOutputStream raw;

        // Key reference comes from keyNumber with the argument false; the data is attached
        // afterwards.
        ApduCommand apduCommand = SeosApduFactory.generaAsymmetricKeyPairCommand(keyNumber.keyReference(false));

        // Each SeosTag is encoded once here, and its length sets the length field of its TLV.
        byte[] x509CertificateTagBytes = x509CertificateTag.toBytes();
        byte[] rootPublicKeyTagBytes = rootPublicKeyTag.toBytes();

        FluentOutputStream x509CertificateTagTlv = new FluentOutputStream()
                .write(CERTIFICATE_TAG)
                .writeLength(x509CertificateTagBytes.length)
                .write(x509CertificateTagBytes);

        FluentOutputStream rootPublicKeyTagTlv = new FluentOutputStream()
                .write(ROOT_PUBLIC_KEY_TAG)
                .writeLength(rootPublicKeyTagBytes.length)
                .write(rootPublicKeyTagBytes);

        // Without a CSR tag this array stays empty and adds 0 bytes to both the outer length and
        // the body.
        byte[] csrTagBytes = new byte[0];
        if (csrTag != null) {
            // The CSR TLV is built the same way as the other two, with 0x92 as its tag.
            csrTagBytes = new FluentOutputStream()
                    .write(CSR_TAG)
                    .writeLength(csrTag.toBytes().length)
                    .write(csrTag.toBytes())
                    .toByteArray();
        }

        // The outer length is the sum of the complete inner TLVs, each including its own tag byte
        // and length field, and the write order fixes the order 0x90, 0x91, 0x92 in the body.
        raw = new FluentOutputStream()
                .write(DATA_TEMPLATE_TAG)
                .writeLength(x509CertificateTagTlv.size() + rootPublicKeyTagTlv.size() + csrTagBytes.length)
                .write(x509CertificateTagTlv.toByteArray())
                .write(rootPublicKeyTagTlv.toByteArray())
                .write(csrTagBytes);

        apduCommand.setData(raw.toByteArray());

        return apduCommand;
    }

    @Override
    public boolean supportsSecureMessaging() {
        // This command declares support for secure messaging.
        return true;
    }

    @Override
    public String toString() {
        // A null csrTag is printed as null, avoiding a call to toHexString on it.
        return String.format("Generate Asymmetric Key Pair {keyNumber = %1$s, x509CertificateTag = %2$s, rootPublicKeyTag = %3$s, csrTag = %4$s",
                             keyNumber, x509CertificateTag.toHexString(), rootPublicKeyTag.toHexString(), csrTag != null ? csrTag.toHexString() : null);
    }
}
