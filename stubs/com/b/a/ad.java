// Stand-in for an image loading library (obfuscated com.b.a.ad): ad.a(context).a(uri).a(imageView)
// loads the image at uri into the view. This one decodes file:// and content:// images at once.
package com.b.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

import java.io.InputStream;

public class ad {
    private final Context context;
    private Uri uri;

    private ad(Context context) {
        this.context = context;
    }

    public static ad a(Context context) {
        return new ad(context);
    }

    public ad a(Uri uri) {
        this.uri = uri;
        return this;
    }

    /** Shows the image in the view; an image that cannot be read leaves the view as it was. */
    public void a(ImageView view) {
        Bitmap bitmap = null;
        try {
            if ("file".equals(uri.getScheme())) {
                bitmap = BitmapFactory.decodeFile(uri.getPath());
            } else {
                InputStream in = context.getContentResolver().openInputStream(uri);
                bitmap = BitmapFactory.decodeStream(in);
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
        }
    }
}
