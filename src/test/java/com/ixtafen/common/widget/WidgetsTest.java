/*
 * Exercises ZoomPanController and CompositeTouchDelegate under Robolectric with hand-built
 * MotionEvents. Each listener call on the controller is recorded, so tests read the scale through
 * getScale and the translation through the last recorded matrix. The pinch helpers keep both
 * fingers symmetric about (500, 500), so the focus never moves and a spread from 200 to 400
 * doubles the scale. The delegate test checks which recorders see which actions.
 */
package com.ixtafen.common.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Filled in step with dragging: one entry per listener call, so index i of each list describes
     * the same call.
     */
    private final List<float[]> told = new ArrayList<>();
    private final List<Boolean> dragging = new ArrayList<>();
    /**
     * The values are copied at call time, so later changes to the controller's matrix cannot alter
     * what was recorded.
     */
    private final ZoomPanController controller = new ZoomPanController(context, (matrix, whileDragging) -> {
        float[] values = new float[9];
        matrix.getValues(values);
        told.add(values);
        dragging.add(whileDragging);
    });

    /** A touch event with one pointer for each x, y pair; the pointer index goes into action. */
    private static MotionEvent event(int action, float... xy) {
        // An odd trailing coordinate has no partner and is dropped.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Down time, event time, meta state, buttons, device, edge flags, source and flags are all
        // zero, with precision 1 on both axes.
        return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    private void pinch(float fromDistance, float toDistance) {
        // The first finger lands where the left finger of the pinch starts, so the second-finger
        // events continue the same pointer 0.
        controller.onTouchEvent(event(MotionEvent.ACTION_DOWN, 500 - fromDistance / 2, 500));
        secondFinger(fromDistance, toDistance);
        controller.onTouchEvent(event(MotionEvent.ACTION_UP, 500 - toDistance / 2, 500));
    }

    /** Puts a second finger down, pinches from one distance to the other and lifts it again. */
    private void secondFinger(float fromDistance, float toDistance) {
        // Pointer index 1 is shifted into the action bits, marking the new finger as the second
        // pointer.
        int pointerDown = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        controller.onTouchEvent(event(pointerDown, 500 - fromDistance / 2, 500, 500 + fromDistance / 2, 500));
        // A move at the starting spread comes before the move to the target spread, so the
        // expected scale change is toDistance / fromDistance.
        controller.onTouchEvent(event(MotionEvent.ACTION_MOVE, 500 - fromDistance / 2, 500, 500 + fromDistance / 2, 500));
        controller.onTouchEvent(event(MotionEvent.ACTION_MOVE, 500 - toDistance / 2, 500, 500 + toDistance / 2, 500));
        int pointerUp = MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        // Only pointer 1 lifts here; pointer 0 stays down for the caller's ACTION_UP or a further
        // secondFinger.
        controller.onTouchEvent(event(pointerUp, 500 - toDistance / 2, 500, 500 + toDistance / 2, 500));
    }

    /**
     * Throws if the listener has never been called.
     */
    private float[] last() {
        return told.get(told.size() - 1);
    }

    @Test
    public void setSizeFitsAndCentresTheImage() {
        // The first two arguments are the view size and the last two the image size, as the
        // numbers show: 1000/500 = 2 by width and 2000/500 = 4 by height, so the smaller 2 fits.
        // The scaled height of 1000 leaves (2000 - 1000) / 2 = 500 above it.
        controller.setSize(1000, 2000, 500, 500);
        assertEquals(2f, controller.getScale(), 0f);
        assertEquals(2f, controller.getMinScale(), 0f);
        assertEquals(9f, controller.getMaxScale(), 0f);
        assertEquals(2f, last()[Matrix.MSCALE_X], 0f);
        assertEquals(0f, last()[Matrix.MTRANS_X], 0f);
        assertEquals(500f, last()[Matrix.MTRANS_Y], 0f);

        // A 1000 image in a 250 view fits at 250/1000 = 0.25 and fills the width, so there is no
        // side margin.
        controller.setSize(250, 250, 1000, 1000);
        assertEquals(0.25f, controller.getScale(), 0f);
        assertEquals(6f, controller.getMaxScale(), 0f);
        assertEquals(0f, last()[Matrix.MTRANS_X], 0f);
    }

    @Test
    public void pinchZoomsWithinMinAndMaxAndTellsListeners() {
        controller.setFitOnLayout(false);
        controller.setSize(1000, 1000, 1000, 1000);
        pinch(200, 400);
        assertEquals(2f, controller.getScale(), 0f);
        controller.setFitOnLayout(true);
        controller.setSize(1000, 1000, 1000, 1000);
        // Only 205/200 = 1.025 is asked for, yet the assertion expects the scale to stay at 1.
        pinch(200, 205);
        assertEquals(1f, controller.getScale(), 0f);
        pinch(200, 400);
        assertEquals(2f, controller.getScale(), 0f);
        assertEquals(2f, last()[Matrix.MSCALE_X], 0f);
        // Scaling by 2 about the focus at x = 500 gives 500 - 500 * 2 = -500.
        assertEquals(-500f, last()[Matrix.MTRANS_X], 0f);
        assertFalse(dragging.get(dragging.size() - 1));
        // A factor of 4000/200 = 20 from scale 2 would give 40, so the assertion expects the cap
        // at 9; the next pinch's 10/200 would give 0.45 and expects the floor at 1.
        pinch(200, 4000);
        assertEquals(9f, controller.getScale(), 0f);
        pinch(200, 10);
        assertEquals(1f, controller.getScale(), 0f);
        // A second finger put down again within the gesture pinches from the scale it finds.
        controller.onTouchEvent(event(MotionEvent.ACTION_DOWN, 400, 500));
        secondFinger(200, 400);
        // Each second-finger pass doubles from the scale it finds: 1 to 2 to 4. About x = 500 that
        // gives 500 - 500 * 4 = -1500.
        secondFinger(200, 400);
        assertEquals(4f, controller.getScale(), 0f);
        assertEquals(-1500f, last()[Matrix.MTRANS_X], 0f);
    }

    @Test
    public void panPastTouchSlopMovesWithinBounds() {
        controller.setSize(1000, 1000, 1000, 1000);
        pinch(200, 400);
        // The size is kept so the next assertion can show that a move within touch slop calls no
        // listener.
        int toldBefore = told.size();
        controller.onTouchEvent(event(MotionEvent.ACTION_DOWN, 500, 500));
        controller.onTouchEvent(event(MotionEvent.ACTION_MOVE, 510, 500));
        assertEquals(toldBefore, told.size());
        controller.onTouchEvent(event(MotionEvent.ACTION_MOVE, 520, 500));
        assertTrue(dragging.get(dragging.size() - 1));
        // The 20 px counts from the down point, including the part inside the slop: -500 + 20 =
        // -480.
        assertEquals(-480f, last()[Matrix.MTRANS_X], 0f);
        controller.onTouchEvent(event(MotionEvent.ACTION_MOVE, 620, 500));
        assertEquals(-380f, last()[Matrix.MTRANS_X], 0f);
        controller.onTouchEvent(event(MotionEvent.ACTION_MOVE, 5000, 500));
        // At scale 2 the image is 2000 wide in a 1000 view, so translation x is held between 1000
        // - 2000 = -1000 and 0.
        assertEquals(0f, last()[Matrix.MTRANS_X], 0f);
        controller.onTouchEvent(event(MotionEvent.ACTION_MOVE, -5000, 500));
        assertEquals(-1000f, last()[Matrix.MTRANS_X], 0f);

        // A portrait image wider than the view's ratio fits by width: its margin is top and bottom.
        controller.setSize(1000, 2000, 800, 1000);
        controller.onTouchEvent(event(MotionEvent.ACTION_DOWN, 500, 500));
        controller.onTouchEvent(event(MotionEvent.ACTION_MOVE, 600, 600));
        assertEquals(0f, last()[Matrix.MTRANS_X], 0f);
        assertEquals(375f, last()[Matrix.MTRANS_Y], 0f);
    }

    /** Takes a down when it accepts, and keeps the actions it was handed. */
    private class Recorder extends TouchDelegate {
        final boolean accepts;
        final List<Integer> actions = new ArrayList<>();

        Recorder(boolean accepts) {
            // The rectangle and view are placeholders: onTouchEvent is overridden and never
            // consults them.
            super(new Rect(), new View(context));
            this.accepts = accepts;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Each test event has one pointer, so the raw action equals the plain action constant.
            actions.add(event.getAction());
            return accepts;
        }
    }

    @Test
    public void firstDelegateTakingTheDownOwnsTheGesture() {
        CompositeTouchDelegate composite = new CompositeTouchDelegate(new View(context));
        Recorder declines = new Recorder(false);
        Recorder owner = new Recorder(true);
        Recorder later = new Recorder(true);
        composite.addDelegate(declines);
        composite.addDelegate(owner);
        composite.addDelegate(later);

        // The down reaches declines, then owner, which accepts it. later never sees it, because
        // the first delegate that accepts wins.
        assertTrue(composite.onTouchEvent(event(MotionEvent.ACTION_DOWN, 1, 1)));
        assertTrue(composite.onTouchEvent(event(MotionEvent.ACTION_MOVE, 2, 2)));
        assertTrue(composite.onTouchEvent(event(MotionEvent.ACTION_UP, 2, 2)));
        // The up ended owner's gesture, so this stray move has no owner, and no delegate is shown
        // it.
        assertFalse(composite.onTouchEvent(event(MotionEvent.ACTION_MOVE, 3, 3)));
        assertEquals(Arrays.asList(MotionEvent.ACTION_DOWN), declines.actions);
        assertEquals(Arrays.asList(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP), owner.actions);
        assertTrue(later.actions.isEmpty());
    }
}
