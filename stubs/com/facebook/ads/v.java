// Stand-in for the ad network SDK's loaded-ads holder (obfuscated com.facebook.ads.v). The real
// network cannot be reached here, so building one serves a plain native ad made on the spot.
package com.facebook.ads;

import android.content.Context;

public class v {
    private final k ad;

    public v(Context context) {
        ad = new k(context);
    }

    /** The loaded native ad. */
    public k a() {
        return ad;
    }
}
