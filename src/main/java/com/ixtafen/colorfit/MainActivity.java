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
import com.ixtafen.common.widget.GradientColorStrip;

/**
 * The main screen: the pens, the colour pages that tint the selected pen, and the gesture hints.
 * Its views are bound by MainActivity_ViewBinding.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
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
    final Handler uiHandler = new Handler(Looper.getMainLooper());
    boolean bottomHelpPending;
    /**
     * No billing in this app: VIP stays locked.
     */
    boolean vipUnlocked;
    boolean missionLockEnabled = true;
    Unbinder unbinder;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);
        unbinder = ButterKnife.bind(this);
        helpContainer = ((ViewStub) viewStub).inflate();
        helpGestureIcon = helpContainer.findViewById(R.id.help_gesture_icon);
        helpText = helpContainer.findViewById(R.id.help_text);
        helpContainer.setOnClickListener(view -> {
            helpContainer.setVisibility(View.GONE);
            help.setVisibility(View.VISIBLE);
        });
        colorPager.setAdapter(new MainActivity$3(this, readColors()));
        penContainer.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        penContainer.setAdapter(new PenAdapter(new MainActivity$27(this)));
    }

    /**
     * Each row of the colour_pages array is one page: its colours separated by spaces.
     */
    private int[][] readColors() {
        String[] rows = getResources().getStringArray(R.array.color_pages);
        int[][] colors = new int[rows.length][];
        for (int i = 0; i < rows.length; i++) {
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
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.mission_message, page + 1))
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, (dialogInterface, which) -> {
                    HelpPrefs.setMissionDone(getApplicationContext(), key);
                    colorPager.getAdapter().notifyDataSetChanged();
                })
                .show();
    }

    boolean shouldShowAds(AdType type) {
        return !vipUnlocked;
    }

    @Override
    public void onBackPressed() {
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
                tintView.setSelected(false);
                tintView = (PenView) view;
                view.setSelected(true);
                selectedPen = holder.getAdapterPosition();
                listener.onItemClick(view, selectedPen);
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            holder.itemView.setSelected(position == selectedPen);
            if (position == selectedPen) {
                tintView = (PenView) holder.itemView;
            }
        }
    }
}
