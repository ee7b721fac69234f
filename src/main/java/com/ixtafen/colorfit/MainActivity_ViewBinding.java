/*
 * Connects MainActivity's view fields to the views of its inflated layout, and later disconnects
 * them. The constructor looks up each id under the given root view, casts where a specific widget
 * type is needed, and writes the result straight into the activity's fields, so those fields must
 * be reachable from this package. unbind reverses every assignment and can run only once per
 * binding. After it, the activity's view fields are null and must not be used.
 */
package com.ixtafen.colorfit;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtafen.common.widget.GradientColorStrip;

/**
 * Implements the Unbinder contract, so the owner can keep this object from binding time and call
 * unbind when its views go away.
 */
public class MainActivity_ViewBinding implements Unbinder {
    /**
     * The target of the bindings. It becomes null after unbind, which is how a second unbind call
     * is detected.
     */
    private MainActivity activity;

    /**
     * The root view must contain every id listed below. findRequiredView and
     * findRequiredViewAsType throw when an id is absent, and the quoted field name goes into that
     * error message. A layout missing any one of these views therefore fails here, not later
     * through a null field.
     */
    public MainActivity_ViewBinding(MainActivity mainActivity, View view) {
        this.activity = mainActivity;
        // The AsType variant also casts the view and fails if the view under this id is not a
        // RecyclerView, so a changed widget type in the layout is caught at bind time.
        mainActivity.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        mainActivity.viewPager = Utils.findRequiredViewAsType(view, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        // Plain lookups store the result as a generic View without a cast, so any widget type
        // under this id is accepted.
        mainActivity.playHome = Utils.findRequiredView(view, R.id.play_home, "field 'playHome'");
        mainActivity.moreApp = Utils.findRequiredView(view, R.id.more_app, "field 'moreApp'");
        mainActivity.rate = Utils.findRequiredView(view, R.id.rate, "field 'rate'");
        mainActivity.noAds = Utils.findRequiredView(view, R.id.no_ads, "field 'noAds'");
        mainActivity.play = Utils.findRequiredView(view, R.id.play, "field 'play'");
        mainActivity.gallery = Utils.findRequiredView(view, R.id.gallery, "field 'gallery'");
        mainActivity.workBench = Utils.findRequiredViewAsType(view, R.id.workBench, "field 'workBench'", ViewGroup.class);
        mainActivity.colorPreHolder = Utils.findRequiredViewAsType(view, R.id.colorPreHolder, "field 'colorPreHolder'", ImageView.class);
        mainActivity.grid = Utils.findRequiredView(view, R.id.grid, "field 'grid'");
        mainActivity.seekbar = Utils.findRequiredViewAsType(view, R.id.seekbar, "field 'seekbar'", SeekBar.class);
        mainActivity.seekbarContainer = Utils.findRequiredView(view, R.id.seekbarContainer, "field 'seekbarContainer'");
        mainActivity.bgScrollbar = Utils.findRequiredView(view, R.id.bg_scrollbar, "field 'bgScrollbar'");
        mainActivity.galleryHome = Utils.findRequiredView(view, R.id.galley_home, "field 'galleryHome'");
        mainActivity.viewStub = Utils.findRequiredView(view, R.id.viewStub, "field 'viewStub'");
        mainActivity.backward = Utils.findRequiredView(view, R.id.backward, "field 'backward'");
        mainActivity.forward = Utils.findRequiredView(view, R.id.forward, "field 'forward'");
        mainActivity.reset = Utils.findRequiredView(view, R.id.reset, "field 'reset'");
        mainActivity.brushContainer = Utils.findRequiredViewAsType(view, R.id.brushContainer, "field 'brushContainer'", ViewGroup.class);
        mainActivity.radioGroup = Utils.findRequiredViewAsType(view, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
        // The field name and the id differ here: rootView is the view with id container, and it
        // must be an InterceptPercentRelativeLayout.
        mainActivity.rootView = Utils.findRequiredViewAsType(view, R.id.container, "field 'rootView'", InterceptPercentRelativeLayout.class);
        mainActivity.loading = Utils.findRequiredView(view, R.id.loading, "field 'loading'");
        mainActivity.penContainer = Utils.findRequiredViewAsType(view, R.id.penContainer, "field 'penContainer'", RecyclerView.class);
        mainActivity.gradientColorStrip = Utils.findRequiredViewAsType(view, R.id.gradientColorStrip, "field 'gradientColorStrip'", GradientColorStrip.class);
        mainActivity.endlessScrollFrameLayout = Utils.findRequiredViewAsType(view, R.id.endlessFrameLayout, "field 'endlessScrollFrameLayout'", EndlessScrollFrameLayout.class);
        mainActivity.colorPager = Utils.findRequiredViewAsType(view, R.id.colorPager, "field 'colorPager'", ViewPager.class);
        mainActivity.indicatorLeftBottom = Utils.findRequiredViewAsType(view, R.id.indicator_left_bottom, "field 'indicatorLeftBottom'", ImageView.class);
        mainActivity.indicatorRightBottom = Utils.findRequiredViewAsType(view, R.id.indicator_right_bottom, "field 'indicatorRightBottom'", ImageView.class);
        mainActivity.help = Utils.findRequiredView(view, R.id.help, "field 'help'");
        mainActivity.bottomHelpContainer = Utils.findRequiredView(view, R.id.bottom_help_container, "field 'bottomHelpContainer'");
        mainActivity.endPadder = Utils.findRequiredView(view, R.id.end_padder, "field 'endPadder'");
        mainActivity.gestureIndicator = Utils.findRequiredView(view, R.id.gesture_indicator, "field 'gestureIndicator'");
        mainActivity.swipeHelp = Utils.findRequiredViewAsType(view, R.id.slide_help, "field 'swipeHelp'", TextView.class);
        mainActivity.mask = Utils.findRequiredView(view, R.id.mask, "field 'mask'");
        mainActivity.adViewHolder = Utils.findRequiredView(view, R.id.ad_view_holder, "field 'adViewHolder'");
        // Likewise, saveDialogButton is bound to the view with id ok.
        mainActivity.saveDialogButton = Utils.findRequiredView(view, R.id.ok, "field 'saveDialogButton'");
        mainActivity.dialog = Utils.findRequiredView(view, R.id.dialog, "field 'dialog'");
        mainActivity.setting = Utils.findRequiredView(view, R.id.setting, "field 'setting'");
        // locks gathers the views lock3, lock4 and lock5 into one array in that order.
        // arrayFilteringNull drops null entries, but the required lookups throw instead of
        // returning null, so the array always has three elements.
        mainActivity.locks = Utils.arrayFilteringNull(Utils.findRequiredView(view, R.id.lock3, "field 'locks'"), Utils.findRequiredView(view, R.id.lock4, "field 'locks'"), Utils.findRequiredView(view, R.id.lock5, "field 'locks'"));
    }

    /**
     * Clears every field set in the constructor, so the activity no longer holds its views after
     * they are gone.
     */
    @Override
    public void unbind() {
        MainActivity mainActivity = this.activity;
        // A second call finds activity already null and throws, so callers must unbind exactly
        // once.
        if (mainActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The binding releases its own reference to the activity first, and the local copy is used
        // for the rest of the clearing.
        this.activity = null;
        mainActivity.recyclerView = null;
        mainActivity.viewPager = null;
        mainActivity.playHome = null;
        mainActivity.moreApp = null;
        mainActivity.rate = null;
        mainActivity.noAds = null;
        mainActivity.play = null;
        mainActivity.gallery = null;
        mainActivity.workBench = null;
        mainActivity.colorPreHolder = null;
        mainActivity.grid = null;
        mainActivity.seekbar = null;
        mainActivity.seekbarContainer = null;
        mainActivity.bgScrollbar = null;
        mainActivity.galleryHome = null;
        mainActivity.viewStub = null;
        mainActivity.backward = null;
        mainActivity.forward = null;
        mainActivity.reset = null;
        mainActivity.brushContainer = null;
        mainActivity.radioGroup = null;
        mainActivity.rootView = null;
        mainActivity.loading = null;
        mainActivity.penContainer = null;
        mainActivity.gradientColorStrip = null;
        mainActivity.endlessScrollFrameLayout = null;
        mainActivity.colorPager = null;
        mainActivity.indicatorLeftBottom = null;
        mainActivity.indicatorRightBottom = null;
        mainActivity.help = null;
        mainActivity.bottomHelpContainer = null;
        mainActivity.endPadder = null;
        mainActivity.gestureIndicator = null;
        mainActivity.swipeHelp = null;
        mainActivity.mask = null;
        mainActivity.adViewHolder = null;
        mainActivity.saveDialogButton = null;
        mainActivity.dialog = null;
        mainActivity.setting = null;
        // The whole locks array is dropped at once, which releases the three lock views together.
        mainActivity.locks = null;
    }
}
