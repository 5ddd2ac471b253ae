/*
 * Every change that can alter what fits, whether a new requested size, a new view size or new
 * text, goes through resize. resize starts from the size last passed to setTextSize and steps it
 * down one pixel at a time on a copy of the paint. The result is applied through the superclass,
 * so maxTextSize keeps the requested size, and a later, roomier layout can grow the text back to
 * it.
 */
package com.pelmetra;

import android.content.Context;
import android.text.TextPaint;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A one-line TextView that lowers its text size until the text fits its width and height. It
 * recomputes when its size or text changes, never grows past the size it was given and stops at
 * MIN_TEXT_SIZE pixels.
 */
public class AutoResizeTextView extends TextView {

	static final float MIN_TEXT_SIZE = 10;
	private float maxTextSize;

	public AutoResizeTextView(Context context) {
		super(context);
		maxTextSize = getTextSize();
	}

	@Override
	public void setTextSize(int unit, float size) {
		super.setTextSize(unit, size);
		maxTextSize = getTextSize();
		resize(getWidth(), getHeight());
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		resize(w, h);
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int before, int after) {
		super.onTextChanged(text, start, before, after);
		resize(getWidth(), getHeight());
	}

	private void resize(int w, int h) {
		int width = w - getCompoundPaddingLeft() - getCompoundPaddingRight();
		int height = h - getCompoundPaddingTop() - getCompoundPaddingBottom();
		// Before the first layout the width and height are 0. maxTextSize is also 0 while the
		// superclass constructor is still running, before this constructor has set it.
		if (maxTextSize == 0 || width <= 0 || height <= 0) return;
		String text = getText().toString();
		// Measuring on a copy leaves the paint the view draws with untouched until the final size
		// is chosen.
		TextPaint paint = new TextPaint(getPaint());
		float size = maxTextSize;
		paint.setTextSize(size);
		while (size > MIN_TEXT_SIZE && (paint.measureText(text) > width || paint.getFontSpacing() > height)) {
			// Starting from 13.5 px, the loop tries 12.5, 11.5 and 10.5, and then 10, because max
			// keeps the last step from going below the floor.
			size = Math.max(MIN_TEXT_SIZE, size - 1);
			paint.setTextSize(size);
		}
		// Calling the superclass here skips this class's setTextSize, so maxTextSize is not
		// overwritten and resize is not entered again.
		super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
	}
}
