/*
 * TextView that draws its text with fonts loaded from the app's assets. It picks "fzltzh.TTF" for
 * bold text and "fzltxh.TTF" for every other style.
 */
package com.drabera.myView;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.quavotra.util.FontManager;

/**
 * custom font on a TextView
 *
 */
public class MyTextView extends TextView {

	public MyTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if(isInEditMode()) {
	       
	      } 
	}

	public MyTextView(Context context) {
		super(context);
		
	}

	private void setFont(Context context) {
			setTypeface(FontManager
					.getTypefaceByFontName(context, "fzltxh.TTF"));
	}

	@Override
	public void setTypeface(Typeface tf, int style) {
		
			Typeface type;
			// The passed typeface is ignored; only the style picks the asset. The font file is
			// loaded again from assets on every call.
			if (style == Typeface.BOLD) {
			type = Typeface.createFromAsset(getContext().getAssets(),
			"fzltzh.TTF");
			super.setTypeface(type);
			} else {
			type = Typeface.createFromAsset(getContext().getAssets(),
			"fzltxh.TTF");
			super.setTypeface(type);
			}
		}
}
