package com.ixtafen.colorfit;

import android.view.View;

import com.ixtafen.colorfit.util.HelpPrefs;

/**
 * Handles item clicks. Until the up/down swipe help is dismissed, each click shows it again; after
 * that, the first click shows the zoom hint once.
 */
class MainActivity$27 implements com.ixtafen.common.OnItemClickListener {
    final MainActivity activity;
    boolean helpShown;
    boolean zoomHintShown;

    MainActivity$27(MainActivity mainActivity) {
        this.activity = mainActivity;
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
            // Runs twice. After 700 ms it starts the scroll hint and reschedules itself; 1000 ms
            // later it ends the hint and clears bottomHelpPending. Once the help is dismissed it
            // does nothing.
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
            // The stored flag is read again here because the color pager adapter also shows and
            // stores this same hint.
            zoomHintShown = HelpPrefs.isGestureHelpShown(view.getContext(), GestureHelp.ZOOM);
            if (!zoomHintShown) {
                zoomHintShown = true;
                HelpPrefs.setGestureHelpShown(view.getContext(), GestureHelp.ZOOM, true);
                activity.helpContainer.setVisibility(View.VISIBLE);
                activity.helpGestureIcon.setImageLevel(1);
                activity.helpText.setText(R.string.zoom_description);
                activity.help.setVisibility(View.INVISIBLE);
            }
        }
    }
}
