package com.solritia.realpeopleradarsimulator;

import android.view.animation.Animation;

/**
 * The fade of a radar icon: when it ends, the icon is marked hidden, so that appearIcon may blank
 * it.
 */
public class IconAnimation implements Animation.AnimationListener {

    public final Animation animation;
    private final Icon icon;

    public IconAnimation(Icon icon, Animation animation) {
        this.icon = icon;
        this.animation = animation;
        // An Animation keeps one listener, so this replaces any earlier one, and the Animation
        // must not be shared with another IconAnimation.
        animation.setAnimationListener(this);
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        icon.setHide(true);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
