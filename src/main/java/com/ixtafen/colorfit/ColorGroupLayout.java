package com.ixtafen.colorfit;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A page of the colour pager: a row of colour swatches. A tap picks its swatch and tells the
 * listener; while the layout is locked, a tap only tells the listener.
 */
public class ColorGroupLayout extends LinearLayout implements View.OnClickListener {
    private int[] colors;
    private int pageIndex;
    private boolean locked;
    private OnColorSelectListener listener;

    public interface OnColorSelectListener {
        void onColorSelect(int color, int colorIndex);
    }

    public ColorGroupLayout(Context context) {
        super(context);
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setColors(int[] colors) {
        this.colors = colors;
        removeAllViews();
        for (int color : colors) {
            View swatch = new View(getContext());
            swatch.setBackgroundColor(color);
            swatch.setOnClickListener(this);
            addView(swatch, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        clearSelection();
    }

    public void setOnColorSelectListener(OnColorSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View swatch) {
        int index = indexOfChild(swatch);
        if (!locked) {
            setSelection(index);
        }
        if (listener != null) {
            listener.onColorSelect(colors[index], index);
        }
    }

    /**
     * Marks the swatch at index picked, without telling the listener.
     */
    public void setSelection(int index) {
        clearSelection();
        mark(getChildAt(index), true);
    }

    public void clearSelection() {
        for (int i = 0; i < getChildCount(); i++) {
            mark(getChildAt(i), false);
        }
    }

    /**
     * The picked swatch stands full height; the others are shorter.
     */
    private static void mark(View swatch, boolean picked) {
        swatch.setSelected(picked);
        swatch.setScaleY(picked ? 1f : 0.8f);
    }

    public void setLock(boolean locked) {
        this.locked = locked;
        setAlpha(locked ? 0.3f : 1f);
    }

    public boolean isLocked() {
        return locked;
    }
}
