/*
 * Draws a solid frame over its whole area except a centred rectangle of the mask's size, and
 * paints the top-left maskWidth x maskHeight pixels of the mask bitmap into that rectangle.
 * setMask only stores the bitmap and size without invalidating, so they take effect on the next
 * draw. Nothing is drawn before measurement or while no bitmap has been set.
 */
package com.dalvedor.phwr.auth.identity.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.AppNavigator;

public final class CIdentityMaskView extends View {


    public Paint paint;
    public Bitmap maskBitmap;
    public int maskHeight;
    public int maskWidth;


    public CIdentityMaskView(Context context) {
        this(context, null);
    }

    public CIdentityMaskView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CIdentityMaskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.paint = new Paint();
    }

    /**
     * Callers pass sizes in pixels; the bitmap is drawn at this size, not its own.
     */
    public final void setMask(@NotNull Bitmap bitmap, int maskWidth, int maskHeight) {
        this.maskBitmap = bitmap;
        this.maskWidth = maskWidth;
        this.maskHeight = maskHeight;
    }

    @Override
    public void onDraw(@Nullable Canvas canvas) {
        if (this.getMeasuredWidth() > 0 && this.getMeasuredHeight() > 0 && this.maskBitmap != null) {
            // Centres the opening: a 1080 x 1920 view with a 900 x 600 mask gives x = 90 and y =
            // 660.
            int x = (this.getMeasuredWidth() - this.maskWidth) / 2;
            int y = (this.getMeasuredHeight() - this.maskHeight) / 2;
            Path background = new Path();
            background.addRect(0.0F, 0.0F, (float) this.getMeasuredWidth(), (float) this.getMeasuredHeight(), Path.Direction.CW);
            Path mask = new Path();
            mask.addRect((float) x, (float) y, (float) (x + this.maskWidth), (float) (y + this
                    .maskHeight), Path.Direction.CW);
            // Subtracting the opening leaves only the surrounding band, so the camera preview
            // shows through the hole.
            background.op(mask, Path.Op.DIFFERENCE);
            this.paint.setColor(AppNavigator.INSTANCE.getBarColor());
            if (canvas != null) {
                canvas.drawPath(background, this.paint);
            }

            // Takes the bitmap's top-left region of mask size, so a larger bitmap is cropped
            // rather than scaled.
            Rect src = new Rect(0, 0, this.maskWidth, this.maskHeight);
            Rect dst = new Rect(x, y, x + this.maskWidth, y + this.maskHeight);
            if (canvas != null) {
                canvas.drawBitmap(this.maskBitmap, src, dst, this.paint);
            }
        }

    }
}
