// Stand-in for the host app's share utilities: the services the host registers, its build type and
// transaction ids.
package com.alipay.mobile.common;

import java.util.HashMap;
import java.util.Map;

public final class ShareUtils {
    private static final Map<String, Object> services = new HashMap<>();

    private ShareUtils() {
    }

    /** Registers a service under its interface's class name; null removes it. */
    public static void registerService(String interfaceName, Object service) {
        services.put(interfaceName, service);
    }

    public static Object findServiceByInterface(String interfaceName) {
        return services.get(interfaceName);
    }

    /** The stand-in host is a debug build, so the OpenSDK does not check WeChat's signature. */
    public static boolean isReleaseType() {
        return false;
    }

    public static String buildTransaction(String type) {
        return type + System.currentTimeMillis();
    }
}
