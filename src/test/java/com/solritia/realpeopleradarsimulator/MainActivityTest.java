/*
 * Drives MainActivity under Robolectric through its screens: start, types and radar, the unlock
 * and speed dialogs, the rate window and the ad entry points. Each test starts a fresh activity
 * after resetting the static action counter and inner-ad flag, because statics outlive an activity
 * and would carry an ad turn from one test into the next. Every click or back is followed by
 * idle() so work posted to the main looper runs before the asserts. Work that waits on the clock,
 * such as the video fetch, runs only when idleFor moves time on.
 */
package com.solritia.realpeopleradarsimulator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.solritia.appacheads.AdsDialog;
import com.solritia.appacheads.AdsIcon;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Kept so a test can drive the lifecycle on to destroy.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        MainActivity.actionCounter = 0;
        MainActivity.isInnerAds = false;
        // Gives every media player an empty media info, so the shadow player accepts whatever
        // sound source the activity sets.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        start();
    }

    // Going back to the types screen stops the radar's thread.
    @After
    public void stopRadar() {
        activity.switchRadarToTypes();
    }

    private void start() {
        // setup() runs create, start and resume, so the start screen is laid out before idle()
        // runs what those steps posted.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Lets the video service fetch its video.
    private static void fetchVideo() {
        // One second is the delay after which the video service reports a fetched video. idle()
        // alone does not move the clock, so without this no video is ready and an unlock shows the
        // not-downloaded toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private boolean visible(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private int picture(int id) {
        ImageView view = (ImageView) activity.findViewById(id);
        // Gives 0 for an empty ImageView, otherwise the resource id the drawable was made from, so
        // tests can compare against R ids.
        return view.getDrawable() == null ? 0 : shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private int background(int id) {
        return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
    }

    private Dialog shownDialog(String tag) {
        Dialog dialog = (Dialog) activity.getFragmentManager().findFragmentByTag(tag);
        // A fragment counts only while its dialog is on screen, so a dismissed dialog reads as
        // null.
        return dialog != null && dialog.getDialog().isShowing() ? dialog : null;
    }

    private void openTypes() {
        click(R.id.btn_start);
        // Clearing the counter after the start click lets each test begin on the types screen with
        // no ad turn pending.
        MainActivity.actionCounter = 0;
    }

    private void back() {
        activity.onBackPressed();
        idle();
    }

    @Test
    public void startShowsStartScreenAndPollsTheAdIconUntilDestroyed() {
        assertTrue(visible(R.id.screen_start));
        assertFalse(visible(R.id.screen_types));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        ImageView icon = (ImageView) activity.findViewById(R.id.imageViewIcon);
        assertTrue(icon.getDrawable() instanceof BitmapDrawable);

        // After destroy the icon is emptied and bitmapSet cleared. If polling still ran, two
        // seconds of looper time would set the ad image again, so the empty icon shows polling
        // stopped.
        controller.pause().stop().destroy();
        icon.setImageDrawable(null);
        activity.bitmapSet = false;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(icon.getDrawable());
    }

    @Test
    public void startButtonOpensTypes() {
        click(R.id.btn_start);
        assertTrue(visible(R.id.screen_types));
        assertFalse(visible(R.id.screen_start));
    }

    @Test
    public void everyThirdActionGoesThroughAnAdWhoseCloseSwitches() {
        openTypes();
        // Below the third action, the switch happens at once.
        back();
        click(R.id.btn_start);
        assertTrue(visible(R.id.screen_types));
        // The counter now stands at two after the back and the start click, so the next back is
        // the third action; with inner ads chosen, it opens the inner ad instead of switching.
        MainActivity.isInnerAds = true;
        back();
        // The inner ad is shown and the screen stays until it is closed.
        AdsDialog ad = (AdsDialog) activity.getSupportFragmentManager().findFragmentByTag("tag");
        assertTrue(ad.getDialog().isShowing());
        assertTrue(visible(R.id.screen_types));
        // Closing the ad fires its close callback, and only then does the pending switch to the
        // start screen happen.
        ad.dismiss();
        idle();
        assertTrue(visible(R.id.screen_start));

        // Next time it is the interstitial's turn, which never loads here: the switch is not lost.
        click(R.id.btn_start);
        // Two again makes the next back the third action. The final assert shows the turn passes
        // back to the inner ad.
        MainActivity.actionCounter = 2;
        back();
        assertTrue(visible(R.id.screen_start));
        assertTrue(MainActivity.isInnerAds);
    }

    @Test
    public void peopleRadarTurnsAndShowsItsIconsAsTheSweepPassesThenBlanksThemAfterTheFade() throws Exception {
        openTypes();
        click(R.id.btn_people);
        assertTrue(visible(R.id.screen_radar));
        Icon[] icons = {activity.iconFirst, activity.iconSecond, activity.iconThird};
        boolean swept = false;
        // The radar turns on its own thread, so the loop sleeps real time in 10 ms steps, up to
        // about five seconds, and idles the looper to run what that thread posted. It stops once
        // any icon has an animation, which means the sweep has reached it.
        for (int i = 0; i < 500 && !swept; i++) {
            Thread.sleep(10);
            idle();
            for (Icon icon : icons) {
                swept |= icon.getAnimation() != null;
            }
        }
        assertTrue(swept);
        assertTrue(activity.scanLine.getRotation() != 0);
        for (Icon icon : icons) {
            // Each icon was placed inside the radar circle: its distance from the centre, taken
            // from mX and mY, is below radius.
            assertTrue(Math.hypot(icon.getmX(), icon.getmY()) < activity.radius);
        }

        // The same sweep, one tick at a time.
        activity.isRotationOn = false;
        // With rotation off, the thread no longer changes angle, so the angles set below stay as
        // set; the sleep gives it time to see the flag.
        Thread.sleep(50);
        idle();
        Icon icon = activity.iconFirst;
        // (-40, -40) from the centre lies on the diagonal the test pairs with angle 225, where the
        // sweep is on the icon and appearIcon gives it the picture.
        icon.setmX(-40);
        icon.setmY(-40);
        activity.angle = 225;
        activity.appearIcon(icon, R.mipmap.people_icon);
        assertEquals(R.mipmap.people_icon, picture(icon.getId()));
        // With the sweep away at 100, the picture stays, because the fade started by the first
        // call has not ended and the icon is not yet marked hidden.
        activity.angle = 100;
        activity.appearIcon(icon, R.mipmap.people_icon);
        assertEquals(R.mipmap.people_icon, picture(icon.getId()));
        // Two seconds let the fade end. Its listener marks the icon hidden, so the next call with
        // the sweep still away blanks it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        activity.appearIcon(icon, R.mipmap.people_icon);
        assertEquals(R.mipmap.empty, picture(icon.getId()));
    }

    @Test
    public void unlockingATypeByVideoSurvivesARestart() {
        fetchVideo();
        openTypes();
        assertEquals(R.mipmap.lock, picture(R.id.lock_2));
        // The man type is locked, so its button opens the unlock dialog instead of the radar.
        click(R.id.btn_man);
        assertFalse(visible(R.id.screen_radar));
        // The dialog's video button plays a video that is reported as fully watched at once, which
        // unlocks the type and clears its lock picture.
        shownDialog("types_dialog").getView().findViewById(R.id.btn_video).performClick();
        idle();
        assertNull(shownDialog("types_dialog"));
        assertEquals(R.mipmap.empty, picture(R.id.lock_2));
        click(R.id.btn_man);
        assertTrue(visible(R.id.screen_radar));
        assertEquals(R.mipmap.male_icon, activity.currentIconId);

        activity.switchRadarToTypes();
        start();
        // The new activity reads the saved flag, and for an unlocked type it sets no lock picture
        // at all, so this is 0 rather than empty; other types stay locked.
        assertEquals(0, picture(R.id.lock_2));
        assertEquals(R.mipmap.lock, picture(R.id.lock_3));
        openTypes();
        click(R.id.btn_woman);
        assertFalse(visible(R.id.screen_radar));
    }

    @Test
    public void unlockWithoutAReadyVideoShowsNotDownloaded() {
        // No fetchVideo here, so no video is ready: the toast appears and the lock stays.
        openTypes();
        click(R.id.btn_cat);
        shownDialog("types_dialog").getView().findViewById(R.id.btn_video).performClick();
        idle();
        assertEquals(activity.getString(R.string.not_download), ShadowToast.getTextOfLatestToast());
        assertEquals(R.mipmap.lock, picture(R.id.lock_4));
    }

    @Test
    public void lockedSpeedClampsToSixAndOpensThePowerDialogOnceUntilUnlocked() {
        fetchVideo();
        openTypes();
        click(R.id.btn_people);
        SeekBar seekBar = (SeekBar) activity.findViewById(R.id.seek_bar);
        // 8 and then 9 are both above the locked maximum, so each is pulled back to 6 and delta
        // follows. A single fragment shows the dialog opened only once while it was showing.
        seekBar.setProgress(8);
        seekBar.setProgress(9);
        idle();
        assertEquals(6, seekBar.getProgress());
        assertEquals(6, activity.delta);
        assertEquals(1, activity.getFragmentManager().getFragments().size());
        // Cancelling dismisses the dialog, which lets the next locked value open it again.
        shownDialog("speed_dialog").getDialog().cancel();
        idle();
        assertNull(shownDialog("speed_dialog"));

        seekBar.setProgress(8);
        idle();
        shownDialog("speed_dialog").getView().findViewById(R.id.btn_video).performClick();
        idle();
        assertEquals(R.mipmap.empty, picture(R.id.seek_bar_lock));
        // Once unlocked, 8 is kept and delta follows it.
        seekBar.setProgress(8);
        assertEquals(8, seekBar.getProgress());
        assertEquals(8, activity.delta);
    }

    @Test
    public void backGoesRadarToTypesToStartToFinish() {
        openTypes();
        click(R.id.btn_people);
        // Resetting the counter before each back keeps ad turns out of the screen changes.
        MainActivity.actionCounter = 0;
        back();
        assertTrue(visible(R.id.screen_types));
        assertFalse(activity.isRotationOn);
        back();
        assertTrue(visible(R.id.screen_start));
        MainActivity.actionCounter = 0;
        back();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rateWindowOpensFromTheFifthBackOutOfTheRadarAndTakesTheNextBack() {
        openTypes();
        // Each round enters the radar and backs out of it; only the fifth back out shows the rate
        // window.
        for (int i = 1; i <= 5; i++) {
            MainActivity.actionCounter = 0;
            click(R.id.btn_people);
            back();
            assertEquals(i == 5, visible(R.id.Rate_wnd));
        }
        assertTrue(visible(R.id.screen_types));
        MainActivity.actionCounter = 0;
        // With the window open, back only closes it and stays on the types screen.
        back();
        assertFalse(visible(R.id.Rate_wnd));
        assertTrue(visible(R.id.screen_types));
    }

    @Test
    public void lowRatingAsksForFeedbackAndHighRatingOpensTheStore() {
        click(R.id.btn_rate);
        assertTrue(visible(R.id.Rate_wnd));
        assertFalse(visible(R.id.btn_send));
        // Two stars fill stars one and two, switch the window to the feedback background and show
        // the text field, which stays hidden until a star is chosen.
        click(R.id.btn_star2);
        assertEquals(R.drawable.star1, background(R.id.btn_star1));
        assertEquals(R.drawable.star1, background(R.id.btn_star2));
        assertEquals(R.drawable.screen2, background(R.id.Rate_wnd));
        assertTrue(visible(R.id.Edit_text));
        click(R.id.btn_send);
        // The send sound lives in a private field, so it is read by reflection.
        assertTrue(((MediaPlayer) ReflectionHelpers.getField(activity, "send")).isPlaying());
        assertFalse(visible(R.id.Rate_wnd));
        assertEquals(activity.getString(R.string.send), ShadowToast.getTextOfLatestToast());

        click(R.id.btn_rate);
        click(R.id.btn_back);
        assertFalse(visible(R.id.Rate_wnd));
        click(R.id.btn_rate);
        // Five stars close the window and start a view intent for the app's store page.
        click(R.id.btn_star5);
        assertFalse(visible(R.id.Rate_wnd));
        assertEquals("https://play.google.com/store/apps/details?id=com.solritia.realpeopleradarsimulator",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void moreGamesOpensTheDeveloperPage() {
        click(R.id.btn_more);
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString()
                .startsWith("https://play.google.com/store/apps/dev?id="));
    }

    @Test
    public void touchingTheAdIconShowsTheIconAd() {
        // A down event is enough. The icon ad lives in the support fragment manager, unlike the
        // unlock dialogs, which use the framework one.
        activity.findViewById(R.id.imageViewIcon).dispatchTouchEvent(
                MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        idle();
        AdsIcon ad = (AdsIcon) activity.getSupportFragmentManager().findFragmentByTag("tag");
        assertTrue(ad.getDialog().isShowing());
    }
}
