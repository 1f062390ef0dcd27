package com.assaabloy.mobilekeys.api.hce;

import android.content.Context;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;

import com.assaabloy.mobilekeys.api.util.AndroidComponentUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.model2.CharKeyA;
import app.model2.CharKeyB;
import app.model2.CharKeyC;
import app.model2.CharKeyD;
import app.model2.ContextPermissions;
import app.model2.StringDecoder;

/**
 * Provides NFC support and feature detection.
 */
public class NfcSupportHelper {

    private NfcSupportHelper() { }

    public static boolean hasNfcPermission(Context context) {
        return ContextPermissions.hasPermission(context, "android.permission.NFC");
    }

    /**
     * Returns whether NFC is enabled.
     *
     * @param context the {@link Context}
     * @return boolean
     */
    public static boolean isNfcEnabled(Context context) {
        final NfcAdapter adapter = NfcAdapter.getDefaultAdapter(context);
        return adapter != null && adapter.isEnabled();
    }

    /**
     * Returns whether NFC HCE is both supported and enabled.
     *
     * @param context the {@link Context}
     * @return boolean
     */
    public static boolean isNfcHceEnabled(Context context) {
        return supportsNfc(context) && usesHce(context) && isNfcEnabled(context);
    }

    /**
     * Returns whether NFC host card emulation is supported.
     *
     * @param context the {@link Context}
     * @return boolean
     */
    public static boolean supportsNfc(Context context) {
        try {
            // The package manager is obtained through reflection with encoded names
            Method method = Class.forName(StringDecoder.decodeWithTwoChars("",
                    (char) (CharKeyD.key() ^ 0x478fad30),
                    (char) (CharKeyD.key() ^ 0x478fad1e)))
                    .getMethod(StringDecoder.decodeWithThreeChars("",
                    (char) (CharKeyC.key() ^ 0xc160dc84),
                    (char) (CharKeyB.key() ^ 0xe2ad92fd),
                    (char) (CharKeyA.key() ^ 0xb6197166)), null);
            Object packageManager;
            try {
                packageManager = method.invoke(context, null);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            return ((PackageManager) packageManager).hasSystemFeature("android.hardware.nfc.hce");
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    private static boolean usesHce(Context context) {
        return AndroidComponentUtil.isComponentEnabled(context, HceService.class);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
