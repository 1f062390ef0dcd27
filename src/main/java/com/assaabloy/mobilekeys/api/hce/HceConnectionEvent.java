/*
 * Immutable holder for one reader connection event: the constructor records its event type,
 * integer status and info in final fields, and the three getters return them exactly as given,
 * with no null checks.
 */
package com.assaabloy.mobilekeys.api.hce;

import com.assaabloy.mobilekeys.api.ReaderConnectionEventType;
import com.assaabloy.mobilekeys.api.ReaderConnectionInfoType;

import app.model2.ConnectionContext;

public class HceConnectionEvent {

    private final ReaderConnectionEventType eventType;
    private final int status;
    private final ReaderConnectionInfoType info;

    public HceConnectionEvent(ConnectionContext context, ReaderConnectionEventType eventType, int status, ReaderConnectionInfoType info) {
        this.eventType = eventType;
        this.status = status;
        this.info = info;
    }

    public ReaderConnectionEventType getEventType() {
        return eventType;
    }

    public ReaderConnectionInfoType getInfo() {
        return info;
    }

    public int getStatus() {
        return status;
    }
}
