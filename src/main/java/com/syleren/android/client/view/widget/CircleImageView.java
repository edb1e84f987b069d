/*
 * Clips an ImageView's drawing to the largest circle centred in the view, rebuilding the path on
 * each draw so that size changes are picked up.
 */
package com.syleren.android.client.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

//自定义ImageView，图片裁成圆形显示（店铺logo）
public class CircleImageView extends ImageView {

    /**
     * Reused on every draw so onDraw allocates nothing.
     */
    private final Path clipPath = new Path();

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The circle fits the shorter side, centred in the view.
        clipPath.reset();
        // Example: a 200 x 120 view gives centre (100, 60) and radius 60.
        clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        // The clip is set before super.onDraw, so image pixels outside the circle are never drawn.
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
    }
}
