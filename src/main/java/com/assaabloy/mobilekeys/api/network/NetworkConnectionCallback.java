/*
 * Turns NetworkConnectionEvent objects into NetworkConnectionListener calls: the
 * EventReceiverCallback base gets the event class plus a dispatcher lambda that casts the event
 * and listener and picks a listener method from the event type; the three overrides only forward
 * to the base.
 */
package com.assaabloy.mobilekeys.api.network;

import android.content.Context;

import app.model2.EventReceiverCallback;

public class NetworkConnectionCallback extends EventReceiverCallback<NetworkConnectionListener> {
    public NetworkConnectionCallback(Context context) {
        super(context, NetworkConnectionEvent.class, (targetInstance, event) -> {
            final NetworkConnectionEvent networkEvent = (NetworkConnectionEvent) event;
            final NetworkConnectionListener networkConnectionListener = (NetworkConnectionListener) targetInstance;
            // Event types in declaration order: opened, closed, info
            switch (networkEvent.getEventType().ordinal()) {

                // Dispatch keys on the enum ordinal, so reordering the event-type constants
                // changes which listener method runs; an ordinal above 2 matches no case and the
                // event is dropped.
                case 0:
                    networkConnectionListener.onNetworkSessionOpened(networkEvent.getIdentifier());
                    break;
                case 1:
                    networkConnectionListener.onNetworkSessionClosed(networkEvent.getIdentifier());
                    break;
                case 2:
                    networkConnectionListener.onNetworkSessionInfo(networkEvent.getIdentifier(), networkEvent.getInfo());
                    break;
            }
        });
    }

    @Override
    public void registerReceiver(NetworkConnectionListener listener) {
        super.registerReceiver(listener);
    }

    @Override
    public void unregisterReceiver() {
        super.unregisterReceiver();
    }

    @Override
    public void onEvent(Object event) {
        super.onEvent(event);
    }
}
