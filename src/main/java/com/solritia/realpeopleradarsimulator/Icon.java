package com.solritia.realpeopleradarsimulator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A radar icon: its position (mX, mY) is measured from the radar's centre, and it stays hidden
 * until the sweep shows it.
 */
public class Icon extends ImageView {

    private float mX, mY;
    /**
     * Starts true, so a new icon counts as hidden until setHide(false) is called.
     */
    private boolean hide = true;

    public Icon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getmX() {
        return mX;
    }

    public void setmX(float mX) {
        this.mX = mX;
    }

    public float getmY() {
        return mY;
    }

    public void setmY(float mY) {
        this.mY = mY;
    }

    // Moves the icon to its position, as initIcons does.
    public void translate() {
        // Translation is an offset from the laid-out place, so that place must be the radar's
        // centre for mX and mY to hold.
        setTranslationX(mX);
        setTranslationY(mY);
    }

    public boolean isHide() {
        return hide;
    }

    public void setHide(boolean hide) {
        this.hide = hide;
    }
}
