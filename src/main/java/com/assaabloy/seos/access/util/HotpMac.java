/*
 * Produces a sequence of 20-byte MACs keyed once at construction, each computed over the current
 * counter, which then advances by one per call.
 */
package com.assaabloy.seos.access.util;

import E5.f_2;

import J5.c_2;

import N5.q_2;

import java.nio.ByteBuffer;

public class HotpMac {
    private static final int HMAC_LENGTH = 20;
    private static final int LONG_BYTE_ARRAY_LENGTH = 8;

    private final c_2 hMac;
    private long counter;

    public HotpMac(byte[] key, long initialCounter) {
        this.counter = initialCounter;
        hMac = new c_2(new f_2());
        hMac.a(new q_2(key));
    }

    public byte[] calculateNextHmac() {
        final byte[] mac = new byte[HMAC_LENGTH];
        hMac.b();
        // MAC over the big-endian 8-byte counter
        hMac.d(ByteBuffer.allocate(LONG_BYTE_ARRAY_LENGTH).putLong(counter).array(), 0, LONG_BYTE_ARRAY_LENGTH);
        hMac.c(mac, 0);
        // Advancing after the MAC makes each call cover a new counter; at Long.MAX_VALUE it wraps
        // to Long.MIN_VALUE.
        counter++;

        return mac;
    }
}
