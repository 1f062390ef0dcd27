/*
 * Dialog that asks for the Bluetooth scan, connect and advertise permissions on Android 12 (S) and
 * later, and for coarse and fine location below that. The primary button either starts the system
 * permission request or, once the stored hidden flag is set and no rationale is due, opens the
 * app's details page in settings instead. After a denial, onRequestPermissionsResult stores that
 * flag and redraws the texts, so the same dialog switches from grant/deny wording to
 * open-settings/close wording. A grant posts the lock state through the application object and
 * dismisses the dialog.
 */
package app.booking.ui;

import app.binding.PermissionBinding;
import app.access.ResourceUtils;
import timber.log.Timber;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.application.HmaApplication;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.AppSettingsStore;

public class BluetoothPermissionFragment extends StyledDialogFragment {
    /**
     * Tag passed to Timber for the denial log entry.
     */
    private static final String logTag = "N";

    private PermissionBinding binding;
    /**
     * Created in onCreate. The needs checks, refreshTexts and the denial handler all read or write
     * its permission-dialog-hidden flag, so it must exist before onCreateView runs.
     */
    private AppSettingsStore store;

    // No rationale is shown any more after a denial, so only the app settings can grant the permission.
    private boolean needsBluetoothPermission() {
        return (
            !ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.BLUETOOTH_SCAN)
                && store.isPermissionDialogHidden()
        );
    }

    /**
     * Same test as needsBluetoothPermission, but for coarse location. refreshTexts calls it below
     * Android 12 (S) to choose the subtitle and button texts.
     */
    private boolean needsLocationPermission() {
        return (
            !ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)
                && store.isPermissionDialogHidden()
        );
    }

    private void onPrimaryClick(View view) {
        requestPermissions();
    }

    private void onSecondaryClick(View view) {
        dismiss();
    }

    private void openAppSettings() {
        // The package URI, built from the activity's package name, picks which app's details page
        // opens. CLEAR_TASK only takes effect together with NEW_TASK, so both flags are added.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
        intent.setData(uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void refreshTexts() {
        Resources res = ResourceUtils.getResources(getActivity());
        // The same version test picks both the check here and the strings below. For example, on
        // Android 11 with the location rationale no longer offered and the flag stored,
        // needsSettings is true and the buttons read open settings and close.
        final boolean needsSettings = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? needsBluetoothPermission() : needsLocationPermission();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            binding.titleText.setText(res.getText(R.string.permission_bluetooth_notice));
            binding.subtitleText.setText(needsSettings ? res.getString(R.string.permission_bluetooth_denied_detail_text) : res.getString(R.string.permission_bluetooth_notice_detail_text));
        } else {
            binding.titleText.setText(res.getText(R.string.permission_notice));
            binding.subtitleText.setText(needsSettings ? res.getString(R.string.permission_denied_detail_text) : res.getString(R.string.permission_notice_detail_text));
        }

        binding.primaryButton.setText(res.getString(needsSettings ? R.string.open_settings : R.string.btn_grant_permission));
        binding.secondaryButton.setText(res.getString(needsSettings ? R.string.close : R.string.btn_deny_permission));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // 23 is the request code that requestPermissions passes below. Results for any other code
        // only reach the superclass call.
        switch (requestCode) {
            case 23:
                // Only the first result is inspected: BLUETOOTH_SCAN on S and later,
                // ACCESS_COARSE_LOCATION below. An empty array, as returned when the request is
                // interrupted, counts as a denial.
                final boolean grantOK = grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED;
                if (grantOK) {
                    HmaApplication.fromApplication(getActivity().getApplication()).postLockState();
                    dismiss();
                } else {
                    Timber.tag(logTag).i("User did deny permission!");
                    // After a denial, a false rationale answer means the system will not show its
                    // request dialog again, so the flag is stored as true and the next primary
                    // click opens settings. A true answer stores false, so the next click asks
                    // again.
                    final boolean hide = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? !ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.BLUETOOTH_SCAN) : !ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION);
                    store.setPermissionDialogHidden(hide);
                    refreshTexts();
                }
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Package-private and without arguments, so it does not clash with the Fragment overload it
     * calls with the permission array and code 23.
     */
    void requestPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (needsBluetoothPermission()) {
                openAppSettings();
            } else {
                requestPermissions(new String[]{
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.BLUETOOTH_ADVERTISE
                }, 23);
            }
        } else {
            if (needsLocationPermission()) {
                openAppSettings();
            } else {
                requestPermissions(new String[]{
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
                }, 23);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        store = new AppSettingsStore(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = PermissionBinding.inflate(inflater, container, false);
        final LinearLayout view = binding.getRoot();
        // Texts are chosen before the listeners are attached, from the stored flag and the current
        // rationale state.
        refreshTexts();

        binding.primaryButton.setOnClickListener(this::onPrimaryClick);
        binding.secondaryButton.setOnClickListener(this::onSecondaryClick);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
