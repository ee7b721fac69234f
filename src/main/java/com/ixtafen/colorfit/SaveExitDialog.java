/*
 * Shows a full-screen confirmation dialog with cancel and ok buttons over MainActivity. It may
 * also show a native ad from SDKAgent under the "pause" key, but only after the ad holder has been
 * laid out and is visible, and the ad is hidden on dismissal. A click on either button hides the
 * ad, dismisses the dialog, and forwards the click to the host when the host implements
 * View.OnClickListener.
 */
package com.ixtafen.colorfit;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ew.sdk.SDKAgent;
import com.google.android.gms.ads.AdView;

public class SaveExitDialog extends DialogFragment {

    private final static String TAG = "SaveExitDialog";

    private static AdView adView;

    private static boolean adShown;

    @BindView(R.id.ad_view_holder)
    ViewGroup adViewHolder;

    private View.OnClickListener clickListener;

    Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The back key and outside touches cannot close the dialog; only the two buttons can.
        setCancelable(false);
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host is kept as the click listener only if it implements the interface.
        if (activity instanceof View.OnClickListener) {
            clickListener = (View.OnClickListener) activity;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_save_exit, container, false);
        ButterKnife.bind(this, view);
        // The cast assumes the host is a MainActivity; any other host throws a ClassCastException
        // here.
        MainActivity activity = (MainActivity) getActivity();
        if (activity.shouldShowAds(AdType.ether)) {
            if (SDKAgent.hasNative("pause")) {
                final float density = getResources().getDisplayMetrics().density;
                // Sizes are given in dp and converted to pixels, so at density 2.0 the ad gets 600
                // by 520 pixels. Only the holder's height is set, to reserve room for the ad.
                final int width = (int) (300 * density);
                final int height = (int) (260 * density);
                ViewGroup.LayoutParams layoutParams = adViewHolder.getLayoutParams();
                layoutParams.height = height;
                adViewHolder.setLayoutParams(layoutParams);
                // show the native ad once the holder has been laid out on screen
                adViewHolder.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect rect = new Rect();
                        adViewHolder.getGlobalVisibleRect(rect);
                        // An empty rect means the holder is not on screen yet, so the listener
                        // waits for a later layout pass. Once the holder is visible, the listener
                        // removes itself so the ad is shown only once, at the holder's top on
                        // screen.
                        if (!rect.isEmpty()) {
                            adViewHolder.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            SDKAgent.showNative(getActivity(), width, height, -1, rect.top, "pause");
                        }
                    }
                });
            }
        }

        if (activity.shouldShowAds(AdType.ether)) {
            if (!adShown) {
            }
        }

        return view;
    }


    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        hideAd();

        super.onDismiss(dialog);
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @OnClick({R.id.cancel, R.id.ok})
    public void onClick(View view) {
        // Without a host listener, a click does nothing, and because the dialog is not cancelable
        // it stays open.
        if (clickListener != null) {
            hideAd();
            dismiss();
            clickListener.onClick(view);
        }
    }

    private void hideAd() {
        SDKAgent.hideNative(getActivity());
        // Also drops any runnables still queued on this dialog's handler, so none of them run
        // after it is gone.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroyView() {
        if (adShown) {
            adViewHolder.removeView(adView);
        }

        super.onDestroyView();
    }
}
