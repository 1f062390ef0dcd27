// Stand-in for the vendor's mobile-keys SDK (not the real SDK): what ReaderConnectionCallback tells
// the app, on the main thread.
package com.assaabloy.mobilekeys.api.ble;

public interface ReaderConnectionListener {

    /** The phone connected to a reader: the opening is under way. */
    void onReaderConnectionOpened(Reader reader);

    /** The connection ended with the lock's answer. */
    void onReaderConnectionClosed(Reader reader, OpeningResult result);
}
