package com.alipay.android.phone.mobilecommon.weixinsharesdk;

import com.alipay.instantrun.ChangeQuickRedirect;
import com.alipay.instantrun.ConstructorCode;
import com.alipay.instantrun.PatchProxy;
import com.alipay.mobile.framework.MpaasClassInfo;

@MpaasClassInfo(BundleName = "android-phone-mobilecommon-weixinsharesdk", ExportJarName = "unknown", Level = "product", Product = ":android-phone-mobilecommon-weixinsharesdk")
public final class BuildConfig {
    public static final String APPLICATION_ID = "com.alipay.android.phone.mobilecommon.weixinsharesdk";
    public static final String BUILD_TYPE = "release";
    public static final String BUNDLE_NAME = "android-phone-mobilecommon-weixinsharesdk";
    public static final String BUNDLE_VERSION = "1.0.0.250616113339";
    public static final boolean DEBUG = false;
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0.0";

    public BuildConfig() {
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
