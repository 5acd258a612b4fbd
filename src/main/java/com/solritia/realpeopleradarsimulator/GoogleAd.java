/*
 * Loads a banner into the layout's adView as soon as it is constructed, registering the device
 * named by the tester_id string as a test device.
 */
package com.solritia.realpeopleradarsimulator;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * The Google banner at the bottom of the main layout.
 */
public class GoogleAd {

    public GoogleAd(Activity activity) {
        AdView adView = activity.findViewById(R.id.adView);
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        adRequestBuilder.addTestDevice(activity.getString(R.string.tester_id));
        adView.loadAd(adRequestBuilder.build());
    }
}
