// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt): the ad request under the
// name that get_emploi and get_systeme use.
package com.google.android.gms.ads;

public class b_2 extends AdRequest {
}
