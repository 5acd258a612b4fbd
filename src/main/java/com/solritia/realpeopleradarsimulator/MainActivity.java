/*
 * Runs a radar toy with three screens (start, types and radar) that are switched by changing their
 * visibility. On the radar screen, a worker thread paces a loop that posts work to the UI thread.
 * That work spins a scan line, moves three icons at random and flashes each icon as the line
 * passes it. Paid types and high speeds stay locked until a Unity Ads video completes, and the
 * unlocks are stored as "true" values in a DataKeeper. Clicks, back presses and seek-bar changes
 * raise a shared counter. When that counter passes 2, the next navigation goes through an ad, and
 * the ad's close callback performs the delayed screen switch.
 */
package com.solritia.realpeopleradarsimulator;

import android.app.DialogFragment;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;

import com.solritia.appacheads.AdsDialog;
import com.solritia.appacheads.AdsIcon;
import com.solritia.appacheads.SolriTiaAdsListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.ads.android.IUnityAdsListener;
import com.unity3d.ads.android.UnityAds;

/**
 * The activity is its own listener for Unity Ads, for touches on the ad icon, for button clicks
 * and for the speed seek bar, so every callback below reads and writes the same fields.
 */
public class MainActivity extends AppCompatActivity  implements IUnityAdsListener, View.OnTouchListener, View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    private static final String TAG = MainActivity.class.getSimpleName();
    public InterstitialAd interstitial;
    /////////////////////solritia ads ////////////////////////////////

    boolean bitmapSet;
    AdsIcon solritiaIcon;
    ImageView adsIconImage;
    Bitmap iconImage;
    AdsDialog adsDialog;
    Handler iconHandler;
    Runnable iconRunnable;
    /**
     * Static, so this count and isInnerAds are shared by every instance in the process and survive
     * the activity being recreated. onBackPressed, onClick and onProgressChanged each add 1, and
     * showMixInterstitial sets it back to 0 once it passes 2.
     */
    static int actionCounter = 0;
    /**
     * Picks the ad for the next back navigation. Each ad shown flips it, so while the ad dialog is
     * loaded, back navigations alternate between the two kinds. It starts false, so the
     * interstitial comes first.
     */
    static boolean isInnerAds;

    /////////////////////////////////////////////////////////

    Dialog dialog, powerDialog;
    /**
     * Built while the activity is constructed on the main thread, so it posts to the main looper;
     * the radar worker thread relies on this to reach views.
     */
    Handler rotationHandler = new Handler();
    int currentIconId, currentLockId, currentDialogLayoutId;
    ImageView scanLine;
    /**
     * angle is the scan line rotation in degrees (0 to 359). delta holds the last allowed seek-bar
     * progress. radius is in pixels and is set by initScanLine. counter paces the icon drift.
     */
    int counter, delta = 1, angle = 1, radius;
    /**
     * volatile because the radar worker thread reads isRotationOn in its loop condition while the
     * UI thread writes it.
     */
    volatile boolean isRotationOn = true, iconsIsInit, scanLineIsInit;
    String move = "forward";// значение направления движения : назад или вперед
    /**
     * Counts back presses made from the radar screen; onBackPressed uses it to decide when to open
     * the rating window.
     */
    int count_rate = 0;
    private MediaPlayer send;
    GoogleAd googleAd;
    /**
     * Keys are icon resource ids written as strings. A value of "true" unlocks that type, and the
     * same id followed by "speed" unlocks its high speeds.
     */
    DataKeeper dataKeeper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature and flags come before setContentView, because requestWindowFeature
        // throws once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        adsIconImage = (ImageView) findViewById(R.id.imageViewIcon);
        adsIconImage.setOnTouchListener(this);
        solritiaIcon = new AdsIcon();
        requestNewSolritiaIcon();
        // Loading of the icon ad starts first, then iconInitialize polls until its image can be
        // shown.
        iconInitialize();

        // Created before initLocks, which reads stored unlock keys from it.
        dataKeeper = new DataKeeper(this);
        initInterstitial();
        initAd();
        initListeners();
        initSeekBar();
        initDialogs();
        initLocks();

        send = MediaPlayer.create(this, R.raw.send);
    }

    // icons parameters
    int fadeCounterFirst = 0, fadeCounterSecond = 0, fadeCounterThird = 0;

    /**
     * Runs once and places the three icons relative to their layout positions: up-left, up-right
     * and below the center. Each offset is half the radius on each axis. With radius 200 this
     * gives (-100,-100), (100,-100) and (1,100). It needs the radius from initScanLine, which
     * showRadar calls first; with radius 0 all three icons would sit at the center.
     */
    void initIcons() {
        if (!iconsIsInit) {
            iconFirst = (Icon) findViewById(R.id.icon_1);
            iconSecond = (Icon) findViewById(R.id.icon_2);
            iconThird = (Icon) findViewById(R.id.icon_3);

            iconFirst.setmX(-radius / 2);
            iconFirst.setmY(-radius / 2);
            iconFirst.setTranslationX(iconFirst.getmX());
            iconFirst.setTranslationY(iconFirst.getmY());

            iconSecond.setmX(radius / 2);
            iconSecond.setmY(-radius / 2);
            iconSecond.setTranslationX(iconSecond.getmX());
            iconSecond.setTranslationY(iconSecond.getmY());

            // An x of 1 instead of 0 keeps the divisor in appearIcon's atan non-zero for this
            // icon's starting position.
            iconThird.setmX(1);
            iconThird.setmY(radius / 2);
            iconThird.setTranslationY(iconThird.getmY());
            iconThird.setTranslationX(iconThird.getmX());
            iconsIsInit = true;
        }
    }

    /**
     * Puts a lock image over each paid type whose key is still empty in the DataKeeper. The two
     * arrays are paired by index, so they must keep the same order and length. The people type has
     * no entry and is never locked.
     */
    void initLocks() {
        int[] idsLock = {R.id.lock_2, R.id.lock_3, R.id.lock_4, R.id.lock_5, R.id.lock_6};
        int[] idsIcon = {R.mipmap.male_icon, R.mipmap.female_icon, R.mipmap.cat_icon, R.mipmap.dog_icon, R.mipmap.pot_icon};
        for (int i = 0; i < idsLock.length; i++) {
            if (dataKeeper.loadText(String.valueOf(idsIcon[i])).equals("")) {
                ((ImageView) findViewById(idsLock[i])).setImageResource(R.mipmap.lock);
            }
        }
    }

    void initSeekBar() {
        SeekBar seekBar = (SeekBar) findViewById(R.id.seek_bar);
        seekBar.getProgressDrawable().setColorFilter(Color.parseColor("#38AB5B"), PorterDuff.Mode.SRC_IN);
        seekBar.getThumb().setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN);
    }

    /**
     * dialog offers to unlock a type and powerDialog offers the high speeds. onVideoCompleted
     * tells the two rewards apart by these same layout ids, which showUnityAd stores.
     */
    private void initDialogs() {
        dialog = new Dialog();
        powerDialog = new Dialog();
        dialog.initDialog(this, R.layout.dialog);
        powerDialog.initDialog(this, R.layout.dialog_power);
        dialog.setStyle(DialogFragment.STYLE_NO_FRAME, dialog.getTheme());
        powerDialog.setStyle(DialogFragment.STYLE_NO_FRAME, powerDialog.getTheme());
        dialog.setStyle(DialogFragment.STYLE_NO_TITLE, dialog.getTheme());
        powerDialog.setStyle(DialogFragment.STYLE_NO_TITLE, powerDialog.getTheme());
    }

    private void initAd() {
        googleAd = new GoogleAd(this);
        // Unity Ads reports back through this activity's IUnityAdsListener methods below.
        UnityAds.init(MainActivity.this, getString(R.string.unity_id), this);
        UnityAds.changeActivity(this);
        adsDialog = new AdsDialog();
        adsDialog.setListener(new SolriTiaAdsListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onFailed() {

            }

            // Loads the next ad, then completes the navigation that the ad held back. Going back
            // moves radar to types, types to start, or else leaves the activity. Going forward
            // only moves start to types.
            @Override
            public void onAdClosed() {
                adsDialog.LoadAd("YOUR_SOLRITIA_APP_ID", getApplicationContext());
                if (move == "back") {
                    if (findViewById(R.id.screen_radar).getVisibility() == View.VISIBLE) {
                        switchRadarToTypes();
                    } else if (findViewById(R.id.screen_types).getVisibility() == View.VISIBLE) {
                        switchTypesToStart();
                    } else {
                        MainActivity.super.onBackPressed();
                    }
                } else {
                    if (findViewById(R.id.screen_start).getVisibility() == View.VISIBLE) {
                        switchStartToTypes();
                    }
                }
            }
        });

        adsDialog.LoadAd("YOUR_SOLRITIA_APP_ID", getApplicationContext());
    }
    /**
     * Puts an ad in front of a navigation once the action counter passes 2. Example: a click makes
     * the counter 1, a seek change makes it 2, and the back press that makes it 3 resets it to 0
     * and shows an ad. The screen then switches in that ad's close callback. At 2 or below, the
     * switch happens right here.
     */
    void showMixInterstitial(final boolean isOnBack)
    {
        if (actionCounter>2) {
            actionCounter=0;
            // Only back navigation can use the ad dialog; forward navigation always uses the
            // interstitial.
            if (isOnBack && isInnerAds && adsDialog.isLoaded()) {
                adsDialog.show(getSupportFragmentManager(), "tag");
                isInnerAds = false;
                Log.e(TAG, "show inner");
            } else {
                showInterstitial();
                isInnerAds = true;
                Log.e(TAG, "show google");
            }
        } else {
            // Same rule as the close callbacks, except that forward here also moves types to
            // radar.
            if (move == "back") {
                if (findViewById(R.id.screen_radar).getVisibility() == View.VISIBLE) {
                    switchRadarToTypes();
                } else if (findViewById(R.id.screen_types).getVisibility() == View.VISIBLE) {
                    switchTypesToStart();
                } else {
                    // Calls the framework's back handling directly, skipping this class's
                    // override, so the activity is left without counting another action.
                    super.onBackPressed();
                }
            } else if (move == "forward") {
                if (findViewById(R.id.screen_start).getVisibility() == View.VISIBLE) {
                    switchStartToTypes();
                } else if (findViewById(R.id.screen_types).getVisibility() == View.VISIBLE) {
                    switchTypesToRadar();
                }
            }
        }
    }

    /**
     * Records which dialog asked for the video so that onVideoCompleted grants the matching
     * reward. When no video can be shown, only a toast appears and nothing is unlocked.
     */
    public void showUnityAd(int dialogLayoutId) {
        currentDialogLayoutId = dialogLayoutId;
        // Check if UnityAds ready before calling show
        if (UnityAds.canShow() && UnityAds.canShowAds()) {
            UnityAds.show();
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.not_download), Toast.LENGTH_SHORT).show();
        }
    }
    private void initListeners() {
        findViewById(R.id.btn_start).setOnClickListener(this);
        findViewById(R.id.btn_rate).setOnClickListener(this);
        findViewById(R.id.btn_more).setOnClickListener(this);
        findViewById(R.id.btn_people).setOnClickListener(this);
        findViewById(R.id.btn_man).setOnClickListener(this);
        findViewById(R.id.btn_woman).setOnClickListener(this);
        findViewById(R.id.btn_cat).setOnClickListener(this);
        findViewById(R.id.btn_dog).setOnClickListener(this);
        findViewById(R.id.btn_treasure).setOnClickListener(this);
        ((SeekBar) findViewById(R.id.seek_bar)).setOnSeekBarChangeListener(this);
    }

    /**
     * Builds one request that serves for the first load and for each reload after a close. The
     * listener also finishes the navigation that showMixInterstitial held back.
     */
    private void initInterstitial() {
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.banner_inter));

        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        adRequestBuilder.addTestDevice(getString(R.string.tester_id));
        // Build the ad request.
        final AdRequest  adRequest = adRequestBuilder.build();
        // Create ad listener
        interstitial.setAdListener(new AdListener() {
            public void onAdClosed() {
                interstitial.loadAd(adRequest);
                if (move == "back") {
                    if (findViewById(R.id.screen_radar).getVisibility() == View.VISIBLE) {
                        switchRadarToTypes();
                    } else if (findViewById(R.id.screen_types).getVisibility() == View.VISIBLE) {
                        switchTypesToStart();
                    } else {
                        MainActivity.super.onBackPressed();
                    }
                } else {
                    if (findViewById(R.id.screen_start).getVisibility() == View.VISIBLE) {
                        switchStartToTypes();
                    }
                }
            }
        });
        interstitial.loadAd(adRequest);
    }

    public void showInterstitial() {
        // Show the ad if it's ready
        if (interstitial != null && interstitial.isLoaded()) {
            interstitial.show();
        } else if (interstitial != null) {
            // With no ad ready, its close path still runs, so the screen switch is not lost.
            interstitial.getAdListener().onAdClosed();
        }
    }
    @Override
    public void onBackPressed() {
        move = "back";
        actionCounter++;
        if (findViewById(R.id.Rate_wnd).getVisibility() == View.VISIBLE) {
            findViewById(R.id.Rate_wnd).setVisibility(View.INVISIBLE);
        } else if (findViewById(R.id.screen_radar).getVisibility() == View.VISIBLE) {
            // The check comes before the increment, so the rating window opens on the fifth back
            // press from the radar screen and on each later one. The navigation below still goes
            // ahead.
            if (count_rate > 3) {
                findViewById(R.id.Rate_wnd).setVisibility(View.VISIBLE);
            }
            count_rate++;
            showMixInterstitial(true);
        } else if (findViewById(R.id.screen_types).getVisibility() == View.VISIBLE) {
            showMixInterstitial(true);
        } else {
            // From the start screen, the default back handling leaves the activity.
            super.onBackPressed();
        }
    }

    private void moreGames() {
        String url = "https://play.google.com/store/apps/dev?id=0000000000000000000";
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }

    @Override
    public void onHide() {

    }

    @Override
    public void onShow() {

    }

    @Override
    public void onVideoStarted() {

    }

    @Override
    public void onVideoCompleted(String rewardItemKey, boolean skipped) {
        // The layout id comes from the last showUnityAd call. R.layout.dialog unlocks the current
        // type and clears its lock image; dialog_power unlocks the current type's high speeds and
        // clears the seek-bar lock. These keys match what showRadar and onProgressChanged read.
        if (currentDialogLayoutId == R.layout.dialog) {
            dataKeeper.saveText(String.valueOf(currentIconId), "true");
            ((ImageView) findViewById(currentLockId)).setImageResource(R.mipmap.empty);
        } else if (currentDialogLayoutId == R.layout.dialog_power) {
            dataKeeper.saveText(String.valueOf(currentIconId) + "speed", "true");
            ((ImageView) findViewById(R.id.seek_bar_lock)).setImageResource(R.mipmap.empty);
        }
    }

    @Override
    public void onFetchCompleted() {

    }

    @Override
    public void onFetchFailed() {

    }

    void initScanLine() {
        if (!scanLineIsInit) {
            ImageView radar = (ImageView) findViewById(R.id.radar);
            scanLine = (ImageView) findViewById(R.id.scan_line);
            // This needs laid-out views: before layout the widths are 0, and scale divides by the scan
            // line width. Example: radar 500 and line 100 gives scale = 250 * 0.8 / 100 = 2.0 and
            // radius = 200.
            float scale = (float) (radar.getWidth() / 2 * 0.8 / scanLine.getWidth());
            radius = (int) (radar.getWidth() * 0.8 / 2);
            // After the scale, the translation shifts the line by half its unscaled width, and the
            // pivot moves from the middle of the line to its left end. The line then turns about
            // that end, and its drawn length equals radius (100 × 2.0 = 200 in the example above).
            scanLine.setScaleX(scale);
            scanLine.setTranslationX(scanLine.getWidth() / 2);
            scanLine.setPivotX(scanLine.getPivotX() - scanLine.getWidth() / 2);
            scanLineIsInit = true;
        }
    }

    void switchStartToTypes() {
        findViewById(R.id.screen_start).setVisibility(View.INVISIBLE);
        findViewById(R.id.screen_types).setVisibility(View.VISIBLE);
    }

    void switchTypesToStart() {
        findViewById(R.id.screen_start).setVisibility(View.VISIBLE);
        findViewById(R.id.screen_types).setVisibility(View.INVISIBLE);
    }

    void switchTypesToRadar() {
        // Only visibility and the rotation flag change here; the radar worker thread itself is
        // started by showRadar.
        isRotationOn = true; // метод switchRadarToTypes() ставит тут false
        findViewById(R.id.screen_radar).setVisibility(View.VISIBLE);
        findViewById(R.id.screen_types).setVisibility(View.INVISIBLE);
    }

    void switchRadarToTypes() {
        isRotationOn = false;
        findViewById(R.id.screen_radar).setVisibility(View.INVISIBLE);
        findViewById(R.id.screen_types).setVisibility(View.VISIBLE);
    }

    /**
     * Moves x by one random step of radius/25 pixels, left or right, using integer division. If
     * the new point would land on or outside the circle, the old x is kept. Example with radius
     * 200: the step is 8, so x 190 with y 0 can go to 198, but from 198 a +8 step to 206 is
     * rejected.
     */
    float getIconShiftX(Icon icon) {
        int direction = Math.random() > 0.5 ? 1 : -1;
        float x = icon.getmX() + radius * direction / 25;
        if (!(Math.sqrt(x * x + icon.getmY() * icon.getmY()) < radius)) {
            x = icon.getmX();
        }
        return x;
    }

    /**
     * Works like getIconShiftX with a step of radius/30 (6 for radius 200). iconsUpdate sets x
     * first, so this circle test uses the icon's new x.
     */
    float getIconShiftY(Icon icon) {
        int direction = Math.random() > 0.5 ? 1 : -1;
        float y = icon.getmY() + radius * direction / 30;
        if (!(Math.sqrt(y * y + icon.getmX() * icon.getmX()) < radius)) {
            y = icon.getmY();
        }
        return y;
    }

    void iconsUpdate() {
        iconFirst.setmX(getIconShiftX(iconFirst));
        iconFirst.setmY(getIconShiftY(iconFirst));
        iconFirst.translate();
        iconSecond.setmX(getIconShiftX(iconSecond));
        iconSecond.setmY(getIconShiftY(iconSecond));
        iconSecond.translate();
        iconThird.setmX(getIconShiftX(iconThird));
        iconThird.setmY(getIconShiftY(iconThird));
        iconThird.translate();
    }

    // Shows the icon when the scan line passes within 15 degrees of its polar angle
    void appearIcon(Icon icon, int iconId) {
        // y is negated because screen y grows downward, and the quadrant fixes bring atan's result
        // into a 0–359 counter-clockwise angle. The local angle shadows the field; this.angle is
        // the scan line. Example: x -50 and y -50 give atan(-1) = -45, plus 180 = 135. The scan
        // line turns clockwise, so 360 - this.angle is its counter-clockwise angle. With
        // this.angle 225 the window is 120..150, which shows the icon.
        int angle = (int) Math.toDegrees(Math.atan(-icon.getmY() / icon.getmX()));
        if (icon.getmX() < 0 && -icon.getmY() > 0) {
            angle += 180;
        } else if (icon.getmX() > 0 && -icon.getmY() < 0) {
            angle += 360;
        } else if (icon.getmX() < 0 && -icon.getmY() < 0) {
            angle += 180;
        }
        if (angle >= (360 - this.angle - 15) && angle <= (360 - this.angle + 15)) {
            icon.setHide(false);
            icon.setImageResource(iconId);
            IconAnimation iconAnimation = new IconAnimation(icon, AnimationUtils.loadAnimation(this, R.anim.hide));
            icon.startAnimation(iconAnimation.animation);
        } else {
            // Outside the window, an icon whose hide flag is set is cleared to the empty image.
            if (icon.isHide()) icon.setImageResource(R.mipmap.empty);
        }
    }

    Icon iconFirst, iconSecond, iconThird;

    /**
     * The people type is always open; any other type needs "true" under its icon id, or else the
     * unlock dialog opens instead of the radar. The speed resets to 0, and the seek-bar lock shows
     * whether this type's high speeds are unlocked.
     */
    void showRadar(int iconId, int id) {
        currentIconId = iconId;
        currentLockId = id;
        if (iconId == R.mipmap.people_icon || dataKeeper.loadText(String.valueOf(iconId)).equals("true")) {
            ((SeekBar) findViewById(R.id.seek_bar)).setProgress(0);
            if (dataKeeper.loadText(String.valueOf(iconId) + "speed").equals("true")) {
                ((ImageView) findViewById(R.id.seek_bar_lock)).setImageResource(R.mipmap.empty);
            } else {
                ((ImageView) findViewById(R.id.seek_bar_lock)).setImageResource(R.mipmap.lock);
                // The lock gets a quarter of its width as left padding and 20 px on the other
                // sides.
                int padding = findViewById(R.id.seek_bar_lock).getWidth() / 4;
                findViewById(R.id.seek_bar_lock).setPadding(padding, 20, 20, 20);
            }
            switchTypesToRadar();
            initScanLine();
            initIcons();
            scanLine.setRotation(0);
            // The worker thread only sleeps and counts; every view change is posted to
            // rotationHandler, which runs on the UI thread. The loop ends once isRotationOn turns
            // false in switchRadarToTypes or onDestroy.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    while (isRotationOn) {
                        rotationHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Each tick turns by delta/2+1 degrees, wrapping at 360. Progress
                                // 0 gives 1 degree and progress 6 gives 4, so with 10 ms sleeps
                                // progress 0 takes at least 3.6 s per turn.
                                angle = (angle + (delta / 2 + 1)) % 360;
                                // counter grows by 10 per tick, so the icons drift to new
                                // positions about every 210 ms. Only the UI thread touches it.
                                counter += 10;
                                if (counter > 200) {
                                    iconsUpdate();
                                    counter = 0;
                                }
                                // The icons below are tested against this new angle.
                                scanLine.setRotation(angle);
                                appearIcon(iconFirst, currentIconId);
                                appearIcon(iconSecond, currentIconId);
                                appearIcon(iconThird, currentIconId);
                            }
                        });
                        try {
                            Thread.sleep(10);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        fadeCounterFirst += 10;
                        fadeCounterSecond += 10;
                        fadeCounterThird += 10;
                    }
                }
            }).start();
        } else {
            dialog.show(getFragmentManager(), "types_dialog");
        }
    }

    @Override
    public void onClick(View v) {
        // Every click raises the ad counter, including clicks that do not navigate.
        actionCounter++;
        Intent i = new Intent(Intent.ACTION_VIEW);
        switch (v.getId()) {
            case R.id.btn_start:
                move = "forward";
                // Only the start button sets the forward direction; the type buttons call
                // showRadar directly, with no ad in between.
                showMixInterstitial(false);
                break;
            case R.id.btn_more:
                moreGames();
                break;
            case R.id.btn_rate:
                findViewById(R.id.Rate_wnd).setVisibility(View.VISIBLE);
                break;
            case R.id.btn_people:
                // The people type passes lock id 0 because it has no lock view and showRadar never
                // reads that id for it.
                showRadar(R.mipmap.people_icon, 0);
                break;
            case R.id.btn_man:
                showRadar(R.mipmap.male_icon, R.id.lock_2);
                break;
            case R.id.btn_woman:
                showRadar(R.mipmap.female_icon, R.id.lock_3);
                break;
            case R.id.btn_cat:
                showRadar(R.mipmap.cat_icon, R.id.lock_4);
                break;
            case R.id.btn_dog:
                showRadar(R.mipmap.dog_icon, R.id.lock_5);
                break;
            case R.id.btn_treasure:
                showRadar(R.mipmap.pot_icon, R.id.lock_6);
                break;
            // Stars 1 to 3 fill that many stars and reveal the feedback text and send button
            // inside the rating window. Stars 4 and 5 close the window and open the store page for
            // this package.
            case R.id.btn_star1:
                findViewById(R.id.btn_star1).setBackgroundResource(R.drawable.star1);
                findViewById(R.id.Rate_wnd).setBackgroundResource(R.drawable.screen2);
                findViewById(R.id.Edit_text).setVisibility(View.VISIBLE);
                findViewById(R.id.btn_send).setVisibility(View.VISIBLE);
                break;
            case R.id.btn_star2:
                findViewById(R.id.btn_star1).setBackgroundResource(R.drawable.star1);
                findViewById(R.id.btn_star2).setBackgroundResource(R.drawable.star1);
                findViewById(R.id.Rate_wnd).setBackgroundResource(R.drawable.screen2);
                findViewById(R.id.Edit_text).setVisibility(View.VISIBLE);
                findViewById(R.id.btn_send).setVisibility(View.VISIBLE);
                break;
            case R.id.btn_star3:
                findViewById(R.id.btn_star1).setBackgroundResource(R.drawable.star1);
                findViewById(R.id.btn_star2).setBackgroundResource(R.drawable.star1);
                findViewById(R.id.btn_star3).setBackgroundResource(R.drawable.star1);
                findViewById(R.id.Rate_wnd).setBackgroundResource(R.drawable.screen2);
                findViewById(R.id.Edit_text).setVisibility(View.VISIBLE);
                findViewById(R.id.btn_send).setVisibility(View.VISIBLE);
                break;
            case R.id.btn_back:
                findViewById(R.id.Rate_wnd).setVisibility(View.INVISIBLE);
                break;
            case R.id.btn_star4:
                findViewById(R.id.Rate_wnd).setVisibility(View.INVISIBLE);
                i.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                startActivity(i);
                break;
            case R.id.btn_star5:
                findViewById(R.id.Rate_wnd).setVisibility(View.INVISIBLE);
                i.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                startActivity(i);
                break;
            case R.id.btn_send:
                // Rewinds first, so repeated sends play the sound from its start.
                send.seekTo(0);
                send.start();
                findViewById(R.id.Rate_wnd).setVisibility(View.INVISIBLE);
                Toast.makeText(this, getString(R.string.send), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        actionCounter++;
        // Progress of 7 and above needs the speed key for the current type. Without it the bar
        // snaps back to 6, and that setProgress call comes back here with 6, which sets delta to
        // 6. The isShowing flag stops further changes from opening the power dialog a second time.
        if (progress >= 7 && !dataKeeper.loadText(String.valueOf(currentIconId) + "speed").equals("true")) {
            seekBar.setProgress(6);
            if (!powerDialog.isShowing) {
                powerDialog.isShowing = true;
                powerDialog.show(getFragmentManager(), "speed_dialog");
            }
        } else {
            delta = progress;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // ACTION_MASK removes the pointer index bits. Only a press on the ad icon opens the icon
        // ad, and only once it has loaded. Returning false leaves the touch unconsumed.
        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {

            case MotionEvent.ACTION_DOWN:
                switch (view.getId()){
                    case R.id.imageViewIcon: {
                        if (solritiaIcon.isLoaded()){
                            solritiaIcon.show(getSupportFragmentManager(), "tag");
                        }
                    }
                    break;
                }
                break;
        }
        return false;
    }
    /**
     * AdsIcon
     */
    private void requestNewSolritiaIcon() {
        solritiaIcon.LoadAd("YOUR_SOLRITIA_APP_ID", getApplicationContext());
    }

    /**
     * Polls every 500 ms on the main thread until the icon ad's image is set. It keeps
     * rescheduling itself after that without doing anything more, until onDestroy removes it. The
     * Handler callback returns false, which does not affect posted runnables.
     */
    private void iconInitialize() {

        iconHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                return false;
            }
        });

        iconRunnable = new Runnable() {
            public void run() {
                if (solritiaIcon.isLoaded()&& !bitmapSet){
                    iconImage = solritiaIcon.getImage();
                    if ((iconImage != null)&& !bitmapSet) {
                        adsIconImage.setImageBitmap(iconImage);
                        bitmapSet = true;
                    }
                }
                iconHandler.postDelayed(this, 500L);
            }
        };
        iconHandler.post(iconRunnable);
    }

    @Override
    public void onDestroy() {
        // Removing the callbacks stops the icon poll. Clearing isRotationOn ends the radar loop
        // after its current sleep, and release frees the sound player.
        super.onDestroy();
        if (iconHandler != null) {
            iconHandler.removeCallbacks(iconRunnable);
        }
        // The radar thread and the send sound would outlive the activity otherwise.
        isRotationOn = false;
        if (send != null) {
            send.release();
        }
    }

}
