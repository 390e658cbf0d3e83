// Stand-in for the ad service: it loads and shows no ads, so that the app's calls to it run.
package com.norverio.fast.videodownloader.adservices;

import android.content.Context;

public class AdManager {
    private static final AdManager instance = new AdManager();

    public static AdManager getInstance(Context context) {
        return instance;
    }
}
