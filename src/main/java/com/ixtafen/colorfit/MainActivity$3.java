package com.ixtafen.colorfit;

import android.view.View;
import android.view.ViewGroup;

import com.ixtafen.colorfit.util.HelpPrefs;
import com.ixtafen.common.widget.BasePagerAdapter;

/**
 * Color pager adapter: one ColorGroupLayout per row of colors, with a single selection shared
 * across all pages.
 */
class MainActivity$3 extends BasePagerAdapter {
    final MainActivity activity;
    final int[][] colors;
    ColorGroupLayout selectedLayout;
    /**
     * -1000 matches no page index, so no page restores a selection at first, and the first
     * selection takes the "more than one page away" branch.
     */
    int selectedIndex = -1000;
    int selectedPage = -1000;
    boolean zoomHintShown;

    MainActivity$3(MainActivity mainActivity, int[][] colors) {
        this.activity = mainActivity;
        this.colors = colors;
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
                // A previous selection more than one page away is dropped without clearSelection.
                // One on a neighbouring page is cleared, and one on this page is left to the
                // layout itself.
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
        // A re-created page restores its earlier selection.
        if (index == selectedPage) {
            colorGroupLayout.setSelection(selectedIndex);
        }
        // Pages 0 and 1 are never locked, and VIP or a disabled mission lock unlocks every page.
        // Otherwise the stored lock for "colorGroup" plus the page index decides.
        if (activity.vipUnlocked || !activity.missionLockEnabled || index <= 1 || !HelpPrefs.isLocked(activity.getApplicationContext(), "colorGroup" + index)) {
            colorGroupLayout.setLock(false);
        } else {
            colorGroupLayout.setLock(true);
        }
        viewGroup.addView(colorGroupLayout);
        return colorGroupLayout;
    }
}
