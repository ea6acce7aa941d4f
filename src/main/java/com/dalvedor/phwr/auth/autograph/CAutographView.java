/*
 * Collects touch strokes as Paths drawn with one round-capped paint and records every touched
 * point separately. mPaths, mCurrentPath and mPoints are shared state: onTouchEvent and startPath
 * fill them, clearSignature empties all three, onDraw paints mPaths, and getSignatureBitmap uses
 * mPoints only to find the crop area. The listener hears when the first stroke begins on an empty
 * view. getSignatureBitmap renders the view, crops it to the points' bounds, then pads the crop to
 * at least 200 pixels wide and adds extra height.
 */
package com.dalvedor.phwr.auth.autograph;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dalvedor.phwr.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppNavigator;
import unnamed.Logger;

public final class CAutographView extends View {

    public Paint mPaint;

    public List<Path> mPaths = new ArrayList<>();

    /**
     * The stroke in progress; it is null between strokes, which is how onTouchEvent tells a new
     * stroke from a continuing one.
     */
    public Path mCurrentPath;

    /**
     * Every recorded touch position across all strokes; it is never drawn and only bounds the crop
     * in getSignatureBitmap.
     */
    public List<PointF> mPoints = new ArrayList<>();

    public CAutographView(Context context) {
        this(context, null);
    }

    public CAutographView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CAutographView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        AppNavigator instance = AppNavigator.INSTANCE;
        mPaint.setStrokeWidth(instance.getDimen(R.dimen.margin_dpi_5));
        mPaint.setColor(instance.getTextColor());
    }

    public final void clearSignature() {
        mPaths.clear();

        mCurrentPath = null;
        mPoints.clear();

        // After a clear mPaths is empty, so the next stroke makes startPath notify the listener
        // again.
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        for (Path path : mPaths) {
            if(canvas == null) continue;
            canvas.drawPath(path, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (mCurrentPath == null) {
                    mCurrentPath = startPath(event.getX(), event.getY());
                    mPoints.add(new PointF(event.getX(), event.getY()));
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // A MOVE with no open stroke starts a new path at this point rather than drawing
                // from a stale one.
                if (mCurrentPath == null) {
                    mCurrentPath = startPath(event.getX(), event.getY());
                } else {
                    mCurrentPath.lineTo(event.getX(), event.getY());
                }
                mPoints.add(new PointF(event.getX(), event.getY()));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mCurrentPath != null) {
                    // moveTo only shifts the pen and adds no segment, so the drawn stroke ends at
                    // the last MOVE, while the UP point still counts toward the crop bounds.
                    mCurrentPath.moveTo(event.getX(), event.getY());
                    mPoints.add(new PointF(event.getX(), event.getY()));
                    mCurrentPath = null;
                }
                break;
        }
        invalidate();
        // Returning true claims the gesture, so the view keeps getting the MOVE and UP events that
        // follow DOWN.
        return true;
    }

    public final Path startPath(float x, float y) {
        Path path = new Path();
        // Checked before the add, so the listener runs only for the first path since creation or
        // the last clear.
        if (mPaths.size() == 0) {
            if (listener != null) {
                listener.onSignStart();
            }
        }
        mPaths.add(path);
        path.moveTo(x, y);
        return path;
    }

    public OnSignStartListener listener;

    public final void setOnAutographViewListener(OnSignStartListener listener) {
        this.listener = listener;
    }

    public interface OnSignStartListener {

        void onSignStart();
    }

    public final Bitmap getSignatureBitmap() {
        if (!mPoints.isEmpty()) {
            PointF pointF = mPoints.get(0);

            RectF rectF = new RectF(pointF.x, pointF.y, pointF.x, pointF.y);
            // The box starts as the first point alone, so no point can be both left of left and
            // right of right, and the else-if branches are enough.
            for (PointF point : mPoints) {
                if (point.x < rectF.left) {
                    rectF.left = point.x;
                } else if (point.x > rectF.right) {
                    rectF.right = point.x;
                }

                if (point.y < rectF.top) {
                    rectF.top = point.y;
                } else if (point.y > rectF.bottom) {
                    rectF.bottom = point.y;
                }
            }

            // Renders the whole view at full size; the view must already have a nonzero width and
            // height, because createBitmap rejects zero.
            Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            draw(canvas);

            // The crop starts one pixel before the leftmost and topmost points, clamped at 0, and
            // its size is the box size plus one, clamped to the view edge; x from 10.5 to 50.2
            // gives left 9 and width 40.
            int left = (int) rectF.left - 1;
            if (left < 0) {
                left = 0;
            }
            int top = (int) rectF.top - 1;
            if (top < 0) {
                top = 0;
            }
            int width = (int) rectF.width() + 1;
            if (left + width > getWidth()) {
                width = getWidth() - left;
            }
            int height = (int) rectF.height() + 1;
            if (top + height > getHeight()) {
                height = getHeight() - top;
            }

            Logger logger = Logger.INSTANCE;

            logger.log(CAutographView.class.getSimpleName(), width + " * " + height);

            Bitmap cropped = Bitmap.createBitmap(bitmap, left, top, width, height);

            // Adds 20% more height than the crop, left empty below the drawing unless the ratio
            // step moves the drawing down.
            int newHeight = (int) (height * 1.2f);

            // 宽度不足 200 时居中放置
            int offsetX;
            if (width < 200) {
                // For a crop 120 wide, offsetX is 40 and the output becomes 200 wide.
                offsetX = (200 - width) / 2;
                width = 200;
            } else {
                offsetX = 0;
            }

            int offsetY = 0;

            // 处理长宽比例不协调
            if (newHeight * 1.0f / width < 0.65f) {
                // For a 300 by 100 crop, newHeight is 120 and the ratio is 0.4, so minHeight
                // becomes 196 and offsetY 75, and the drawing fills rows 75 to 174 of a 196-row
                // image.
                int minHeight = (int) (width * 0.65f) + 1;
                offsetY = minHeight - newHeight - 1;
                newHeight = minHeight;
            }

            logger.log(CAutographView.class.getSimpleName(), width + " * " + newHeight);

            logger.log(CAutographView.class.getSimpleName(), offsetX + " * " + offsetY);

            Bitmap result = Bitmap.createBitmap(width, newHeight, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(result);
            // The offsets place the crop inside the larger bitmap; the rest stays transparent,
            // since a new ARGB_8888 bitmap starts with all pixels zero.
            canvas.drawBitmap(cropped, offsetX, offsetY, mPaint);
            canvas.save();

            return result;
        }

        return null;
    }
}
