package app.access;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.assaabloy.lorvotor.api.ble.BleSupportHelper;

/**
 * Device state that the screens ask before they go to the network or name a cause of failure.
 */
public class AccessService {
    private final Context context;

    public AccessService(Context context) {
        this.context = context;
    }

    /**
     * Whether the device has a network connection.
     */
    public boolean isOnline() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    /**
     * Whether the device can hold mobile keys (BLE support).
     */
    public boolean isEligible() {
        return BleSupportHelper.supportsBle(context);
    }
}
