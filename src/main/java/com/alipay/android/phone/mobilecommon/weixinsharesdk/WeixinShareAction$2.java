/*
 * Acts as the image displayer for a thumbnail load. When called, it turns a bitmap result into
 * thumbnail bytes on the pending message, builds the send request through WeixinShareAction.getReq
 * and hands it to the callback. getWebPageMessage creates it with the message, the
 * chat-or-timeline flag and the callback. downloadDrawble then either passes it to the image
 * service or calls display at once with no drawable. The message object is shared with its creator
 * and is changed in place.
 */
package com.alipay.android.phone.mobilecommon.weixinsharesdk;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.alipay.android.phone.mobilecommon.multimedia.graphics.APDisplayer;
import com.alipay.instantrun.ChangeQuickRedirect;
import com.alipay.instantrun.ConstructorCode;
import com.alipay.instantrun.PatchProxy;
import com.alipay.mobile.framework.MpaasClassInfo;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

@MpaasClassInfo(BundleName = "android-phone-mobilecommon-weixinsharesdk", ExportJarName = "unknown", Level = "product", Product = ":android-phone-mobilecommon-weixinsharesdk")
public class WeixinShareAction$2 implements APDisplayer {
        public static ChangeQuickRedirect instantRunRedirect;

    final WXMediaMessage val$msg;

    /**
     * True selects a chat session and false the timeline when the request is built.
     */
    final boolean val$sceneSession;

    final WeixinShareAction.ImageCallBack val$imageCallBack;

    public WeixinShareAction$2(WXMediaMessage msg, boolean sceneSession, WeixinShareAction.ImageCallBack imageCallBack) {
            ChangeQuickRedirect redirect = instantRunRedirect;
            if (redirect != null) {
                // A patched constructor supplies the field values itself, indexed callback,
                // message, flag, an order that differs from the parameter order.
                ConstructorCode code = PatchProxy.proxy(redirect, "0", new Object[]{msg, Boolean.valueOf(sceneSession), imageCallBack});
                if (code != null) {
                    this.val$imageCallBack = (WeixinShareAction.ImageCallBack) code.getFieldValue(0);
                    this.val$msg = (WXMediaMessage) code.getFieldValue(1);
                    this.val$sceneSession = (Boolean) code.getFieldValue(2);
                    code.afterSuper(this);
                    return;
                }
            }
            this.val$msg = msg;
            this.val$sceneSession = sceneSession;
            this.val$imageCallBack = imageCallBack;
        }

        @Override
        public void display(View view, Drawable drawable, String path) {
            ChangeQuickRedirect redirect = instantRunRedirect;
            if (redirect != null && PatchProxy.proxy(new Object[]{view, drawable, path, View.class, Drawable.class, String.class, void.class}, this, redirect, "1").isSupported) {
                return;
            }
            // Only a BitmapDrawable becomes thumbnail bytes. Any other drawable, or null, leaves
            // the message without a thumbnail, and the request is delivered all the same.
            if (drawable instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                // Overwrites any thumbnail bytes already on the message; the bitmap is converted
                // through Util.
                this.val$msg.thumbData = Util.bmpToByteArray(bitmap, true);
            }
            // The one request for this message, built once the thumbnail load has ended.
            SendMessageToWX.Req req = WeixinShareAction.getReq(this.val$sceneSession, this.val$msg);
            // With a null callback the request is built and then dropped.
            if (this.val$imageCallBack != null) {
                this.val$imageCallBack.onSuccess(req);
            }
        }
    }
