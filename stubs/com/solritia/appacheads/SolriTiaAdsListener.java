// Stand-in for the listener of the maker's own ad library, which is not to be had here.
package com.solritia.appacheads;

public interface SolriTiaAdsListener {

    void onAdLoaded();

    void onFailed();

    void onAdClosed();
}
