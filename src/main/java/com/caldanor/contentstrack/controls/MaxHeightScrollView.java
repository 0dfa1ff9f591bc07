/*
 * Scroll view whose measured height is capped at a maximum read from its styled attribute. The
 * width and any smaller height are left untouched.
 */
package com.caldanor.contentstrack.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.caldanor.contentstrack.R;

public class MaxHeightScrollView extends ScrollView {
	
	private final int _maxHeight;

	public MaxHeightScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The cap is applied after normal measurement. A maximum of 0, the default when the
		// attribute is absent, means no cap.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		final int currentHeight = getMeasuredHeight();
		if (_maxHeight > 0 && _maxHeight < currentHeight) {
			setMeasuredDimension(getMeasuredWidth(), _maxHeight);
		}
	}

	public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		final TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.MaxHeightScrollView);
		// Index 0 of the MaxHeightScrollView styleable holds the maximum height, converted to
		// pixels.
		_maxHeight = typedArray.getDimensionPixelSize(0, 0);
		typedArray.recycle();
	}
}
