package viewbinding;

import android.view.View;

import androidx.annotation.Nullable;

/**
 * Looks up the views of a binding by numeric ID below its root. A view that is absent gives null;
 * the bindings then report it by name.
 */
public final class ViewBindingHelper {
    private ViewBindingHelper() {
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public static <T extends View> T findRequiredView(View rootView, int id) {
        return (T) app.binding.util.ViewBindingHelper.findChildViewById(rootView, id);
    }
}
