// Stand-in for the icon ad of the maker's own ad library, which is not to be had here: its image
// is a plain solid-colour square made in code, and shown it is the same plain ad dialog.
package com.solritia.appacheads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

public class AdsIcon extends AdsDialog {

    private Bitmap image;

    @Override
    public void LoadAd(String appId, Context context) {
        image = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.rgb(255, 140, 60));
        super.LoadAd(appId, context);
    }

    public Bitmap getImage() {
        return image;
    }
}
