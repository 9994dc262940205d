// Stand-in for the host app's hot-patch interface: the patch that a loader installs in a class's
// static redirect field.
package com.alipay.instantrun;

public interface ChangeQuickRedirect {
    /** Whether the patch takes the call with this id; thiz is null for static calls and constructors. */
    boolean isSupported(String id, Object thiz, Object[] args);

    /** Runs the patched call; a constructor's call returns its ConstructorCode. */
    Object dispatch(String id, Object thiz, Object[] args);
}
