package common;

/**
 * End of the chat sync streams: the result has already been stored (or sent) upstream, so nothing
 * is left to do with it here; failures go to each stream's own error handler.
 */
public final class ErrorReporter {

    private ErrorReporter() {
    }

    public static void handleResult(Object result) {
    }
}
