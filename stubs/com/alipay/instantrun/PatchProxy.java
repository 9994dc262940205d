// Stand-in for the host app's hot-patch dispatcher: asks the installed redirect whether it takes a
// call and, when it does, lets it run the call.
package com.alipay.instantrun;

import java.util.Arrays;

public final class PatchProxy {
    private PatchProxy() {
    }

    /** A constructor without arguments: the patch's ConstructorCode, or null when it does not take it. */
    public static ConstructorCode proxy(ChangeQuickRedirect redirect, String id) {
        return proxy(redirect, id, new Object[0]);
    }

    public static ConstructorCode proxy(ChangeQuickRedirect redirect, String id, Object[] args) {
        return redirect.isSupported(id, null, args) ? (ConstructorCode) redirect.dispatch(id, null, args) : null;
    }

    /** argsAndTypes holds the arguments, then their parameter types, then the return type. */
    public static PatchProxyResult proxy(Object[] argsAndTypes, Object thiz, ChangeQuickRedirect redirect, String id) {
        Object[] args = Arrays.copyOf(argsAndTypes, (argsAndTypes.length - 1) / 2);
        PatchProxyResult result = new PatchProxyResult();
        result.isSupported = redirect.isSupported(id, thiz, args);
        if (result.isSupported) {
            result.result = redirect.dispatch(id, thiz, args);
        }
        return result;
    }

    public static PatchProxyResult proxy(Object arg, Object thiz, ChangeQuickRedirect redirect, String id,
                                         Class<?> paramType, Class<?> returnType) {
        return proxy(new Object[]{arg, paramType, returnType}, thiz, redirect, id);
    }
}
