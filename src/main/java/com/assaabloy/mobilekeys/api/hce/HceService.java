/*
 * KitKat-targeted host-APDU service subclass whose onCreate only runs the parent's setup, adding
 * no behaviour.
 */
package com.assaabloy.mobilekeys.api.hce;

import android.annotation.TargetApi;
import android.os.Build;

import app.model2.HostApduService;

@TargetApi(Build.VERSION_CODES.KITKAT)
public final class HceService extends app.model2.HostApduService {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
