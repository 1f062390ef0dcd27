/*
 * Re-exports three generated view ids as constants, so other code can refer to them through this
 * class.
 */
package app.resources;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;

public abstract class ResourceIds {

    public static final int ACTION_SETTINGS = R.id.action_settings;
    public static final int SIGN_IN_BUTTON = R.id.sign_in_button;
    public static final int SIGN_OUT_BUTTON = R.id.sign_out_button;

}
