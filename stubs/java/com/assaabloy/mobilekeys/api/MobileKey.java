// Stand-in for the vendor's mobile-keys SDK (not the real SDK): a key held by the endpoint, as the
// backend stand-in issued it (GET /endpoint/{id}/keys).
package com.assaabloy.mobilekeys.api;

public class MobileKey {

    private final String label;
    private final String cardNumber;
    private final MobileKeyIdentifier identifier;

    public MobileKey(String label, String cardNumber, String identifierHex) {
        this.label = label;
        this.cardNumber = cardNumber;
        this.identifier = new MobileKeyIdentifier(identifierHex);
    }

    /** credentialId|lockServiceCode|roomNumber|doorId */
    public String getLabel() {
        return label;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public MobileKeyIdentifier getIdentifier() {
        return identifier;
    }
}
