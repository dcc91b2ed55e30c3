// Stand-in for the ad network SDK's ad click listener (obfuscated com.facebook.ads.b): a() runs
// when the user clicks a registered ad view.
package com.facebook.ads;

public interface b {
    void a();
}
