/*
 * Turns a Bitmap into PNG bytes and can recycle it afterwards. A hot patch installed in
 * instantRunRedirect can answer the call instead and supply the bytes.
 */
package com.alipay.android.phone.mobilecommon.weixinsharesdk;

import android.graphics.Bitmap;

import com.alipay.instantrun.ChangeQuickRedirect;
import com.alipay.instantrun.PatchProxy;
import com.alipay.instantrun.PatchProxyResult;
import com.alipay.mobile.framework.MpaasClassInfo;

import java.io.ByteArrayOutputStream;

@MpaasClassInfo(BundleName = "android-phone-mobilecommon-weixinsharesdk", ExportJarName = "unknown", Level = "product", Product = ":android-phone-mobilecommon-weixinsharesdk")
public class Util {
    /**
     * Hot patch checked at the start of every call. While it is null, which is the default, the
     * code below always runs.
     */
    public static ChangeQuickRedirect instantRunRedirect;

    /**
     * The bitmap compressed to PNG bytes; the bitmap is recycled when needRecycle is set.
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ChangeQuickRedirect redirect = instantRunRedirect;
        if (redirect != null) {
            // The array holds the two arguments, then their parameter types, then the byte[]
            // return type. "0" is the id the patch is asked about.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{bmp, Boolean.valueOf(needRecycle), Bitmap.class, boolean.class, byte[].class}, null, redirect, "0");
            if (result.isSupported) {
                return (byte[]) result.result;
            }
        }
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so Android ignores the quality of 100.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        // The bitmap is recycled only after compress has read its pixels. When needRecycle is true
        // the caller must not draw or compress bmp again.
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }
}
