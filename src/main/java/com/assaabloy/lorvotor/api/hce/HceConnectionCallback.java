/*
 * Turns HceConnectionEvent deliveries into calls on a registered HceConnectionListener. The
 * constructor gives EventCallback a dispatcher lambda that casts each event and picks the listener
 * method by the ordinal of its event type. The three overrides only forward to EventCallback, so
 * registration, delivery and unregistration all follow the base class.
 */
package com.assaabloy.lorvotor.api.hce;

import android.content.Context;

import app.model2.EventCallback;

/**
 * A callback class to listen for asynchronously delivered events,
 * see {@link HceConnectionListener} and {@link HceConnectionEvent}.
 */
public class HceConnectionCallback extends EventCallback<HceConnectionListener> {

    public HceConnectionCallback(Context context) {
        super(context, HceConnectionEvent.class,
                (listener, event) -> {
            // The cast relies on incoming events being HceConnectionEvent, the event class passed
            // to the base constructor just above.
            HceConnectionEvent hceConnectionEvent = (HceConnectionEvent) event;
            // Event types are matched by their declaration order
            switch (hceConnectionEvent.getEventType().ordinal()) {
                // Ordinals 0, 1 and 2 go to onHceSessionOpened, onHceSessionClosed with the
                // status, and onHceSessionInfo. Any other ordinal falls through the switch, so no
                // listener method runs, and reordering the event type constants changes the
                // dispatch.
                case 0:
                    listener.onHceSessionOpened();
                    break;
                case 1:
                    listener.onHceSessionClosed(hceConnectionEvent.getStatus());
                    break;
                case 2:
                    listener.onHceSessionInfo(hceConnectionEvent.getInfo());
                    break;
            }
                });
    }


    @Override
    public void registerReceiver(HceConnectionListener hceConnectionListener) {
        super.registerReceiver(hceConnectionListener);
    }

    @Override
    public void onEvent(Object data) {
        super.onEvent(data);
    }

    @Override
    public void unregisterReceiver() {
        super.unregisterReceiver();
    }
}
