/*
 * A FrameLayout that reads its spot count from the Dialog styleable when it is constructed. The
 * one- and two-argument constructors chain down to the three-argument one, and both that and the
 * four-argument constructor call init.
 */
package fr.t2c.mylibsablier;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ProgressLayout extends FrameLayout {

	private int spotsCount;

	private static final int DEFAULT_COUNT = 5;

	public ProgressLayout(Context context) {
		this(context, null);
	}

	public ProgressLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ProgressLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(attrs, defStyleAttr, 0);
	}

	public ProgressLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init(attrs, defStyleAttr, defStyleRes);
	}
	
	private void init(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		// Theme attributes are resolved from the XML attributes and the given default style
		// attribute or resource.
		final TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.Dialog, defStyleAttr, defStyleRes);
		// Falls back to DEFAULT_COUNT, which is 5, when DialogSpotCount is not set.
		spotsCount = a.getInt(R.styleable.Dialog_DialogSpotCount, DEFAULT_COUNT);
		// The TypedArray must be recycled after reading so the platform can reuse it. It is
		// released before init returns.
		a.recycle();
	}

	public int getSpotsCount() {
		return spotsCount;
	}

}
