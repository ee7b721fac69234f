/*
 * Draws a colored pen: the shared pen bitmap as background, then a pointed cap and four vertical
 * stripes filled with shades of the chosen color. The view always measures to the bitmap's size. A
 * selected pen is drawn at full height, while an unselected one is shifted down by 12% of its
 * height.
 */
package com.ixtafen.colorfit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class PenView extends View {
    /**
     * Static, so the bitmap is decoded once by the first instance and shared by every later one.
     */
    private static Bitmap penBitmap;
    private int[] colors;
    private int color;
    private Path path;
    private Paint paint;

    public PenView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (penBitmap == null) {
            penBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg_pen);
        }
        this.path = new Path();
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setStyle(Paint.Style.FILL);
        // Five shades, one for each filled shape in onDraw: index 0 for the cap, and 1 to 4 for
        // the stripes from left to right.
        this.colors = new int[5];
        // This works because color starts at 0, which differs from red, so the shades are computed
        // during construction.
        setColor(Color.RED);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(penBitmap.getWidth(), penBitmap.getHeight());
    }

    public void setColor(int color) {
        if (this.color != color) {
            this.color = color;
            this.colors[2] = color;
            this.colors[0] = color;
            float[] hsv = new float[3];
            Color.colorToHSV(color, hsv);
            // Brightness is scaled cumulatively. With a value of 1.0, indices 1, 3 and 4 get 0.9,
            // 0.81 and 0.648, while indices 0 and 2 keep the original color.
            hsv[2] = hsv[2] * 0.9f;
            this.colors[1] = Color.HSVToColor(hsv);
            hsv[2] = hsv[2] * 0.9f;
            this.colors[3] = Color.HSVToColor(hsv);
            hsv[2] = hsv[2] * 0.8f;
            this.colors[4] = Color.HSVToColor(hsv);
            invalidate();
        }
    }

    public int getColor() {
        return this.color;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.translate(0.0f, isSelected() ? 0.0f : getHeight() * 0.12f);
        canvas.drawBitmap(penBitmap, 0.0f, 0.0f, null);
        // pointed tip of the pen
        float tipBottom = 0.5077f * getHeight();
        this.path.reset();
        this.path.moveTo(getWidth() / 2, 0.0f);
        // This is the slope from the cap's apex at the top centre down to the body corners at
        // tipBottom. capHalfWidth then places the cap's base corners on those slanted lines. For a
        // 100 by 200 view, tipBottom is 101.54, capHeight is 40, tan is about 2.03 and
        // capHalfWidth is about 19.7.
        double angle = Math.atan2(tipBottom, getWidth() / 2);
        float capHeight = getHeight() * 0.2f;
        double tan = Math.tan(angle);
        float capHalfWidth = (float) (capHeight / tan);
        this.path.lineTo((getWidth() / 2) + capHalfWidth, capHeight);
        // The control point sits below the base, so the cap's bottom edge bends downward instead
        // of running straight.
        this.path.quadTo(getWidth() / 2, capHalfWidth / 2.0f + capHeight, (getWidth() / 2) - capHalfWidth, capHeight);
        this.path.close();
        this.paint.setColor(this.colors[0]);
        canvas.drawPath(this.path, this.paint);
        // four wavy shaded stripes of the pen body
        float edgeWidth = getWidth() * 0.18f;
        float edgeControl = 0.5f * edgeWidth;
        this.path.reset();
        this.path.moveTo(0.0f, tipBottom);
        // Stripe tops alternate between tipBottom and waveBottom, and each cubic joins the two
        // heights so the top edge reads as one continuous wave.
        float waveBottom = 1.05f * edgeWidth + tipBottom;
        this.path.cubicTo(edgeControl, tipBottom, edgeWidth - edgeControl, waveBottom, edgeWidth, waveBottom);
        this.path.lineTo(edgeWidth, getHeight());
        this.path.lineTo(0.0f, getHeight());
        this.path.close();
        this.paint.setColor(this.colors[1]);
        canvas.drawPath(this.path, this.paint);
        float control = 1.5f * edgeControl;
        float middleWidth = getWidth() * 0.32f;
        this.path.reset();
        this.path.moveTo(edgeWidth, waveBottom);
        float secondEnd = middleWidth + edgeWidth;
        this.path.cubicTo(edgeWidth + control, waveBottom, secondEnd - control, tipBottom, secondEnd, tipBottom);
        this.path.lineTo(secondEnd, getHeight());
        this.path.lineTo(edgeWidth, getHeight());
        this.path.close();
        this.paint.setColor(this.colors[2]);
        canvas.drawPath(this.path, this.paint);
        this.path.reset();
        this.path.moveTo(secondEnd, tipBottom);
        float thirdEnd = middleWidth + secondEnd;
        this.path.cubicTo(secondEnd + control, tipBottom, thirdEnd - control, waveBottom, thirdEnd, waveBottom);
        this.path.lineTo(thirdEnd, getHeight());
        this.path.lineTo(secondEnd, getHeight());
        this.path.close();
        this.paint.setColor(this.colors[3]);
        canvas.drawPath(this.path, this.paint);
        float lastControl = control / 1.5f;
        this.path.reset();
        this.path.moveTo(thirdEnd, waveBottom);
        float lastEnd = edgeWidth + thirdEnd;
        this.path.cubicTo(thirdEnd + lastControl, waveBottom, lastEnd - lastControl, tipBottom, lastEnd, tipBottom);
        this.path.lineTo(lastEnd, getHeight());
        this.path.lineTo(thirdEnd, getHeight());
        this.path.close();
        this.paint.setColor(this.colors[4]);
        canvas.drawPath(this.path, this.paint);
    }
}
