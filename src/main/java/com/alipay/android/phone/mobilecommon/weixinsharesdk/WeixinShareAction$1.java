/*
 * Finishes a WeChat web-page share by sending the finished request through the IWXAPI it was built
 * with. shareWebPageMessage creates it around its api and passes it to getWebPageMessage, and each
 * onSuccess call sends the given request through that api. When a patch redirect is installed and
 * reports the call as supported, the constructor takes its field from the patch and onSuccess
 * sends nothing.
 */
package com.alipay.android.phone.mobilecommon.weixinsharesdk;

import com.alipay.instantrun.ChangeQuickRedirect;
import com.alipay.instantrun.ConstructorCode;
import com.alipay.instantrun.PatchProxy;
import com.alipay.mobile.framework.MpaasClassInfo;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;

@MpaasClassInfo(BundleName = "android-phone-mobilecommon-weixinsharesdk", ExportJarName = "unknown", Level = "product", Product = ":android-phone-mobilecommon-weixinsharesdk")
public class WeixinShareAction$1 implements WeixinShareAction.ImageCallBack {
        public static ChangeQuickRedirect instantRunRedirect;

    /**
     * The API bound at construction; every request that reaches onSuccess is sent through it.
     */
    final IWXAPI val$api;

    public WeixinShareAction$1(IWXAPI iwxapi) {
            ChangeQuickRedirect redirect = instantRunRedirect;
            if (redirect != null) {
                ConstructorCode code = PatchProxy.proxy(redirect, "0", new Object[]{iwxapi});
                if (code != null) {
                    this.val$api = (IWXAPI) code.getFieldValue(0);
                    code.afterSuper(this);
                    return;
                }
            }
            this.val$api = iwxapi;
        }

        @Override
        public void onSuccess(SendMessageToWX.Req req) {
            ChangeQuickRedirect redirect = instantRunRedirect;
            if (redirect != null && PatchProxy.proxy(req, this, redirect, "1", SendMessageToWX.Req.class, void.class).isSupported) {
                return;
            }
            this.val$api.sendReq(req);
        }
    }
