/*
 * Keeps the zoom and pan state of an image shown in a view and turns it into a Matrix that
 * registered listeners receive on every change. setSize creates the matrix and may fit the image,
 * which sets the scale bounds and the centred offsets, so it must run before fitImage or any touch
 * move. In onTouchEvent one finger moves the matrix by raw deltas and clamps it. Two fingers
 * derive scale and translation from the pinch, and applyMatrix then rebuilds the matrix from them.
 * Drags report with the flag true; applyMatrix reports with false.
 */
package com.ixtafen.common.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.ixtafen.common.util.MathUtils;

import java.util.HashSet;
import java.util.Set;

public class ZoomPanController {
    float scale = 1;
    float defaultScale = 1;
    Matrix matrix;

    boolean touchEnabled = true;
    int viewWidth, viewHeight;
    boolean fitOnLayout = true;
    int imageWidth, imageHeight;
    // Without a fit the image keeps scale 1, and these are the bounds that fitImage gives for it.
    float minScale = 1, maxScale = 9;
    /**
     * translateX/Y hold the top-left corner of the scaled image in view pixels. fitOffsetX/Y hold
     * that corner for the fitted image and act as the upper pan bounds in clampTranslation.
     */
    float translateX, translateY, fitOffsetX, fitOffsetY;
    Set<MatrixListener> listeners = new HashSet<>();
    /**
     * This is the scale when the current pinch baseline was taken; applyScale adds the pinch delta
     * to it.
     */
    float scaleAtDown = 1.0F;
    /**
     * These are captured on the first two-finger move of a pinch and stay -1 until then.
     */
    float startTranslateX = -1F;
    float startTranslateY = -1F;
    float startPivotX = -1F;
    float startPivotY = -1F;
    /**
     * The count comes from the down and up actions, not from event.getPointerCount.
     */
    private int pointerCount = 0;
    private PointF lastTouch = new PointF();
    private float[] matrixValues = new float[9];
    private float touchSlop;
    private boolean hasMoved;
    private boolean canTranslate = true;
    /**
     * A value of 0 means the pinch baseline has not been taken yet.
     */
    float initialDistance;
    float scaleDelta;

    public interface MatrixListener {
        void onMatrixChanged(Matrix matrix, boolean changeWhileDragging);
    }

    public ZoomPanController(Context context, MatrixListener listener) {
        // Listeners live in a HashSet, so one added twice is notified once, and the order of
        // notification is not defined.
        listeners.add(listener);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
    }

    public void setSize(int viewW, int viewH, int imageW, int imageH) {
        viewWidth = viewW;
        viewHeight = viewH;
        // Each call makes a new Matrix, so listeners get a fresh instance and the previous
        // transform is dropped.
        matrix = new Matrix();
        imageWidth = imageW;
        imageHeight = imageH;
        // Without a fit, scale and translation keep their old values and the new matrix stays
        // identity until applyMatrix or a drag.
        if (fitOnLayout) {
            fitImage();
        }
    }

    public void setFitOnLayout(boolean fitOnLayout) {
        this.fitOnLayout = fitOnLayout;
    }

    public void setCanTranslate(boolean canTranslate) {
        this.canTranslate = canTranslate;
    }

    /**
     * For example, a 1080x1920 view and a 2000x1000 image give 0.5625 <= 2, so scale = 0.54 and
     * maxScale = min(12.96, 9) = 9. translateX = 540 - 1000 = -460, so fitOffsetX = -460 + 0.46 *
     * 1000 = 0. fitOffsetY = 460 + 0.46 * 500 = 690, the top of the centred 540 px image.
     */
    public void fitImage() {
        //图片高宽比 小于 View 的高宽比
        if (viewWidth / (float) viewHeight <= imageWidth / (float) imageHeight) {
            scale = viewWidth / (float) imageWidth;
        } else {
            scale = viewHeight / (float) imageHeight;
        }
        minScale = scale;
        maxScale = Math.min(minScale * 24f, 9f);
        // Both halves use integer division.
        translateX = viewWidth / 2 - imageWidth / 2;
        translateY = viewHeight / 2 - imageHeight / 2;
        fitOffsetX = translateX + (1 - scale) * imageWidth / 2;
        fitOffsetY = translateY + (1 - scale) * imageHeight / 2;
        applyMatrix();
    }

    private void applyScale(float scaleDelta) {
        scale = scaleAtDown + scaleDelta;
        // The sum is kept within [minScale, maxScale] whatever delta is passed.
        scale = MathUtils.clamp(scale, minScale, maxScale);
    }
    private void setTranslation(float translateX, float translateY) {
        this.translateX = translateX;
        this.translateY = translateY;
    }


    /**
     * 拖拽和缩放控制
     */
    public void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }

    /**
     * When enabled it returns true for every event so that the caller keeps receiving the gesture.
     */
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pointerCount = 1;
                initialDistance = 0f;
                scaleDelta = 0F;
                scaleAtDown = scale;
                hasMoved = false;
                lastTouch.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                pointerCount++;
                // A finger that comes down again within the gesture takes a new pinch baseline.
                initialDistance = 0f;
                scaleDelta = 0F;
                scaleAtDown = scale;
                break;
            case MotionEvent.ACTION_MOVE:
                // The pinch runs only while exactly two pointers are reported; with three fingers
                // down a move changes nothing.
                if (pointerCount >= 2) {
                    //表示第二根手指也触摸到屏幕
                    if (event.getPointerCount() == 2) {
                        //计算与第一根坐标点伤心的距离
                        float distX = event.getX(0) - event.getX(1);
                        float distY = event.getY(0) - event.getY(1);
                        //计算中点坐标
                        float pivotX = (event.getX(0) + event.getX(1)) / 2f;
                        float pivotY = (event.getY(0) + event.getY(1)) / 2f;

                        //勾股定理计算逗留
                        float distance = (float) Math.sqrt(distX * distX + distY * distY);
                        // The first two-finger move only records the baseline. After that, a
                        // distance within 10 px of the baseline keeps the last scaleDelta, so
                        // small jitter does not zoom, while the translation below still follows
                        // the pivot.
                        if (initialDistance == 0f) {
                            //第一次操作
                            initialDistance = distance;
                            startTranslateX = translateX;
                            startTranslateY = translateY;
                            startPivotX = pivotX;
                            startPivotY = pivotY;
                        } else if (distance - initialDistance < 10f && distance - initialDistance > -10f) {
                            //两个差值小于10的时候 不移动屏幕进行缩放
                        } else {
                            //根据按下时的焦点距离和移动时的焦点距离，计算出伸缩 倍数
                            float scaleDelta = (distance - initialDistance) / initialDistance;
                            //根据缩放比例，确定缩放
                            this.scaleDelta = scaleAtDown * scaleDelta;
                            // The delta is clamped so that scaleAtDown plus the delta stays in
                            // bounds. For example, scaleAtDown 1 and a distance going from 200 to
                            // 300 give 0.5, or 0.2 if maxScale is 1.2.
                            if (scaleAtDown + this.scaleDelta > maxScale) {
                                this.scaleDelta = maxScale - scaleAtDown;
                            }
                            if (scaleAtDown + this.scaleDelta < minScale) {
                                this.scaleDelta = minScale - scaleAtDown;
                            }
                            applyScale(this.scaleDelta);
                        }
                        //计算 视图视觉中心 到左上角的坐标
                        setTranslation(
                                startTranslateX
                                        - (startPivotX - pivotX)
                                        - (imageWidth / 2) * (1F - ((startTranslateX + imageWidth * scaleAtDown / 2F - startPivotX) / (imageWidth * scaleAtDown / 2F))) * scaleDelta
                                , startTranslateY - (startPivotY - pivotY) - ((imageHeight / 2) * (1F - ((startTranslateY + imageHeight * scaleAtDown / 2F - startPivotY) / (imageHeight * scaleAtDown / 2F)))) * scaleDelta
                        );
                        // The translation set above moves the left edge by the pivot shift minus f
                        // * imageWidth * scaleDelta, where f is the start pivot's fraction across
                        // the image. The image point under the start pivot therefore ends under
                        // the current pivot. applyMatrix may still centre or pin that position.
                        applyMatrix();
                    }
                } else if (canTranslate) {
                    //单点移动操作
                    float distX = event.getX() - lastTouch.x;
                    float distY = event.getY() - lastTouch.y;
                    //移动距离 建立在距离上次触摸屏幕的坐标大于误差值之上的
                    if (hasMoved || Math.abs(distX) > touchSlop || Math.abs(distY) > touchSlop) {
                        //距离记录到矩阵上
                        matrix.postTranslate(distX, distY);
                        // Clamping reads the moved matrix back and stores the result in
                        // translateX/Y, so a later pinch or applyMatrix starts from the clamped
                        // spot.
                        clampTranslation();
                        // Only the translation changes here; scale is untouched and applyMatrix is
                        // not called.
                        for (MatrixListener listener : listeners) {
                            listener.onMatrixChanged(matrix, true);
                        }
                        hasMoved = true;
                        // This updates only once the pan has started, so touchSlop is compared
                        // with the distance since the down, not with the step since the last event.
                        lastTouch.set(event.getX(), event.getY());
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                pointerCount--;
                // The index picks the finger that stays down of the first two: 1 if pointer 0
                // lifted, else 0. Resetting lastTouch to it keeps the one-finger pan from jumping,
                // and because hasMoved is kept the pan resumes without the slop check.
                int index = event.getActionIndex() == 0 ? 1 : 0;
                lastTouch.set(event.getX(index), event.getY(index));
                break;
            case MotionEvent.ACTION_UP:
                pointerCount = 0;
                break;
        }
        return true;
    }

    /**
     * The matrix is rebuilt from scale and translation. A scaled side shorter than the view is
     * centred. A longer side is pinned so no gap shows: a left edge past 0 snaps to 0, and a right
     * edge inside the view snaps to viewWidth - scaledWidth. For example, a 1080 view, a 2160
     * scaled width and translateX 100 give x = 540 - 1080 + 540 = 0.
     */
    protected void applyMatrix() {
        matrix.reset();
        matrix.postScale(scale,scale);
        //手动修正平移坐标
        float x = translateX;
        float y = translateY;
        if((imageWidth * scale) < viewWidth){
            x = viewWidth / 2 - (imageWidth * scale) / 2;
        }else{//拖拽后位置越过界限
            if(translateX > 0){
                x = viewWidth / 2 - (imageWidth * scale) / 2 - (viewWidth - (imageWidth * scale)) / 2;//不能显示到左边
            }
            if((translateX + (imageWidth * scale)) < viewWidth){
                x = viewWidth / 2 - (imageWidth * scale) / 2 + (viewWidth - (imageWidth * scale)) / 2;//不能显示到右边
            }
        }
        if((imageHeight * scale) < viewHeight){
            y = viewHeight / 2 - (imageHeight * scale) / 2;
        }else{  //拖拽越界位置
            if(translateY > 0){
                y = viewHeight / 2 - (imageHeight * scale) / 2 - (viewHeight - (imageHeight * scale)) / 2;//不能显示到上边
            }
            if((translateY + (imageHeight * scale)) < viewHeight){
                y = viewHeight / 2 - (imageHeight * scale) / 2 + (viewHeight - (imageHeight * scale)) / 2;//不能显示到下边
            }
        }
        // The corrected values are stored so the next gesture starts from them.
        translateX = x;
        translateY = y;
        //平移到规定坐标
        matrix.postTranslate(translateX, translateY);
        //更新 矩阵监听
        for (MatrixListener listener : listeners) {
            listener.onMatrixChanged(matrix, false);
        }
    }
    public void addListener(MatrixListener listener) {
        listeners.add(listener);
    }

    private void clampTranslation() {
        matrix.getValues(matrixValues);
        // The matrix holds only scale and translation here, so index 0 is the uniform scale.
        float drawScale = matrixValues[0];
        float fitWidth = viewWidth - imageWidth * drawScale;
        float fitHeight = viewHeight - imageHeight * drawScale;
        float imageRatio = imageWidth / (float) imageHeight;
        float minH = 0;
        float minV = 0;

        float viewRatio = viewWidth / (float) viewHeight;
        if (imageRatio < viewRatio) {
            // Only the axis that fitImage leaves short gets a margin. For example, a 1080x1920
            // view with an image ratio of 0.5 gives minH = (1080 - 960) / 2 = 60.
            minH = (viewWidth - viewHeight * imageRatio) / 2;
        }
        // The two tests are complementary, so just one of minH and minV can be non-zero.
        if (imageRatio >= viewRatio) {
            minV = (viewHeight - viewWidth / imageRatio) / 2;
        }
        // The left edge may go no further right than the fitted position, and no further left than
        // the point where the right edge sits minH inside the view.
        matrixValues[Matrix.MTRANS_X] = MathUtils.clamp(matrixValues[Matrix.MTRANS_X], fitWidth - minH, fitOffsetX);
        translateX = matrixValues[Matrix.MTRANS_X];
        matrixValues[Matrix.MTRANS_Y] = MathUtils.clamp(matrixValues[Matrix.MTRANS_Y], fitHeight - minV, fitOffsetY);
        translateY = matrixValues[Matrix.MTRANS_Y];
        matrix.setValues(matrixValues);
    }

    public float getScale() {
        return scale;
    }

    public float getMinScale() {
        return minScale;
    }

    public float getMaxScale() {
        return maxScale;
    }
}
