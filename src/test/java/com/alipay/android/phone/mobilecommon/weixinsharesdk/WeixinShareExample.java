/*
 * Helps the tests and runs one manual share. installWeChat and writeIcon are shared with
 * WeixinShareActionTest. share() must register both services and install WeChat before sharing,
 * because the action looks them up during the call. The main looper must be idled before
 * printSent, because a thumbnail loaded from the icon URL reaches WeChat only when the posted
 * display runs. printSent then drains every activity that was started.
 */
package com.alipay.android.phone.mobilecommon.weixinsharesdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;

import com.alipay.android.phone.mobilecommon.multimedia.api.MultimediaImageService;
import com.alipay.mobile.common.ShareUtils;
import com.alipay.mobile.common.share.ShareContent;
import com.alipay.mobile.common.share.ShareException;
import com.alipay.mobile.framework.service.ShareService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Does the host app's part under Robolectric: registers a share service and the image service,
 * stands the WeChat client in, shares the page given by the share.* system properties and prints
 * each request that reached WeChat.
 */
@RunWith(RobolectricTestRunner.class)
public class WeixinShareExample {
    /** Installs the WeChat client's stand-in, reporting the given OpenSDK support level. */
    static void installWeChat(Application app, int supportLevel) {
        // The level passed in goes into the package's metadata under the OpenSDK version key. In
        // the tests, 620823808 is accepted and 620823807 is refused.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = "com.tencent.mm";
        wechat.applicationInfo.metaData = new Bundle();
        wechat.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", supportLevel);
        // Gives the package one signature, built from the hex string "00".
        wechat.signatures = new Signature[]{new Signature("00")};
        // Robolectric's shadow package manager makes the package visible to lookups by the app.
        shadowOf(app.getPackageManager()).installPackage(wechat);
    }

    /** Writes a small square PNG of one colour, for the image service to load, and gives its path. */
    static String writeIcon(int color) throws IOException {
        // 32×32 filled with one colour. The tests check this width and the colour of pixel (5, 5)
        // in the thumbnail.
        Bitmap icon = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        icon.eraseColor(color);
        // Each call writes a new temp file, so two icons of different colours get different paths.
        File file = File.createTempFile("icon", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            icon.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The path is a plain file path without "://", which the image service opens as a file
        // URL.
        return file.getPath();
    }

    @Test
    public void share() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        ShareUtils.registerService(ShareService.class.getName(), new ShareService() {
            @Override
            public ShareActionListener getShareActionListener() {
                return new ShareActionListener() {
                    @Override
                    public void onException(int shareType, ShareException e) {
                        // Prints each refusal's share type, status code and message.
                        System.out.println("listener: share type " + shareType + ", code " + e.getStatusCode()
                                + ", " + e.getMessage());
                    }
                };
            }
        });
        ShareUtils.registerService(MultimediaImageService.class.getName(), new MultimediaImageService());
        // The level that the tests show is accepted.
        installWeChat(app, 620823808);

        ShareContent content = new ShareContent();
        content.setUrl(System.getProperty("share.url", "https://example.com/"));
        content.setTitle(System.getProperty("share.title", "Example page"));
        content.setContent(System.getProperty("share.content", "A page shared to WeChat"));
        // writeIcon runs even when share.icon is set, because Java evaluates the default argument
        // before getProperty is called.
        content.setIconUrl(System.getProperty("share.icon", writeIcon(Color.BLUE)));
        // share.type is parsed as an int and defaults to 2. The scene flag is true unless
        // share.scene is "timeline", matching the tests, where true gives the chat scene.
        WeixinShareAction.shareWebPageMessage(app, content, System.getProperty("share.appid", "wx0123456789abcdef"),
                Integer.parseInt(System.getProperty("share.type", "2")),
                !"timeline".equals(System.getProperty("share.scene", "chat")));
        // with an icon, WeChat gets the request once the thumbnail has loaded
        shadowOf(Looper.getMainLooper()).idle();
        printSent(app);
    }

    /** Prints the requests that reached WeChat. */
    private static void printSent(Application app) {
        Intent sent;
        // Each getNextStartedActivity call removes the intent it returns, so every request is
        // printed once and the loop ends at null.
        while ((sent = shadowOf(app).getNextStartedActivity()) != null) {
            Bundle extras = sent.getExtras();
            // A request without a thumbnail prints as 0 bytes.
            byte[] thumb = extras.getByteArray("_wxobject_thumbdata");
            System.out.println("to WeChat: url " + extras.getString("_wxwebpageobject_webpageUrl")
                    + ", title " + extras.getString("_wxobject_title")
                    + ", description " + extras.getString("_wxobject_description")
                    + ", scene " + (extras.getInt("_wxapi_sendmessagetowx_req_scene") == 0 ? "chat" : "timeline")
                    + ", transaction " + extras.getString("_wxapi_basereq_transaction")
                    + ", thumbnail " + (thumb == null ? 0 : thumb.length) + " bytes");
        }
    }
}
