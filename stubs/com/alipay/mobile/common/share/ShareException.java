// Stand-in for the host app's share failure: an error code or a message.
package com.alipay.mobile.common.share;

public class ShareException extends Exception {
    private int statusCode;

    public ShareException(int statusCode) {
        super("share error " + statusCode);
        this.statusCode = statusCode;
    }

    public ShareException(String message) {
        super(message);
    }

    public int getStatusCode() {
        return statusCode;
    }
}
