// Stand-in for the host app's image load request.
package com.alipay.android.phone.mobilecommon.multimedia.graphics.data;

import com.alipay.android.phone.mobilecommon.multimedia.graphics.APDisplayer;

public class APImageLoadRequest {
    public String path;
    public APDisplayer displayer;
    private int timeout;

    /** Time limit for the load, in seconds. */
    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public int getTimeout() {
        return timeout;
    }
}
