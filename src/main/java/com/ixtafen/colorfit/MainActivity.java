/*
 * Builds the main screen: after binding views it inflates the help overlay, fills the colour pager
 * from a string-array resource and lists a fixed number of pens in a horizontal list. A pen tap
 * goes first through PenAdapter, which moves the selection and tintView, then to PenClickListener,
 * which runs the one-time swipe hint or else the one-time zoom hint. A colour tap goes through
 * ColorPagerAdapter, which tints tintView and tracks the selection across pages, or opens the
 * mission dialog on a locked page. Hint and mission flags live in HelpPrefs, so they persist
 * across launches.
 */
package com.ixtafen.colorfit;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixtafen.colorfit.util.HelpPrefs;
import com.ixtafen.common.OnItemClickListener;
import com.ixtafen.common.widget.BasePagerAdapter;
import com.ixtafen.common.widget.GradientColorStrip;

/**
 * The main screen: the pens, the colour pages that tint the selected pen, and the gesture hints.
 * Its views are bound by MainActivity_ViewBinding.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * getItemCount returns this, so pen positions run from 0 to 4.
     */
    private static final int PEN_COUNT = 5;

    RecyclerView recyclerView;
    ViewPager viewPager;
    View playHome;
    View moreApp;
    View rate;
    View noAds;
    View play;
    View gallery;
    ViewGroup workBench;
    ImageView colorPreHolder;
    View grid;
    SeekBar seekbar;
    View seekbarContainer;
    View bgScrollbar;
    View galleryHome;
    View viewStub;
    View backward;
    View forward;
    View reset;
    ViewGroup brushContainer;
    RadioGroup radioGroup;
    InterceptPercentRelativeLayout rootView;
    View loading;
    RecyclerView penContainer;
    GradientColorStrip gradientColorStrip;
    EndlessScrollFrameLayout endlessScrollFrameLayout;
    ViewPager colorPager;
    ImageView indicatorLeftBottom;
    ImageView indicatorRightBottom;
    View help;
    View bottomHelpContainer;
    View endPadder;
    View gestureIndicator;
    TextView swipeHelp;
    View mask;
    View adViewHolder;
    View saveDialogButton;
    View dialog;
    View setting;
    View[] locks;

    /**
     * The help overlay that viewStub inflates.
     */
    View helpContainer;
    ImageView helpGestureIcon;
    TextView helpText;
    /**
     * The selected pen, which takes the colour picked on the colour pages.
     */
    PenView tintView;
    /**
     * Runs the delayed steps of the swipe hint; onDestroy removes all its callbacks so no step
     * touches views after they are unbound.
     */
    final Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * Cleared by the swipe-hint runnable once it scrolls the pens back.
     */
    boolean bottomHelpPending;
    /**
     * No billing in this app: VIP stays locked.
     */
    boolean vipUnlocked;
    /**
     * When false, instantiateItem opens every colour page whatever HelpPrefs holds.
     */
    boolean missionLockEnabled = true;
    Unbinder unbinder;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout must be set before binding, or ButterKnife finds no views.
        setContentView(R.layout.activity_main);
        unbinder = ButterKnife.bind(this);
        // viewStub is a bound field, so this must follow bind; a ViewStub can be inflated only
        // once, and the icon and text are looked up inside the returned root.
        helpContainer = ((ViewStub) viewStub).inflate();
        helpGestureIcon = helpContainer.findViewById(R.id.help_gesture_icon);
        helpText = helpContainer.findViewById(R.id.help_text);
        // The hint code makes the help button invisible while the overlay shows; dismissing the
        // overlay brings it back.
        helpContainer.setOnClickListener(view -> {
            helpContainer.setVisibility(View.GONE);
            help.setVisibility(View.VISIBLE);
        });
        // Colours are parsed here, so a malformed colour string makes Color.parseColor throw
        // during onCreate.
        colorPager.setAdapter(new ColorPagerAdapter(this, readColors()));
        penContainer.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // PenAdapter does its own selection first and then hands each tap to this listener.
        penContainer.setAdapter(new PenAdapter(new PenClickListener(this)));
    }

    /**
     * Each row of the colour_pages array is one page: its colours separated by spaces.
     */
    private int[][] readColors() {
        String[] rows = getResources().getStringArray(R.array.color_pages);
        int[][] colors = new int[rows.length][];
        for (int i = 0; i < rows.length; i++) {
            // Rows may hold different counts, so the result is jagged; for example a row of two
            // colour strings gives a page of two swatches.
            String[] row = rows[i].split(" ");
            colors[i] = new int[row.length];
            for (int j = 0; j < row.length; j++) {
                colors[i][j] = Color.parseColor(row[j]);
            }
        }
        return colors;
    }

    /**
     * Confirming completes the mission of key, which unlocks that colour page at once.
     */
    void showMissionDialog(int page, final String key) {
        // page is zero-based, so page 0 is shown to the user as 1.
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.mission_message, page + 1))
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, (dialogInterface, which) -> {
                    HelpPrefs.setMissionDone(getApplicationContext(), key);
                    // BasePagerAdapter answers POSITION_NONE, so every page is rebuilt and
                    // instantiateItem re-reads the lock, unlocking the page at once.
                    colorPager.getAdapter().notifyDataSetChanged();
                })
                .show();
    }

    boolean shouldShowAds(AdType type) {
        // The answer is the same for every type: true while vipUnlocked is false.
        return !vipUnlocked;
    }

    @Override
    public void onBackPressed() {
        // Back does not finish directly; finish happens only through onClick when the dialog's ok
        // is tapped.
        new SaveExitDialog().show(getSupportFragmentManager(), "SaveExitDialog");
    }

    /**
     * The save/exit dialog's buttons: ok leaves the screen, cancel stays.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ok) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        uiHandler.removeCallbacksAndMessages(null);
        unbinder.unbind();
        super.onDestroy();
    }

    /**
     * The pens. A tap selects its pen, makes it tintView and goes on to the listener.
     */
    private class PenAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final OnItemClickListener listener;
        /**
         * Starts at 0, so the first pen is selected on its first bind and becomes tintView.
         */
        private int selectedPen;

        PenAdapter(OnItemClickListener listener) {
            this.listener = listener;
        }

        @Override
        public int getItemCount() {
            return PEN_COUNT;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(
                    getLayoutInflater().inflate(R.layout.item_pen, parent, false)) {
            };
            holder.itemView.setOnClickListener(view -> {
                // The old pen is deselected before tintView moves, so only one pen shows as
                // selected.
                tintView.setSelected(false);
                tintView = (PenView) view;
                view.setSelected(true);
                // The position is read at tap time because the holder may have been rebound to
                // another pen since it was created.
                selectedPen = holder.getAdapterPosition();
                listener.onItemClick(view, selectedPen);
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Because holders are recycled, tintView is reassigned to whichever view now shows the
            // selected pen.
            holder.itemView.setSelected(position == selectedPen);
            if (position == selectedPen) {
                tintView = (PenView) holder.itemView;
            }
        }
    }

    static class ColorPagerAdapter extends BasePagerAdapter {
        final MainActivity activity;
        final int[][] colors;
        ColorGroupLayout selectedLayout;
        /**
         * -1000 means no selection: no page index equals it, and it is more than one page from any
         * index, so the first tap skips clearing.
         */
        int selectedIndex = -1000;
        int selectedPage = -1000;
        boolean zoomHintShown;

        ColorPagerAdapter(MainActivity mainActivity, int[][] colors) {
            this.activity = mainActivity;
            this.colors = colors;
            // Cached, but onColorSelect re-reads the stored flag because PenClickListener may have
            // shown the zoom hint since.
            this.zoomHintShown = HelpPrefs.isGestureHelpShown(activity.getApplicationContext(), GestureHelp.ZOOM);
        }

        @Override
        public int getCount() {
            return this.colors.length;
        }

        @Override
        public Object instantiateItem(final ViewGroup viewGroup, final int index) {
            final ColorGroupLayout colorGroupLayout = new ColorGroupLayout(viewGroup.getContext());
            colorGroupLayout.setPageIndex(index);
            colorGroupLayout.setColors(this.colors[index]);
            colorGroupLayout.setOnColorSelectListener(new ColorGroupLayout.OnColorSelectListener() {
                @Override
                public void onColorSelect(int color, int colorIndex) {
                    if (colorGroupLayout.isLocked()) {
                        activity.showMissionDialog(index, "colorGroup" + index);
                        return;
                    }
                    // ViewPager by default keeps only the neighbouring pages, so a layout more
                    // than one page away may be gone and its reference is dropped. Example:
                    // selection on page 0, tap on page 3 gives 3 > 1; tap on page 1 clears page
                    // 0's swatches instead.
                    if (Math.abs(selectedPage - index) > 1) {
                        selectedLayout = null;
                    } else if (!(selectedLayout == null || selectedPage == index)) {
                        selectedLayout.clearSelection();
                    }
                    selectedLayout = colorGroupLayout;
                    selectedPage = index;
                    selectedIndex = colorIndex;
                    activity.tintView.setColor(color);
                    if (!zoomHintShown) {
                        zoomHintShown = HelpPrefs.isGestureHelpShown(viewGroup.getContext(), GestureHelp.ZOOM);
                        if (!zoomHintShown) {
                            zoomHintShown = true;
                            HelpPrefs.setGestureHelpShown(viewGroup.getContext(), GestureHelp.ZOOM, true);
                            activity.helpContainer.setVisibility(View.VISIBLE);
                            activity.helpGestureIcon.setImageLevel(1);
                            activity.helpText.setText(R.string.zoom_description);
                            activity.help.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            });
            // A rebuilt page restores its picked swatch from the stored page and index.
            if (index == selectedPage) {
                colorGroupLayout.setSelection(selectedIndex);
            }
            // Pages 0 and 1 are never locked; page 2, for example, stays locked until the mission
            // of key colorGroup2 is done.
            if (activity.vipUnlocked || !activity.missionLockEnabled || index <= 1 || !HelpPrefs.isLocked(activity.getApplicationContext(), "colorGroup" + index)) {
                colorGroupLayout.setLock(false);
            } else {
                colorGroupLayout.setLock(true);
            }
            viewGroup.addView(colorGroupLayout);
            return colorGroupLayout;
        }
    }

    static class PenClickListener implements OnItemClickListener {
        final MainActivity activity;
        boolean helpShown;
        boolean zoomHintShown;

        PenClickListener(MainActivity mainActivity) {
            this.activity = mainActivity;
            // Only a tap on the bottom help sets this true, so until then every pen tap shows the
            // swipe hint again and posts another hint run.
            this.helpShown = HelpPrefs.isGestureHelpShown(activity.getApplicationContext(), GestureHelp.UP_DOWN);
        }

        @Override
        public void onItemClick(View view, int position) {
            if (!helpShown) {
                activity.bottomHelpContainer.setVisibility(View.VISIBLE);
                activity.bottomHelpContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        activity.bottomHelpContainer.setVisibility(View.GONE);
                        helpShown = true;
                        HelpPrefs.setGestureHelpShown(activity.getApplicationContext(), GestureHelp.UP_DOWN, true);
                    }
                });
                activity.gestureIndicator.setSelected(true);
                activity.swipeHelp.setText(R.string.swipe_up_down);
                // The run scrolls the pens up 24 dp after 700 ms, then back after another 1000 ms,
                // and stops; each step first checks helpShown.
                activity.uiHandler.postDelayed(new Runnable() {
                    private boolean toggled = false;

                    @Override
                    public void run() {
                        if (!helpShown) {
                            if (toggled) {
                                activity.endlessScrollFrameLayout.endScrollHint();
                                activity.bottomHelpPending = false;
                                return;
                            }
                            activity.endlessScrollFrameLayout.startScrollHint();
                            activity.uiHandler.postDelayed(this, 1000);
                            toggled = true;
                        }
                    }
                }, 700);
            } else if (!zoomHintShown) {
                // Reached only after the swipe hint was dismissed; the flag is re-read since a
                // colour tap may already have shown the zoom hint.
                zoomHintShown = HelpPrefs.isGestureHelpShown(view.getContext(), GestureHelp.ZOOM);
                if (!zoomHintShown) {
                    zoomHintShown = true;
                    HelpPrefs.setGestureHelpShown(view.getContext(), GestureHelp.ZOOM, true);
                    activity.helpContainer.setVisibility(View.VISIBLE);
                    // Same overlay steps as the colour tap: level 1 of the gesture icon, the zoom
                    // text, and the help button hidden until the overlay is tapped.
                    activity.helpGestureIcon.setImageLevel(1);
                    activity.helpText.setText(R.string.zoom_description);
                    activity.help.setVisibility(View.INVISIBLE);
                }
            }
        }
    }
}
