// Stands in for Intertrust Wasabi DRM's ErrorCodeException.
package com.intertrust.wasabi;

public class ErrorCodeException extends Exception {
    public ErrorCodeException(int errorCode) {
        super("Wasabi error " + errorCode);
    }
}
