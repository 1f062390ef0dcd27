/*
 * Pairs a session id with readback APDU strings; only the list is annotated for serialization, as
 * "apdus", and its getter returns the instance passed in.
 */
package com.assaabloy.mobilekeys.api.internal.readback;

import serialization.ApiField;

import java.util.List;

public class Apdus {

    @ApiField("apdus") private final List<String> readbackApdus;
    private final String sessionId;

    public Apdus(String sessionId, List<String> readbackApdus) {
        this.sessionId = sessionId;
        this.readbackApdus = readbackApdus;
    }

    public List<String> getReadbackApdus() {
        return readbackApdus;
    }

    public String getSessionId() {
        return sessionId;
    }
}
