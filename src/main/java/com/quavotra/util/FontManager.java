/*
 * Loads Typefaces from the app's assets by file name and keeps them in a static map, so later
 * requests for the same name return the cached object without reading the asset again.
 */
package com.quavotra.util;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

public class FontManager {
	// 已加载的字体缓存
	public static HashMap<String, Typeface> TypefaceMap = new HashMap<String, Typeface>();

	// 按字体文件名获取字体，已加载过的从缓存中取
	public static Typeface getTypefaceByFontName(Context context, String fontFileName) {
		Typeface tf ;
		if (TypefaceMap.containsKey(fontFileName)) {
			tf = TypefaceMap.get(fontFileName);
		} else {
			tf = Typeface.createFromAsset(context.getResources().getAssets(), fontFileName);
			TypefaceMap.put(fontFileName, tf);
		}
		return tf;
	}
}
