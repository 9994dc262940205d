// Stand-in for the host app's hot-patch result: whether the patch took the call, and what it returned.
package com.alipay.instantrun;

public class PatchProxyResult {
    public boolean isSupported;
    public Object result;
}
