package app.alert;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a short message as a toast. The message is set first, then shown in the given context.
 */
public class AlertHelper {

    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void show(Context context) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
