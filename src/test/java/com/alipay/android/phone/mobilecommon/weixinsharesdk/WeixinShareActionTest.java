/*
 * Tests WeixinShareAction under Robolectric by doing the host's part. Before each test, a share
 * listener and an image service are registered in ShareUtils. After each test they are removed and
 * both hot-patch fields are cleared, because these statics would otherwise carry over into the
 * next test. The listener records refusals in heard, the image service records each path before
 * loading it, and the callback collects built requests instead of sending them.
 * shareWebPageMessage is checked through the activity it starts in WeChat. getWebPageMessage is
 * checked through the callback, which receives a request loaded from a URL only after the main
 * looper is idled.
 */
package com.alipay.android.phone.mobilecommon.weixinsharesdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;

import com.alipay.android.phone.mobilecommon.multimedia.api.MultimediaImageService;
import com.alipay.android.phone.mobilecommon.multimedia.graphics.data.APImageLoadRequest;
import com.alipay.instantrun.ChangeQuickRedirect;
import com.alipay.instantrun.ConstructorCode;
import com.alipay.mobile.common.ShareUtils;
import com.alipay.mobile.common.share.ShareContent;
import com.alipay.mobile.common.share.ShareException;
import com.alipay.mobile.framework.service.ShareService;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WeixinShareActionTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Each report the listener heard, in order: a status code, or a message when the code is 0.
     */
    private final List<Object> heard = new ArrayList<>();
    /**
     * Paths the image service was asked to load, in order. It stays empty when the content already
     * carries image bytes.
     */
    private final List<String> loadedPaths = new ArrayList<>();
    /**
     * Requests handed to the callback, in order; the callback in the next line appends to it.
     */
    private final List<SendMessageToWX.Req> requests = new ArrayList<>();
    private final WeixinShareAction.ImageCallBack callback = requests::add;

    @Before
    public void registerHostServices() {
        // A ShareException built from a message keeps status code 0, so coded and message-only
        // refusals can share one list.
        ShareService.ShareActionListener listener = (shareType, e) ->
                heard.add(e.getStatusCode() != 0 ? (Object) e.getStatusCode() : e.getMessage());
        // The lambda works as a ShareService because that interface has a single method.
        ShareUtils.registerService(ShareService.class.getName(), (ShareService) () -> listener);
        ShareUtils.registerService(MultimediaImageService.class.getName(), new MultimediaImageService() {
            @Override
            public void loadImage(APImageLoadRequest req) {
                loadedPaths.add(req.path);
                // Hands the request on to the normal load, so the displayer is still called on the
                // main looper.
                super.loadImage(req);
            }
        });
    }

    @After
    public void reset() {
        // Registering null below makes later lookups find no service. This is what the last part
        // of the thumbnail test relies on when it registers null mid-test.
        WeixinShareAction.instantRunRedirect = null;
        WeixinShareAction$2.instantRunRedirect = null;
        ShareUtils.registerService(ShareService.class.getName(), null);
        ShareUtils.registerService(MultimediaImageService.class.getName(), null);
    }

    /**
     * The URL, title and description are fixed; only the image bytes and the two image URLs vary
     * between tests.
     */
    private static ShareContent content(byte[] image, String iconUrl, String imgUrl) {
        ShareContent content = new ShareContent();
        content.setUrl("https://example.com/page");
        content.setTitle("Title");
        content.setContent("Description");
        content.setImage(image);
        content.setIconUrl(iconUrl);
        content.setImgUrl(imgUrl);
        return content;
    }

    @Test
    public void sharesTheWebPageToWeChat() {
        // Installs WeChat at level 620823808, the level at which sharing is accepted.
        WeixinShareExample.installWeChat(app, 620823808);
        // Image bytes are given, so no image is loaded and the activity starts during this call. A
        // scene flag of false gives the timeline scene asserted below.
        WeixinShareAction.shareWebPageMessage(app, content(new byte[]{1, 2}, null, null), "wxappid", 2, false);

        // The request reaches WeChat as a started activity, and its fields are read from the
        // intent's extras.
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mm.plugin.base.stub.WXEntryActivity", sent.getComponent().getClassName());
        Bundle extras = sent.getExtras();
        assertEquals("https://example.com/page", extras.getString("_wxwebpageobject_webpageUrl"));
        assertEquals("Title", extras.getString("_wxobject_title"));
        assertEquals("Description", extras.getString("_wxobject_description"));
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, extras.getInt("_wxapi_sendmessagetowx_req_scene"));
        // A successful share stores the app id and share type in static fields.
        assertEquals("wxappid", WeixinShareAction.mAppid);
        assertEquals(2, WeixinShareAction.mShareType);
        assertTrue(heard.isEmpty());
    }

    @Test
    public void refusesBadInputAndMissingOrOldWeChat() {
        // mAppid is seeded so the test can show that refused calls leave it unchanged.
        WeixinShareAction.mAppid = "earlier";
        // Null content, share type 0 and an empty app id are each refused with code 1003.
        WeixinShareAction.shareWebPageMessage(app, null, "wxappid", 2, true);
        WeixinShareAction.shareWebPageMessage(app, content(null, null, null), "wxappid", 0, true);
        WeixinShareAction.shareWebPageMessage(app, content(null, null, null), "", 2, true);
        assertEquals(Arrays.asList(1003, 1003, 1003), heard);
        assertEquals("earlier", WeixinShareAction.mAppid);

        // No WeChat package is installed yet, so the listener hears the first message asserted
        // below.
        WeixinShareAction.shareWebPageMessage(app, content(null, null, null), "wxappid", 2, true);
        // Level 620823807 is one below the level in sharesTheWebPageToWeChat, and it produces the
        // second message.
        WeixinShareExample.installWeChat(app, 620823807);
        WeixinShareAction.shareWebPageMessage(app, content(null, null, null), "wxappid", 2, true);
        assertEquals(Arrays.asList(1003, 1003, 1003, "微信版本未安装", "微信版本不支持分享"), heard);
        // None of the refused calls started an activity.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void buildsTheRequestFromImageBytesForEitherScene() {
        byte[] image = {1, 2, 3};
        // A scene flag of true gives the chat scene. Because image bytes are present, the icon URL
        // is never loaded and the request reaches the callback during the call.
        WeixinShareAction.getWebPageMessage(content(image, "/icon.png", null), true, callback);
        WeixinShareAction.getWebPageMessage(content(image, "/icon.png", null), false, callback);

        assertEquals(2, requests.size());
        SendMessageToWX.Req chat = requests.get(0);
        assertArrayEquals(image, chat.message.thumbData);
        assertEquals(SendMessageToWX.Req.WXSceneSession, chat.scene);
        // The transaction is built from the prefix "webpage" plus a suffix.
        assertTrue(chat.transaction.startsWith("webpage"));
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, requests.get(1).scene);
        assertTrue(loadedPaths.isEmpty());
    }

    @Test
    public void loadsTheThumbnailFromTheIconUrlThenTheImageUrl() throws Exception {
        // The icon is a blue 32×32 PNG and the image URL is a red one, so the pixel colour shows
        // which of the two became the thumbnail.
        String icon = WeixinShareExample.writeIcon(Color.BLUE);
        WeixinShareAction.getWebPageMessage(content(null, icon, WeixinShareExample.writeIcon(Color.RED)), true, callback);
        // The loaded image is posted to the main looper, so nothing reaches the callback until the
        // looper is idled.
        assertTrue(requests.isEmpty());

        // the page is shared once, with its thumbnail
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, requests.size());
        assertEquals(SendMessageToWX.Req.WXSceneSession, requests.get(0).scene);
        byte[] thumbData = requests.get(0).message.thumbData;
        Bitmap thumbnail = BitmapFactory.decodeByteArray(thumbData, 0, thumbData.length);
        // The thumbnail keeps the icon's 32-pixel width, and the blue pixel shows that the icon
        // URL won over the image URL.
        assertEquals(32, thumbnail.getWidth());
        assertEquals(Color.BLUE, thumbnail.getPixel(5, 5));

        // without an icon the image URL is loaded; a failed load shares the page without a thumbnail
        WeixinShareAction.getWebPageMessage(content(null, "", "/missing.png"), true, callback);
        shadowOf(Looper.getMainLooper()).idle();
        // Each share loaded exactly one path: the icon for the first share, the image URL for the
        // second.
        assertEquals(Arrays.asList(icon, "/missing.png"), loadedPaths);
        assertEquals(2, requests.size());
        // The failed load reaches the displayer as a null drawable, and the request is still sent,
        // with no thumbnail data.
        assertNull(requests.get(1).message.thumbData);

        // so does a host without the image service
        ShareUtils.registerService(MultimediaImageService.class.getName(), null);
        // With no image service registered, the request goes out during the call without waiting
        // for the looper, and it has no thumbnail.
        WeixinShareAction.getWebPageMessage(content(null, icon, null), true, callback);
        assertEquals(3, requests.size());
        assertNull(requests.get(2).message.thumbData);
    }

    /** A hot patch that takes the calls with the given ids and answers them with result. */
    private static ChangeQuickRedirect patch(Object result, String... ids) {
        return new ChangeQuickRedirect() {
            @Override
            public boolean isSupported(String id, Object thiz, Object[] args) {
                return Arrays.asList(ids).contains(id);
            }

            @Override
            public Object dispatch(String id, Object thiz, Object[] args) {
                return result;
            }
        };
    }

    @Test
    public void aHotPatchTakesTheCallsItSupports() {
        SendMessageToWX.Req patched = new SendMessageToWX.Req();
        patched.message = new WXMediaMessage();
        // Between them, ids "3" and "5" cover both calls below. As a result, the null content
        // raises no refusal and the patched request is what reaches the callback.
        WeixinShareAction.instantRunRedirect = patch(patched, "3", "5");
        WeixinShareAction.shareWebPageMessage(app, null, "wxappid", 2, true);
        assertTrue(heard.isEmpty());
        WeixinShareAction.getWebPageMessage(content(new byte[]{1}, null, null), true, callback);
        assertSame(patched, requests.get(0));
        // Cleared so that the display call further down runs through the unpatched
        // WeixinShareAction.
        WeixinShareAction.instantRunRedirect = null;

        // the patched constructor's fields come in the order callback, message, scene flag
        WXMediaMessage msg = new WXMediaMessage();
        List<Object> finished = new ArrayList<>();
        // Id "0" patches the constructor. The ConstructorCode's values replace the arguments given
        // to new in the next statement, which are a fresh message, true and a null callback.
        WeixinShareAction$2.instantRunRedirect = patch(new ConstructorCode(callback, msg, Boolean.FALSE) {
            @Override
            public void afterSuper(Object thiz) {
                finished.add(thiz);
            }
        }, "0");
        WeixinShareAction$2 displayer = new WeixinShareAction$2(new WXMediaMessage(), true, null);
        // afterSuper ran exactly once, with the object just built.
        assertEquals(Arrays.asList(displayer), finished);
        // Displaying a 2×2 bitmap sends a request built from the patched fields: it goes to
        // callback rather than to the null callback passed in, it carries msg, and its FALSE flag
        // gives the timeline scene.
        displayer.display(null, new BitmapDrawable(null, Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888)), "");
        assertSame(msg, requests.get(1).message);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, requests.get(1).scene);
    }
}
