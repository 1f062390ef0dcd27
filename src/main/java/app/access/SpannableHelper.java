/*
 * Builds a SpannableString in which the first occurrence of a string resource's text is bold,
 * clickable through LinkSpan and tinted with a color resource; all three spans cover the same
 * range.
 */
package app.access;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import app.span.LinkSpan;

public abstract class SpannableHelper {

    public static SpannableString highlightText(Activity activity, final String sourceString, final int highlightResId,
                                                final int highlightColorResId, final String link) {

        Resources resources = ResourceUtils.getResources(activity);
        SpannableString spannable = new SpannableString(sourceString);

        // indexOf finds only the first match, and sourceString must contain the resource text: a
        // missing match gives -1, which setSpan rejects with IndexOutOfBoundsException.
        int startIndex = sourceString.indexOf(resources.getString(highlightResId));
        // The end is exclusive; for "Read the terms" with highlight "terms", start is 9 and end
        // 14.
        int endIndex = startIndex + resources.getString(highlightResId).length();

        LinkSpan clickableSpan = new LinkSpan(activity, highlightResId, link);
        StyleSpan boldSpanning = new StyleSpan(Typeface.BOLD);
        // Exclusive-exclusive spans do not grow to cover text inserted at either edge.
        spannable.setSpan(boldSpanning, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(clickableSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(androidx.core.content.ContextCompat.getColor(activity, highlightColorResId)),
                startIndex, endIndex, 0);

        return spannable;
    }

}
