// Stand-in for the Unity Ads 1.x video service, which no registry here serves. It plays no video:
// a "video" is fetched a moment after init and after each show, and show() tells the listener
// what a fully watched video tells it.
package com.unity3d.ads.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class UnityAds {

    private static final long FETCH_MILLIS = 1000;
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static IUnityAdsListener listener;
    private static boolean videoReady;

    private static final Runnable fetch = new Runnable() {
        @Override
        public void run() {
            videoReady = true;
            listener.onFetchCompleted();
        }
    };

    public static void init(Activity activity, String gameId, IUnityAdsListener unityAdsListener) {
        listener = unityAdsListener;
        videoReady = false;
        handler.removeCallbacks(fetch);
        handler.postDelayed(fetch, FETCH_MILLIS);
    }

    public static void changeActivity(Activity activity) {

    }

    public static boolean canShow() {
        return videoReady;
    }

    public static boolean canShowAds() {
        return videoReady;
    }

    /**
     * Unlike Unity Ads, which plays a video, this runs every callback at once.
     */
    public static void show() {
        if (!videoReady) {
            return;
        }
        videoReady = false;
        listener.onShow();
        listener.onVideoStarted();
        listener.onVideoCompleted("video", false);
        listener.onHide();
        handler.postDelayed(fetch, FETCH_MILLIS);
    }
}
