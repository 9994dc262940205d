package com.alipay.android.phone.mobilecommon.weixinsharesdk;

import com.alipay.instantrun.ChangeQuickRedirect;
import com.alipay.instantrun.ConstructorCode;
import com.alipay.instantrun.PatchProxy;
import com.alipay.mobile.framework.MpaasClassInfo;

@MpaasClassInfo(BundleName = "android-phone-mobilecommon-weixinsharesdk", ExportJarName = "unknown", Level = "product", Product = ":android-phone-mobilecommon-weixinsharesdk")
public final class R {

    public static ChangeQuickRedirect changeQuickRedirect;

    public R() {
        // Hot-patch hook for the constructor
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (redirect != null) {
            ConstructorCode code = PatchProxy.proxy(redirect, "0");
            if (code != null) {
                code.afterSuper(this);
                return;
            }
        }
    }
}
