/*
 * Robolectric tests of the main screen, driven through real clicks. They cover launching and view
 * binding, colour picks that tint the selected pen, page locks and their missions, the one-time
 * swipe and zoom hints, and the save/exit dialog with its ad. Helpers find a colour page by
 * matching the background of its first swatch to the adapter's colour row, since the pager's child
 * order need not match page order. HelpPrefs flags stay stored within a test, so a second start()
 * sees the hints as already shown. Idling the main looper runs posted work such as dialog clicks
 * and the delayed scroll hint.
 */
package com.ixtafen.colorfit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.ew.sdk.SDKAgent;
import com.ixtafen.colorfit.util.HelpPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * MainActivity fills these fields itself rather than through binding, so they are checked for
     * non-null but left out of the unbinding check.
     */
    private static final List<String> NOT_BOUND = Arrays.asList("helpContainer", "helpGestureIcon", "helpText", "tintView");

    private static MainActivity start() {
        // setup() creates, starts and resumes the activity and makes it visible, so the pager and
        // the pen list have laid out their children.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The page of the colour pager whose first swatch has the first colour of row page. */
    private static ColorGroupLayout page(MainActivity activity, int page) {
        ViewPager pager = activity.colorPager;
        int first = ((MainActivity.ColorPagerAdapter) pager.getAdapter()).colors[page][0];
        for (int i = 0; i < pager.getChildCount(); i++) {
            ColorGroupLayout layout = (ColorGroupLayout) pager.getChildAt(i);
            // Returns the first match, so each row must start with a distinct colour for this to
            // find the right page.
            if (((ColorDrawable) layout.getChildAt(0).getBackground()).getColor() == first) {
                return layout;
            }
        }
        // Only pages the pager keeps near its current item are children, so tests move the current
        // item before reaching far pages.
        throw new AssertionError("page " + page + " is not in the pager");
    }

    private static int pick(MainActivity activity, int page, int swatch) {
        page(activity, page).getChildAt(swatch).performClick();
        // Returns the colour this click should apply, read from the same row and swatch.
        return ((MainActivity.ColorPagerAdapter) activity.colorPager.getAdapter()).colors[page][swatch];
    }

    private static PenView pen(MainActivity activity, int position) {
        // Returns null for a pen that has not been laid out.
        return (PenView) activity.penContainer.getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void launcherOpensMainScreenBoundUntilDestroyed() throws Exception {
        // The launcher must finish and hand over its intent, and MainActivity is then built from
        // that same intent.
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next).setup();
        MainActivity activity = controller.get();
        List<Field> bound = new ArrayList<>();
        for (Field field : MainActivity.class.getDeclaredFields()) {
            // Every View or View[] field must be set after setup; those outside NOT_BOUND must
            // number exactly 40.
            if ((View.class.isAssignableFrom(field.getType()) || field.getType() == View[].class)) {
                assertNotNull(field.getName(), field.get(activity));
                if (!NOT_BOUND.contains(field.getName())) {
                    bound.add(field);
                }
            }
        }
        assertEquals(40, bound.size());
        assertEquals(3, activity.locks.length);

        // Destroying runs onDestroy, whose unbind nulls every bound field, and a second unbind
        // then throws IllegalStateException.
        controller.pause().stop().destroy();
        for (Field field : bound) {
            assertNull(field.getName(), field.get(activity));
        }
        assertThrows(IllegalStateException.class, activity.unbinder::unbind);
    }

    @Test
    public void pickTintsSelectedPenAndClearsNeighbourPagePick() {
        MainActivity activity = start();
        // Pages 0 and 1 are never locked, so both picks tint the pen.
        int color = pick(activity, 0, 2);
        assertEquals(color, activity.tintView.getColor());
        assertTrue(page(activity, 0).getChildAt(2).isSelected());

        color = pick(activity, 1, 1);
        assertEquals(color, activity.tintView.getColor());
        assertTrue(page(activity, 1).getChildAt(1).isSelected());
        assertFalse(page(activity, 1).isLocked());
        // Page 1 neighbours page 0, so the adapter clears page 0's swatch. A previous pick two or
        // more pages away would be dropped without clearing.
        assertFalse(page(activity, 0).getChildAt(2).isSelected());
    }

    @Test
    public void lockedPageOpensMissionWhoseConfirmUnlocksThatPage() {
        MainActivity activity = start();
        // Jumping to page 3 without animation brings pages 2 to 4 into the pager, and in a fresh
        // test none of their missions is done.
        activity.colorPager.setCurrentItem(3, false);
        assertTrue(page(activity, 2).isLocked());
        int penColor = activity.tintView.getColor();

        // A tap on a locked page leaves the pen colour unchanged and opens the mission dialog for
        // that page.
        page(activity, 3).getChildAt(0).performClick();
        assertEquals(penColor, activity.tintView.getColor());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the positive button's handler, which marks colorGroup3 done and re-creates
        // every page with fresh lock checks.
        idle();

        assertFalse(page(activity, 3).isLocked());
        assertTrue(page(activity, 2).isLocked());
        assertTrue(page(activity, 4).isLocked());
        // Only the confirmed key is stored, so colorGroup2 stays locked.
        assertTrue(HelpPrefs.isLocked(activity, "colorGroup2"));
    }

    @Test
    public void vipOrDisabledMissionLockUnlocksEveryPage() {
        MainActivity activity = start();
        activity.colorPager.setCurrentItem(3, false);
        activity.vipUnlocked = true;
        // The base adapter reports POSITION_NONE, so this re-creates every page and the changed
        // flags apply at once.
        activity.colorPager.getAdapter().notifyDataSetChanged();
        for (int i = 2; i <= 4; i++) {
            assertFalse(page(activity, i).isLocked());
        }
        activity.vipUnlocked = false;
        activity.missionLockEnabled = false;
        activity.colorPager.getAdapter().notifyDataSetChanged();
        for (int i = 2; i <= 4; i++) {
            assertFalse(page(activity, i).isLocked());
        }
    }

    @Test
    public void zoomHintShowsOnFirstPickOnlyAcrossRestart() {
        MainActivity activity = start();
        // The inflated help overlay is expected to start hidden.
        assertEquals(View.GONE, activity.helpContainer.getVisibility());
        pick(activity, 0, 0);
        // The first pick shows the zoom hint, with the gesture icon at level 1, and hides the help
        // button.
        assertEquals(View.VISIBLE, activity.helpContainer.getVisibility());
        assertEquals(View.INVISIBLE, activity.help.getVisibility());
        assertEquals(1, activity.helpGestureIcon.getDrawable().getLevel());
        assertEquals(activity.getString(R.string.zoom_description), activity.helpText.getText().toString());

        // Tapping the overlay hides it and brings the help button back; a later pick keeps it
        // hidden because the flag is now stored.
        activity.helpContainer.performClick();
        assertEquals(View.GONE, activity.helpContainer.getVisibility());
        assertEquals(View.VISIBLE, activity.help.getVisibility());
        pick(activity, 0, 1);
        assertEquals(View.GONE, activity.helpContainer.getVisibility());

        // The new activity's adapter reads the stored ZOOM flag, so the hint does not show again.
        MainActivity restarted = start();
        pick(restarted, 0, 0);
        assertEquals(View.GONE, restarted.helpContainer.getVisibility());
    }

    @Test
    public void firstPenTapShowsSwipeHelpAndRunsScrollHint() {
        MainActivity activity = start();
        // With UP_DOWN not yet stored, the first pen tap shows the swipe help and posts the scroll
        // hint 700 ms later.
        pen(activity, 0).performClick();
        assertEquals(View.VISIBLE, activity.bottomHelpContainer.getVisibility());
        assertTrue(activity.gestureIndicator.isSelected());
        assertEquals(activity.getString(R.string.swipe_up_down), activity.swipeHelp.getText().toString());
        assertEquals(0, activity.endlessScrollFrameLayout.getScrollY());

        // After 700 ms the hint has scrolled the content. bottomHelpPending is set by hand so that
        // the next step can show it being cleared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertTrue(activity.endlessScrollFrameLayout.getScrollY() != 0);
        activity.bottomHelpPending = true;
        // The runnable's second run, 1000 ms later, scrolls back and clears the flag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(0, activity.endlessScrollFrameLayout.getScrollY());
        assertFalse(activity.bottomHelpPending);
    }

    @Test
    public void dismissedSwipeHelpIsStoredAndNextPenTapShowsZoomHintOnce() {
        MainActivity activity = start();
        pen(activity, 0).performClick();
        // Dismissing the help stores UP_DOWN, so later taps skip the swipe help.
        activity.bottomHelpContainer.performClick();
        assertEquals(View.GONE, activity.bottomHelpContainer.getVisibility());

        // Once the swipe help is done, the next tap shows the zoom hint, and a tap after
        // dismissing it leaves it hidden.
        pen(activity, 1).performClick();
        assertEquals(View.GONE, activity.bottomHelpContainer.getVisibility());
        assertEquals(View.VISIBLE, activity.helpContainer.getVisibility());
        assertEquals(1, activity.helpGestureIcon.getDrawable().getLevel());
        activity.helpContainer.performClick();
        pen(activity, 2).performClick();
        assertEquals(View.GONE, activity.helpContainer.getVisibility());

        // A fresh start reads both stored flags, so neither hint appears.
        MainActivity restarted = start();
        pen(restarted, 0).performClick();
        assertEquals(View.GONE, restarted.bottomHelpContainer.getVisibility());
        assertEquals(View.GONE, restarted.helpContainer.getVisibility());
    }

    @Test
    public void penTapSelectsThatPenForTheNextColour() {
        MainActivity activity = start();
        PenView first = pen(activity, 0);
        PenView third = pen(activity, 2);
        // Pen 0 starts selected because the adapter's selected position begins at 0.
        assertTrue(first.isSelected());
        int firstColor = first.getColor();

        third.performClick();
        assertTrue(third.isSelected());
        assertFalse(first.isSelected());
        int color = pick(activity, 1, 3);
        // The pick tints only the newly selected pen, and pen 0 keeps its colour.
        assertEquals(color, third.getColor());
        assertEquals(firstColor, first.getColor());
    }

    @Test
    public void backShowsSaveExitDialogWithNativeAdAtItsHolder() {
        // Resets SDKAgent's recorded ad so that earlier tests cannot affect the placement checks.
        SDKAgent.hideNative(null);
        MainActivity activity = start();
        SaveExitDialog dialog = showSaveExit(activity);
        assertFalse(dialog.isCancelable());
        // The ad is expected under placement pause, sized 300 by 260 dp scaled by density, with
        // its top at the holder's top on screen.
        float density = activity.getResources().getDisplayMetrics().density;
        int[] holder = new int[2];
        dialog.adViewHolder.getLocationOnScreen(holder);
        assertEquals("pause", SDKAgent.shownPlacement);
        assertEquals((int) (300 * density), SDKAgent.shownFrame.width());
        assertEquals((int) (260 * density), SDKAgent.shownFrame.height());
        assertEquals(holder[1], SDKAgent.shownFrame.top);

        // Pressing ok closes the dialog, hides the ad and finishes the activity.
        dialog.getView().findViewById(R.id.ok).performClick();
        idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("SaveExitDialog"));
        assertNull(SDKAgent.shownFrame);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelClosesSaveExitDialogAndStays() {
        MainActivity activity = start();
        // Cancel removes the dialog but leaves the activity running.
        showSaveExit(activity).getView().findViewById(R.id.cancel).performClick();
        idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("SaveExitDialog"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void vipAsksForNoAd() {
        SDKAgent.hideNative(null);
        MainActivity activity = start();
        // With vipUnlocked set, shouldShowAds is false, so the dialog requests no ad.
        activity.vipUnlocked = true;
        showSaveExit(activity);
        assertNull(SDKAgent.shownPlacement);
    }

    private static SaveExitDialog showSaveExit(MainActivity activity) {
        // onBackPressed shows the dialog through a fragment transaction, and idling commits it so
        // the tag lookup finds it.
        activity.onBackPressed();
        idle();
        SaveExitDialog dialog = (SaveExitDialog) activity.getSupportFragmentManager().findFragmentByTag("SaveExitDialog");
        assertTrue(dialog.getDialog().isShowing());
        return dialog;
    }
}
