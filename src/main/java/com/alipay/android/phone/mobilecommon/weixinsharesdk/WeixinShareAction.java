/*
 * Builds and sends a WeChat web-page share from a ShareContent. shareWebPageMessage checks the
 * input and the installed app, then getWebPageMessage fills a WXMediaMessage, picks a thumbnail
 * source and gives the request built by getReq to a callback that sends it. With a thumbnail URL
 * the request is delivered later, by WeixinShareAction$2 after downloadDrawble's image load;
 * otherwise it is delivered before getWebPageMessage returns. Failures go to the ShareService
 * listener when one is found. Each method first yields to an installed patch redirect that reports
 * the call as supported.
 */
package com.alipay.android.phone.mobilecommon.weixinsharesdk;

import android.app.Application;
import android.text.TextUtils;

import com.alipay.android.phone.mobilecommon.multimedia.api.MultimediaImageService;
import com.alipay.android.phone.mobilecommon.multimedia.graphics.APDisplayer;
import com.alipay.android.phone.mobilecommon.multimedia.graphics.data.APImageLoadRequest;
import com.alipay.instantrun.ChangeQuickRedirect;
import com.alipay.instantrun.ConstructorCode;
import com.alipay.instantrun.PatchProxy;
import com.alipay.instantrun.PatchProxyResult;
import com.alipay.mobile.common.ShareApiLogger;
import com.alipay.mobile.common.ShareUtils;
import com.alipay.mobile.common.share.ShareContent;
import com.alipay.mobile.common.share.ShareException;
import com.alipay.mobile.framework.MpaasClassInfo;
import com.alipay.mobile.framework.service.ShareService;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信分享工具类
 */
@MpaasClassInfo(BundleName = "android-phone-mobilecommon-weixinsharesdk", ExportJarName = "unknown", Level = "product", Product = ":android-phone-mobilecommon-weixinsharesdk")
public class WeixinShareAction  { 
    public static ChangeQuickRedirect instantRunRedirect;
	public static final String TAG = "WeixinShareAction";

    /**
     * Set by shareWebPageMessage once its parameter checks pass, and kept even if the WeChat app
     * check then fails.
     */
    public static String mAppid;
    public static int mShareType;

    public WeixinShareAction() {
        ChangeQuickRedirect redirect = instantRunRedirect;
        if (redirect != null) {
            ConstructorCode code = PatchProxy.proxy(redirect, "0");
            if (code != null) {
                code.afterSuper(this);
                return;
            }
        }
    }

    /**
     * Looks up the share listener first, so that each later rejection can be reported; when no
     * share service or listener is found, rejections are silent.
     */
    public static void shareWebPageMessage(Application application, ShareContent shareContent, String appid, int shareType,
                                     boolean sceneSession) {
        ChangeQuickRedirect redirect = instantRunRedirect;
        if (redirect != null && PatchProxy.proxy(new Object[]{application, shareContent, appid, Integer.valueOf(shareType), Boolean.valueOf(sceneSession), Application.class, ShareContent.class, String.class, int.class, boolean.class, void.class}, null, redirect, "5").isSupported) {
            return;
        }
        ShareService.ShareActionListener shareActionLis = null;
        // Any exception on the synchronous path, including one thrown from getWebPageMessage, is
        // only logged and never reaches the listener.
        try{
            ShareService shareService = (ShareService)ShareUtils.findServiceByInterface(ShareService.class.getName());
            if (shareService != null){
                shareActionLis = shareService.getShareActionListener();
            }

            // A null content, a share type of 0 or an empty app id is rejected with
            // ShareException(1003) before any WeChat API is created.
            if (shareContent == null || (shareType == 0) || TextUtils.isEmpty(appid)) {
                if (shareActionLis != null) {
                    ShareApiLogger.debug(TAG, "share error, param is error");
                    shareActionLis.onException(shareType, new ShareException(1003));
                }

                return;
            }

            mAppid   = appid;
            mShareType = shareType;

            final IWXAPI api = WXAPIFactory.createWXAPI(application, appid, ShareUtils.isReleaseType());
            boolean wxAppInstalled = api.isWXAppInstalled();
            // The app's reported support value must be at least this fixed threshold, or the share
            // is refused.
            boolean wxSupported = api.getWXAppSupportAPI() >= 620823808;
            if (!wxAppInstalled || !wxSupported) {
                ShareApiLogger.debug(TAG, "wxAppInstalled:" + wxAppInstalled + " wxSupported:" + wxSupported);
                if (shareActionLis != null) {
                    // The message tells an app that is installed but too old apart from one that
                    // is not installed.
                    shareActionLis.onException(shareType, new ShareException(wxAppInstalled ? "微信版本不支持分享" : "微信版本未安装"));
                }
                return;
            }

            // The callback sends through this api whenever the request is delivered, either now or
            // after the thumbnail load.
            getWebPageMessage(shareContent, sceneSession, new WeixinShareAction$1(api));

    } catch(Exception exp){
        ShareApiLogger.error(TAG, "shareWebPageMessage exception:" + exp.getMessage());
    }
    }

    /**
     * 获取分享的消息封装
     *
     * @param shareContent 分享内容
     * @param sceneSession true为聊天，false为朋友圈
     * @param imageCallBack 接收微信请求消息
     */
    public static void getWebPageMessage(ShareContent shareContent, boolean sceneSession, final ImageCallBack imageCallBack) {
        ChangeQuickRedirect redirect = instantRunRedirect;
        if (redirect != null && PatchProxy.proxy(new Object[]{shareContent, Boolean.valueOf(sceneSession), imageCallBack, ShareContent.class, boolean.class, ImageCallBack.class, void.class}, null, redirect, "4").isSupported) {
            return;
        }
        // shareContent must be non-null; its URL, title and content are copied as given, with no
        // emptiness checks.
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareContent.getUrl();
        final WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareContent.getTitle();
        msg.description = shareContent.getContent();
        // Thumbnail priority is image bytes, then icon URL, then image URL; for example, no bytes,
        // an empty icon URL and a set image URL make the image URL the one that is loaded.
        if(shareContent.getImage() != null){
            msg.thumbData = shareContent.getImage();
        }else{
            String picurl = null;
            if (!TextUtils.isEmpty(shareContent.getIconUrl())){
                picurl = shareContent.getIconUrl();
            }else if (!TextUtils.isEmpty(shareContent.getImgUrl())){
                picurl = shareContent.getImgUrl();
            }

            if(!TextUtils.isEmpty(picurl)){
                // the displayer delivers the request once the thumbnail load has ended
                downloadDrawble(picurl, new WeixinShareAction$2(msg, sceneSession, imageCallBack));
                return;
            }

        }

       // Reached only when no thumbnail load was started. At this point msg has thumbData only if
       // the content carried image bytes.
       SendMessageToWX.Req req = getReq(sceneSession, msg);
        // With a null callback the request is built and dropped.
        if(imageCallBack != null){
                imageCallBack.onSuccess(req);
            }

    }

    /**
     * Receives the finished request, either synchronously from getWebPageMessage or later from the
     * thumbnail displayer.
     */
    @MpaasClassInfo(BundleName = "android-phone-mobilecommon-weixinsharesdk", ExportJarName = "unknown", Level = "product", Product = ":android-phone-mobilecommon-weixinsharesdk")
    public interface ImageCallBack{
        void onSuccess(SendMessageToWX.Req req);
    }

    /**
     * Wraps the message in a new request whose transaction is built from the type name "webpage";
     * true targets a chat session and false the timeline. A patch redirect that reports the call
     * as supported supplies the request instead.
     */
    static SendMessageToWX.Req getReq(boolean sceneSession, WXMediaMessage msg) {
        ChangeQuickRedirect redirect = instantRunRedirect;
        if (redirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{Boolean.valueOf(sceneSession), msg, boolean.class, WXMediaMessage.class, SendMessageToWX.Req.class}, null, redirect, "3");
            if (result.isSupported) {
                return (SendMessageToWX.Req) result.result;
            }
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = ShareUtils.buildTransaction("webpage");
        req.message = msg;
        req.scene = sceneSession ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        return req;
    }

    /**
     * Hands the load to the image service, which reports its result to the given displayer.
     */
    private static void downloadDrawble(String path, final APDisplayer displayer){
        ChangeQuickRedirect redirect = instantRunRedirect;
        if (redirect != null && PatchProxy.proxy(new Object[]{path, displayer, String.class, APDisplayer.class, void.class}, null, redirect, "2").isSupported) {
            return;
        }
        APImageLoadRequest req = new APImageLoadRequest();
        req.path = path;
        req.displayer = displayer;
        req.setTimeout(6);

        MultimediaImageService imageService = (MultimediaImageService) ShareUtils.findServiceByInterface(MultimediaImageService.class.getName());
        // Without the image service no load starts, so the displayer hears at once of no picture.
        if(imageService != null){
            imageService.loadImage(req);
        }else{
            // A null drawable makes the displayer send the request without a thumbnail.
            displayer.display(null, null, path);
        }
    }
}
