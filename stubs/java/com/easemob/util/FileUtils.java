// Stand-in for the chat SDK's file helper: opens a file with whatever app views its type.
package com.easemob.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;

public class FileUtils {
	/** Starts ACTION_VIEW on the file with the MIME type of its extension (any type when unknown); silent if no app handles it. */
	public static void openFile(File f, Activity a) {
		String name = f.getName();
		int dot = name.lastIndexOf('.');
		String mime = dot < 0 ? null
				: MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase(Locale.ROOT));
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(f), mime == null ? "*/*" : mime);
		try {
			a.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// nothing can show it: ignore
		}
	}
}
