// Stand-in for the vendor's mobile-keys SDK (not the real SDK): receives the SDK's reader
// connection broadcast (sent within the app's package) and hands it to a ReaderConnectionListener.
package com.assaabloy.mobilekeys.api.ble;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

public class ReaderConnectionCallback {

    public static final String ACTION_READER_CONNECTION = "com.assaabloy.mobilekeys.api.ble.READER_CONNECTION";
    private static final String EXTRA_EVENT = "event";
    private static final String EVENT_OPENED = "OPENED";
    private static final String EVENT_CLOSED = "CLOSED";

    private final Context context;
    private BroadcastReceiver receiver;

    public ReaderConnectionCallback(Context context) {
        this.context = context.getApplicationContext();
    }

    public void registerReceiver(ReaderConnectionListener listener) {
        unregisterReceiver();
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Reader reader = new Reader(intent.getIntExtra("lockServiceCode", 0), intent.getStringExtra("doorId"));
                if (EVENT_OPENED.equals(intent.getStringExtra(EXTRA_EVENT))) {
                    listener.onReaderConnectionOpened(reader);
                } else if (EVENT_CLOSED.equals(intent.getStringExtra(EXTRA_EVENT))) {
                    listener.onReaderConnectionClosed(reader, new OpeningResult(
                        intent.getBooleanExtra("opened", false),
                        intent.getIntExtra("keyStatus", -1),
                        intent.getIntExtra("lockEventCode", -1),
                        intent.getIntExtra("batteryStatus", -1),
                        intent.getIntExtra("accessPointId", 0)));
                }
            }
        };
        IntentFilter filter = new IntentFilter(ACTION_READER_CONNECTION);
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    public void unregisterReceiver() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    static Intent event(Context context, String event, Reader reader) {
        return new Intent(ACTION_READER_CONNECTION)
            .setPackage(context.getPackageName())
            .putExtra(EXTRA_EVENT, event)
            .putExtra("lockServiceCode", reader.getLockServiceCode())
            .putExtra("doorId", reader.getDoorId());
    }

    public static void sendOpened(Context context, Reader reader) {
        context.sendBroadcast(event(context, EVENT_OPENED, reader));
    }

    public static void sendClosed(Context context, Reader reader, OpeningResult result) {
        context.sendBroadcast(event(context, EVENT_CLOSED, reader)
            .putExtra("opened", result.isOpened())
            .putExtra("keyStatus", result.getKeyStatus())
            .putExtra("lockEventCode", result.getLockEventCode())
            .putExtra("batteryStatus", result.getBatteryStatus())
            .putExtra("accessPointId", result.getAccessPointId()));
    }
}
