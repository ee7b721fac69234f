/*
 * Routes each touch gesture to one of several TouchDelegates: a down event is offered to the
 * registered delegates in order, and the first that accepts it receives the rest of that gesture's
 * move, up and cancel events.
 */
package com.ixtafen.common.widget;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;

import com.ixtafen.common.util.ListPool;

import java.util.ArrayList;

/**
 * 触摸事件分发器
 */
public class CompositeTouchDelegate extends TouchDelegate {

    /**
     * The base class gets these empty bounds, but onTouchEvent is overridden without calling
     * super, so they are never tested.
     */
    private static final Rect emptyBounds = new Rect();

    /**
     * 触摸代理列表
     */
    private ArrayList<TouchDelegate> delegates;
    /**
     * 当前获得事件的委托
     */
    private TouchDelegate activeDelegate;

    public CompositeTouchDelegate(View host) {
        super(emptyBounds, host);
    }

    /**
     * 注册触摸事件代理
     */
    public void addDelegate(TouchDelegate delegate) {
        if (delegates == null) {
            // The list is created on the first registration; until then a down event finds nothing
            // and returns false.
            delegates = ListPool.newArrayList();
        }
        delegates.add(delegate);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        TouchDelegate delegate = null;
        // The raw action is compared, so pointer down and up events match no case and return
        // false.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (delegates != null) {
                    for (TouchDelegate d : delegates) {
                        // Null entries are skipped, and registration order sets priority;
                        // delegates after the one that accepts never see the down.
                        if (d != null && d.onTouchEvent(event)) {
                            activeDelegate = d;
                            return true;
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                delegate = activeDelegate;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                delegate = activeDelegate;
                // The target is cleared after being read, so the next gesture starts with none
                // whatever the delegate returns.
                activeDelegate = null;
                break;
        }
        return delegate != null && delegate.onTouchEvent(event);
    }
}
