/*
 * Proximity (tap) opening trigger that defers to its range-based parent, with isInRange testing
 * proximity range, except where NFC or enhanced tap takes over. onCreate must run first: it asks
 * the DeviceHelper whether the device has HCE and the NFC feature, records the adapter state and
 * registers NfcReceiver, which keeps nfcEnabled current until onDestroy unregisters it.
 * onScanReceived checks that state and the scanner's Bluetooth mode before handing a reader to the
 * parent.
 */
package com.assaabloy.mobilekeys.api.ble;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.os.Build;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.model2.NfcAvailability;
import app.model2.DeviceHelper;
import app.model2.DeviceHelperImpl;

public class TapOpeningTrigger extends RangeBasedOpeningTrigger {

    private static final Logger LOGGER = LoggerFactory.getLogger(TapOpeningTrigger.class);

    private final static int TIMEOUT = 2000;

    private final Context context;
    private boolean hceCapable;
    private boolean nfcEnabled;
    private boolean nfcReceiverRegistered;
    private BroadcastReceiver receiver;
    private DeviceHelper deviceHelper;

    public TapOpeningTrigger(Context context) {
        super(TIMEOUT, OpeningType.PROXIMITY, true);
        this.context = context;
    }

    /**
     * Requires all four: HCE capability, the receiver-tracked flag, the reader's NFC preference
     * and a live NfcAvailability check, so the cached flag alone cannot suppress tap.
     */
    private boolean isNfcPreferredAndEnabled(Reader reader) {
        return hceCapable && nfcEnabled
                && reader.isNfcTapPreferred()
                && NfcAvailability.isNfcEnabled(context);
    }

    /**
     * Created lazily on first use and cached; being protected, subclasses may override it to
     * return a different helper.
     */
    protected DeviceHelper getDeviceHelper() {
        if (deviceHelper == null) {
            deviceHelper = new DeviceHelperImpl(context);
        }
        return deviceHelper;
    }

    @Override
    protected boolean isInRange(Reader reader) {
        return reader.isInProximityRange();
    }

    @Override
    public void onCreate() {
        DeviceHelper deviceHelper = getDeviceHelper();
        // Without both HCE and the NFC feature, nfcEnabled stays false and no receiver is
        // registered, so NFC never suppresses tap.
        hceCapable = deviceHelper.isHceSupported() && deviceHelper.hasNfcFeature();
        if (hceCapable) {
            nfcEnabled = deviceHelper.isNfcAdapterEnabled();
        } else {
            nfcEnabled = false;
        }
        if (hceCapable) {
            receiver = new NfcReceiver();
            context.registerReceiver(receiver, new IntentFilter(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED));
            nfcReceiverRegistered = true;
        }
    }

    @Override
    public void onDestroy() {
        // The flag prevents unregistering a receiver that was never registered, which Android
        // rejects with IllegalArgumentException; a second onDestroy does nothing.
        if (nfcReceiverRegistered) {
            context.unregisterReceiver(receiver);
            nfcReceiverRegistered = false;
        }
    }

    @Override
    public OpeningTriggerAction onScanReceived(Reader reader) {
        // If NFC is available and supported by reader, we don't want to use tap here.
        if (isNfcPreferredAndEnabled(reader)) {
            return OpeningTriggerAction.noOpening();
        }

        // Tap goes to the parent unless the reader supports enhanced tap and the mode's peripheral
        // flag is set; for example an enhanced-tap reader with peripheral false still goes to the
        // parent, while with peripheral true no opening is returned.
        if (!reader.isEnhancedTapSupported()
                || !getBleScanner().getScanConfiguration().bluetoothMode().peripheral) {
            return super.onScanReceived(reader);
        }
        return OpeningTriggerAction.noOpening();
    }

    private class NfcReceiver extends BroadcastReceiver {
        @Override
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (NfcAdapter.ACTION_ADAPTER_STATE_CHANGED.equals(action)) {
                // A missing extra counts as STATE_OFF; transitional states such as turning on or
                // off leave the flag unchanged.
                int state = intent.getIntExtra(NfcAdapter.EXTRA_ADAPTER_STATE, NfcAdapter.STATE_OFF);

                if (state == NfcAdapter.STATE_OFF) {
                    nfcEnabled = false;
                } else if (state == NfcAdapter.STATE_ON) {
                    nfcEnabled = true;
                }
            }
        }
    }
}
