/* Stand-in for the platform framework (not served by any registry): only what this project calls. */
package io.wellazo.core.exception;

public class ApplicationException extends RuntimeException {

    private int code;

    public ApplicationException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public ApplicationException(Throwable cause) {
        super(cause.getMessage(), cause);
    }

    public int getCode() {
        return code;
    }
}
