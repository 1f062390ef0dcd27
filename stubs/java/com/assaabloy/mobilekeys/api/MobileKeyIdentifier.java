// Stand-in for the vendor's mobile-keys SDK (not the real SDK): the key's object identifier, of
// which the app reads only the hex form.
package com.assaabloy.mobilekeys.api;

public class MobileKeyIdentifier {

    private final Oid oid;

    MobileKeyIdentifier(String hex) {
        this.oid = new Oid(hex);
    }

    public Oid oid() {
        return oid;
    }

    public static class Oid {
        private final String hex;

        Oid(String hex) {
            this.hex = hex;
        }

        public String dataAsHex() {
            return hex;
        }
    }
}
