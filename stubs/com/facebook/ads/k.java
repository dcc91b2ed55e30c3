// Stand-in for the ad network SDK's native ad (obfuscated com.facebook.ads.k): title b(), body c(),
// icon a().a() (a URL), call-to-action text d(); a(View) registers the view that shows the ad and
// a(b) sets the click listener. This ad is served by the stand-in itself: a plain text ad with a
// one-colour icon written to the cache folder. It counts the impressions and clicks it sees.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

public class k implements View.OnClickListener {
    /** The icon of an ad: a() is its URL. */
    public static class Image {
        private final String url;

        Image(String url) {
            this.url = url;
        }

        public String a() {
            return url;
        }
    }

    public int impressions;
    public int clicks;
    private b listener;
    private final Image icon;

    k(Context context) {
        File file = new File(context.getCacheDir(), "ad_icon.png");
        try {
            Bitmap bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.rgb(0x33, 0x99, 0xcc));
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        icon = new Image(Uri.fromFile(file).toString());
    }

    public String b() {
        return "Sample app";
    }

    public String c() {
        return "A sample ad served by the ad stand-in.";
    }

    public Image a() {
        return icon;
    }

    public String d() {
        return "Install";
    }

    /** Registers the view that shows this ad: counts an impression, and a click on it counts too. */
    public void a(View view) {
        impressions++;
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        clicks++;
        if (listener != null) {
            listener.a();
        }
    }

    public void a(b listener) {
        this.listener = listener;
    }
}
