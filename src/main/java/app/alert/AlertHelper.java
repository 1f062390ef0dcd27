package app.alert;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a short message as a toast. The message is set first, then shown in the given context.
 */
public class AlertHelper {

    private String message;

    private Toast toast;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void show(Context context) {
        toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
        toast.show();
    }

    /**
     * Takes the message shown last off the screen.
     */
    public void dismiss() {
        if (toast != null) {
            toast.cancel();
        }
    }
}
