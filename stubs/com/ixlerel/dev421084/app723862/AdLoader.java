/*
 * Stand-in for the ad network's loader. The ad network is not rebuilt here: it serves no ad and
 * leaves each ad container empty.
 */
package com.ixlerel.dev421084.app723862;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;

import com.ixlerel.dev421084.app723862.ads.AdPlacements;

public final class AdLoader {
    private AdLoader() {
    }

    public static void initialize(Context context) {
    }

    public static void loadAd(Activity activity, LinearLayout container, AdPlacements placement) {
    }
}
