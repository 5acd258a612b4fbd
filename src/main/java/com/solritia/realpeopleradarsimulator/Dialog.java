package com.solritia.realpeopleradarsimulator;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The unlock dialog: shows the layout it was given, and its button plays the video that unlocks
 * what that layout offers.
 */
public class Dialog extends DialogFragment implements View.OnClickListener {

    public boolean isShowing;
    private MainActivity activity;
    private int layoutId;

    /**
     * Call this before showing: onCreateView needs layoutId and onClick needs activity.
     */
    void initDialog(MainActivity activity, int layoutId) {
        this.activity = activity;
        this.layoutId = layoutId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must contain btn_video, or findViewById gives null and this line throws.
        View view = inflater.inflate(layoutId, container, false);
        view.findViewById(R.id.btn_video).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        activity.showUnityAd(layoutId);
        // The dismiss comes after the call and always runs, so the dialog closes whether or not a
        // video plays.
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Lets onProgressChanged open the power dialog again.
        isShowing = false;
    }
}
