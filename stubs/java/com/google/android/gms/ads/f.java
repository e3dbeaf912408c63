// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt): the interstitial under the
// name that get_emploi and get_systeme use.
package com.google.android.gms.ads;

import android.content.Context;

public class f extends InterstitialAd {

    public f(Context context) {
        super(context);
    }

    public void a(String adUnitId) {
        setAdUnitId(adUnitId);
    }

    public void a(b_2 request) {
        loadAd(request);
    }

    public void a(AdListener listener) {
        setAdListener(listener);
    }
}
