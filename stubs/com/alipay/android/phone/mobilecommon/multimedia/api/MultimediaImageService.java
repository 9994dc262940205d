// Stand-in for the host app's image service, which the host registers through ShareUtils: loads the
// image at a local path or URL and hands it to the request's displayer on the main thread.
package com.alipay.android.phone.mobilecommon.multimedia.api;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;

import com.alipay.android.phone.mobilecommon.multimedia.graphics.data.APImageLoadRequest;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class MultimediaImageService {
    public void loadImage(final APImageLoadRequest req) {
        BitmapDrawable loaded = null;
        try {
            URL url = req.path.contains("://") ? new URL(req.path) : new File(req.path).toURI().toURL();
            URLConnection connection = url.openConnection();
            connection.setConnectTimeout(req.getTimeout() * 1000);
            connection.setReadTimeout(req.getTimeout() * 1000);
            try (InputStream in = connection.getInputStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                loaded = bitmap == null ? null : new BitmapDrawable(null, bitmap);
            }
        } catch (Exception e) {
            // the displayer hears of a failed load as a null drawable
        }
        final BitmapDrawable drawable = loaded;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                req.displayer.display(null, drawable, req.path);
            }
        });
    }
}
