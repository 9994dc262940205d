// Stand-in for the host app's share logger: writes to android.util.Log.
package com.alipay.mobile.common;

import android.util.Log;

public final class ShareApiLogger {
    private ShareApiLogger() {
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
