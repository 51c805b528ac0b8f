// Stand-in for the ad service's banner view: a plain grey 50dp box saying "Ad"; loads nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
    public AdView(Context context) {
        super(context);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.LTGRAY);
        setHeight((int) (50 * getResources().getDisplayMetrics().density));
    }

    /**
     * Ignored; the real AdView's loadAd throws when the size or unit id is unset.
     */
    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /** Nothing was loaded, so there is nothing to release. */
    public void destroy() {
    }

    public void loadAd(AdRequest request) {
        Log.i("AdView", "loadAd: placeholder shown, nothing loaded");
    }
}
