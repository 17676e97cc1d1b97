// Stand-in for the SMS SDK's resource helper: finds a string of the app's own resources by name.
package cn.smssdk.framework.utils;

import android.content.Context;

public class R {
	/** The string resource id called name in the app's package, 0 when absent. */
	public static int getStringRes(Context ctx, String name) {
		return ctx.getResources().getIdentifier(name, "string", ctx.getPackageName());
	}
}
