package com.ixtafen.common;

import android.view.View;

/**
 * Told of a tap on an item of a list, with the item's view and its position.
 */
public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
