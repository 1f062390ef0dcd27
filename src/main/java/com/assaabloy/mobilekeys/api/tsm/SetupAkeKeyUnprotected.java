/*
 * Builds an AKE setup key from bytes, or from hex converted by HexUtils, always passing
 * KeyHolder.Defaults.DEFAULT_KEY to SetupAkeKey.
 */
package com.assaabloy.mobilekeys.api.tsm;

import com.assaabloy.mobilekeys.common.tools.HexUtils;

import app.model2.KeyHolder;

/**
 * Extension of {@link SetupAkeKey} for unprotected keys.
 */
public final class SetupAkeKeyUnprotected extends SetupAkeKey {

    public SetupAkeKeyUnprotected(String hex) {
        this(HexUtils.toBytes(hex));
    }

    public SetupAkeKeyUnprotected(byte[] bytes) {
        super(bytes, KeyHolder.Defaults.DEFAULT_KEY);
    }
}
