/*
 * Shows a dialog that asks for coarse location permission and drives the runtime request. onCreate
 * builds the PermissionStore, and onCreateView binds the views and calls updateViews, which picks
 * texts through isPermissionDenied: a permanent denial gets an open-settings path, otherwise a
 * grant or deny choice. On API 23 and above, clicking grant either opens the app's settings page
 * or requests the permission with request code 23. onRequestPermissionsResult tells the
 * application on a grant and dismisses, or records whether the denial is permanent and refreshes
 * the texts.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.fragment;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.application.HmaApplication;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.PermissionStore;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.utils.ResourceHelper;

public class PermissionFragment extends BaseDialogFragment {
    private static final String TAG = PermissionFragment.class.getSimpleName();

    private PermissionStore permissionStore;
    private Resources resources;

    @Bind(R.id.permission_detail_text)
    TextView permissionDetailText;

    @Bind(R.id.bt_grant_permission)
    Button btGrantPermission;

    @Bind(R.id.bt_deny)
    Button btDeny;

    @Bind(R.id.permission_notice)
    TextView permissionNotice;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The store must exist before onCreateView, since updateViews reads it through
        // isPermissionDenied.
        this.permissionStore = new PermissionStore(getActivity());

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.permission_fragment, container, false);
        // Binding must come before updateViews, which writes into the bound views.
        ButterKnife.bind(this, rootView);
        updateViews();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Runs on view creation and again after a refused request, so the texts switch to the settings
     * variant once the store records a permanent denial.
     */
    private void updateViews() {
        resources = ResourceHelper.getResources(getActivity());
        permissionNotice.setText(resources.getText(R.string.permission_notice));
        this.permissionDetailText.setText(isPermissionDenied() ? resources.getString(R.string.permission_denied_detail_text) : resources.getString(R.string.permission_notice_detail_text));
        // The same button either opens settings or asks for the permission, and requestPermission
        // repeats the isPermissionDenied check to decide which.
        this.btGrantPermission.setText(isPermissionDenied() ? resources.getString(R.string.open_settings) : resources.getString(R.string.btn_grant_permission));
        this.btDeny.setText(isPermissionDenied() ? resources.getString(R.string.close) : resources.getString(R.string.btn_deny_permission));
    }

    @TargetApi(21)
    @OnClick(R.id.bt_grant_permission)
    void requestPermission() {
        // Below API 23 permissions are granted at install time, so the dialog just closes.
        if (Build.VERSION.SDK_INT >= 23) {
            if (isPermissionDenied()) {
                openAppSettings();
            } else {
                // Request code 23 is the one checked in onRequestPermissionsResult; calling the
                // fragment's own requestPermissions routes the result back to this fragment.
                requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 23);
            }
        } else {
            dismiss();
        }
    }

    // Denied permanently: no rationale may be shown and the denial was stored before
    @TargetApi(21)
    private boolean isPermissionDenied() {
        // Before any request the rationale check is also false, so the stored flag is what tells a
        // first launch apart from a permanent denial.
        return !ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) && permissionStore.isPermissionPermanentlyDenied();
    }

    private void openAppSettings() {
        final Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getActivity().getPackageName(), null));
        // CLEAR_TASK only takes effect together with NEW_TASK, so the settings screen opens in a
        // fresh task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @TargetApi(21)
    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        if (requestCode == 23) {
            // An interrupted request delivers an empty result array, which falls through to the
            // denial branch.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                HmaApplication.get(getActivity().getApplication()).onLocationPermissionGranted();
                dismiss();
            } else {
                Log.d(TAG, "User did deny permission!");
                // Right after a refusal, no rationale means the user chose not to be asked again.
                // If a rationale is still allowed, the stored flag is written back to false.
                final boolean permanentlyDenied = !ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION);
                permissionStore.setPermissionPermanentlyDenied(permanentlyDenied);
                updateViews();
            }
        }
        // super is called for every request code, including ones this fragment never sent.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @OnClick(R.id.bt_deny)
    void deny() {
        // Only dismisses and stores nothing, so the next time the dialog is shown it offers the
        // grant choice again unless a permanent denial was recorded earlier.
        dismiss();
    }
}
