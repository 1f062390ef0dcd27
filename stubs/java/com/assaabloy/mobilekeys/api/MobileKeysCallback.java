// Stand-in for the vendor's mobile-keys SDK (not the real SDK): only the members the app calls.
package com.assaabloy.mobilekeys.api;

/** Told once when an endpoint transaction (setup, update, unregister) ends. */
public interface MobileKeysCallback {

    void handleLorvoTorTransactionCompleted();

    void handleLorvoTorTransactionFailed(MobileKeysException e);
}
