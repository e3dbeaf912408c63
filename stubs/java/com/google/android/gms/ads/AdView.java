// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt): a banner view that layouts
// hold, measured as a banner (full width, 50 dp high); loading a request only logs it.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                (int) (50 * getResources().getDisplayMetrics().density));
    }

    /**
     * Only logs here; the real AdView requests and displays a banner.
     */
    public void loadAd(AdRequest request) {
        Log.i("AdView", "banner loaded");
    }
}
