/*
 * ImageView whose height always equals its measured width.
 */
package com.syleren.android.client.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

//自定义ImageView宽度和高度始终相等
public class SquareImageView extends ImageView {
	
    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A first pass with default sizes finds the width, then both specs are forced exactly to
        // it. An AT_MOST 300 width gives a 300×300 view, and an unspecified width gives 0×0.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int childWidthSize = getMeasuredWidth();
        heightMeasureSpec = widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
