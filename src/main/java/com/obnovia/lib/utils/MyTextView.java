package com.obnovia.lib.utils;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that breaks its text into lines of a given width itself, character by character, so
 * that Chinese text and long words fill each line.
 */
public class MyTextView extends TextView {

	public MyTextView(Context context) {
		super(context);
	}

	public MyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setWrappedText(String text, int width) {
		if (text == null || width <= 0) {
			setText(text);
			return;
		}
		Paint paint = getPaint();
		StringBuilder out = new StringBuilder();
		String[] lines = text.replace("\r", "").split("\n", -1);
		for (int i = 0; i < lines.length; i++) {
			String line = lines[i];
			int start = 0;
			while (start < line.length()) {
				int count = paint.breakText(line, start, line.length(), true, width, null);
				if (count <= 0) {
					count = 1;
				}
				out.append(line, start, start + count);
				start += count;
				if (start < line.length()) {
					out.append('\n');
				}
			}
			if (i < lines.length - 1) {
				out.append('\n');
			}
		}
		setText(out.toString());
	}
}
