// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt): the request builder under
// the name that get_emploi and get_systeme use; a() builds the request.
package com.google.android.gms.ads;

public class d_2 {

    public b_2 a() {
        return new b_2();
    }
}
