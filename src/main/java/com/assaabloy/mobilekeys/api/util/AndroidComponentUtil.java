/*
 * Static helpers for app components: read whether a component is explicitly enabled, switch it on
 * or off, and check whether a service class is among the running services. The two component
 * methods share one path: build a ComponentName from the context and class, look up a no-argument
 * method by reflection, invoke it on the context and cast the result to PackageManager. Any
 * throwable, checked or not, leaves through rethrow unchanged.
 */
package com.assaabloy.mobilekeys.api.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.model2.CharKeyA;
import app.model2.CharKeyB;
import app.model2.CharKeyC;
import app.model2.CharKeyD;
import app.model2.StringDecoder;

public class AndroidComponentUtil {

    private static final Logger LOGGER = LoggerFactory.getLogger(AndroidComponentUtil.class);

    private AndroidComponentUtil() { /* Static class */ }

    /**
     * Only COMPONENT_ENABLED_STATE_ENABLED counts, so a component still at
     * COMPONENT_ENABLED_STATE_DEFAULT reports false even when its manifest enables it; true means
     * the setting was changed at run time, for example by toggleComponent with enable set.
     */
    public static boolean isComponentEnabled(Context context, Class component) {
        try {
            ComponentName componentName = new ComponentName(context, component);
            // The package manager is obtained through reflection with encoded names
            Method method = Class.forName(StringDecoder.decodeWithThreeChars("",
                    (char) (CharKeyD.key() ^ 0x478fad55),
                    (char) (CharKeyB.key() ^ 0xe2ad9226),
                    (char) (CharKeyA.key() ^ 0xb6197163)))
                    .getMethod(StringDecoder.decodeWithTwoChars("",
                    (char) (CharKeyA.key() ^ 0xb61971ec),
                    (char) (CharKeyB.key() ^ 0xe2ad92d0)), null);
            Object packageManager;
            try {
                packageManager = method.invoke(context, null);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            int componentEnabledSetting = ((PackageManager) packageManager).getComponentEnabledSetting(componentName);
            return componentEnabledSetting == PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Checks if a service is running
     *
     * @param context the context
     * @param service the service to check for
     * @return true if the service is running, false otherwise
     */
    public static boolean isServiceRunning(Context context, final Class service) {
        ActivityManager manager = (ActivityManager) context.getSystemService("");
        // Integer.MAX_VALUE puts no cap on the list; an empty list leaves foundService false.
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);

        boolean foundService = false;

        for (ActivityManager.RunningServiceInfo info : services) {
            // Matching is by fully qualified class name, stopping at the first hit.
            if (service.getName().equals(info.service.getClassName())) {
                foundService = true;
                break;
            }
        }

        return foundService;
    }

    public static void toggleComponent(Context context, @SuppressWarnings("rawtypes") Class component, boolean enable) {
        try {
            ComponentName componentName = new ComponentName(context, component);
            // The package manager is obtained through reflection with encoded names
            Method method = Class.forName(StringDecoder.decodeWithThreeChars("",
                    (char) (CharKeyC.key() ^ 0xc160dc05),
                    (char) (CharKeyC.key() ^ 0xc160dc28),
                    (char) (CharKeyC.key() ^ 0xc160dc99)))
                    .getMethod(StringDecoder.decodeWithTwoChars("",
                    (char) (CharKeyC.key() ^ 0xc160dc6d),
                    (char) (CharKeyD.key() ^ 0x478fad1e)), null);
            Object packageManager;
            try {
                packageManager = method.invoke(context, null);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }

            // There is no path back to COMPONENT_ENABLED_STATE_DEFAULT; DONT_KILL_APP below keeps
            // the app process alive when the state changes.
            int state = (enable) ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED;

            ((PackageManager) packageManager).setComponentEnabledSetting(componentName, state, PackageManager.DONT_KILL_APP);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Throws its argument unchanged without declaring checked exceptions; the RuntimeException
     * return type never yields a value and only lets callers write throw rethrow(...) so the
     * compiler sees the method end.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
