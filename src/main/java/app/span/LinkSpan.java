package app.span;

import android.app.Activity;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.WebPageActivity;

/**
 * A link inside a text: a tap opens the link in the in-app web page, titled with the linked label.
 */
public class LinkSpan extends ClickableSpan {

    private final Activity activity;
    private final int titleResId;
    private final String link;

    public LinkSpan(Activity activity, int titleResId, String link) {
        this.activity = activity;
        this.titleResId = titleResId;
        this.link = link;
    }

    @Override
    public void onClick(@NonNull View widget) {
        activity.startActivity(WebPageActivity.createIntent(titleResId, link, activity));
    }
}
