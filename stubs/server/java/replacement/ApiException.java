/*
 * Replacement for the app's backend server, which can't be had: part of the in-memory server
 * used by tests and the start runner. It is not part of the app.
 */
package replacement;

/**
 * Thrown by a handler to refuse a request: it becomes the envelope with this error_code and
 * message (HTTP status stays 200).
 */
public class ApiException extends RuntimeException {

    /** Code for a missing, bad or expired token: the app opens the login screen. */
    public static final int UNAUTHORIZED = 401;

    public final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    /** A plain refusal (error_code 1) with a message for the user. */
    public static ApiException refuse(String message) {
        return new ApiException(1, message);
    }
}
