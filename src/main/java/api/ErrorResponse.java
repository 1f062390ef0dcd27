package api;

import com.google.gson.annotations.SerializedName;

/**
 * Error body of a non-2xx backend reply: the HTTP status and the error string (e.g. "GUEST-RESTRICTED").
 */
public class ErrorResponse {

    @SerializedName("status")
    private final int status;

    @SerializedName("error")
    private final String error;

    public ErrorResponse(int status, String error) {
        this.status = status;
        this.error = error;
    }

    public int getStatus() {
        return status;
    }

    public String getError() {
        return error;
    }
}
