/* Stand-in for the platform framework (not served by any registry): only what this project calls. */
package io.wellazo.core.exception;

public class SystemException extends RuntimeException {

    private int code;

    public SystemException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
