// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt): the listener that the
// stand-in ads call once loaded.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }
}
