// Stand-in for the Google Mobile Ads SDK public API: loads answer "no fill", nothing is shown.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** An empty banner view whose loads answer "no fill". */
public class AdView extends View {
    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String id) {
    }

    public void setAdSize(AdSize size) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        NoFill.post(() -> {
            if (listener != null) listener.onAdFailedToLoad(NoFill.error());
        });
    }
}
