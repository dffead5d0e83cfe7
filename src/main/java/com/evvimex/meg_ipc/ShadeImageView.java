/*
 * Draws a black mask over the whole view, leaving a see-through circle in the centre that fits the
 * shorter side.
 */
package com.evvimex.meg_ipc;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ShadeImageView extends ImageView {

    private Paint mPaint;
    private Path mPath;

    public ShadeImageView(Context context) {
        super(context);
        init(null);
    }

    public ShadeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public ShadeImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    private void init(AttributeSet attrs) {

        // One Paint and one Path are built once here and reused on every draw, and the path is
        // reset before each use.
        mPaint = new Paint();
        mPaint.setColor(Color.BLACK);
        mPaint.setAntiAlias(true);
        mPath = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Black cover with a circular hole in the centre
        int radius = Math.min(getWidth(), getHeight()) / 2 - 4;
        mPath.reset();
        mPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CCW);
        // The circle runs the opposite way to the rectangle, so under the path's default winding
        // fill its inside adds up to zero and is left unpainted.
        mPath.addCircle(getWidth() / 2, getHeight() / 2, radius, Path.Direction.CW);
        canvas.drawPath(mPath, mPaint);
    }
}
