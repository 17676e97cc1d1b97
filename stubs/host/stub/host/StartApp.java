package stub.host;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavotra.tcp.Help;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stub.school.SchoolServer;

/**
 * Start command of the app in its host. Robolectric stands in for the phone: it starts the
 * school-server stand-in on 127.0.0.1, points the server setting at it, opens the launcher
 * activity of the manifest (under its application class) as the launcher would, prints the
 * texts the screen shows and writes a PNG of the screen to a path it prints.
 * Run from the project folder: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		SchoolServer server = SchoolServer.fromFile(Paths.get("stubs/school-data.txt"));
		System.setProperty(Help.SERVER_PROPERTY, server.start());
		try {
			Context app = RuntimeEnvironment.getApplication();
			Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
					.setPackage(app.getPackageName());
			ResolveInfo info = app.getPackageManager().queryIntentActivities(launcher, 0).get(0);
			launcher.setClassName(app, info.activityInfo.name);
			Class<? extends android.app.Activity> type = Class.forName(info.activityInfo.name)
					.asSubclass(android.app.Activity.class);
			View root = Robolectric.buildActivity(type, launcher).setup().get().getWindow().getDecorView();
			System.out.println("== " + info.activityInfo.name + " under " + app.getClass().getName());
			printTexts(root);
			root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
			root.layout(0, 0, 480, 800);
			Bitmap bmp = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bmp));
			File png = new File("target/start-screen.png").getAbsoluteFile();
			FileOutputStream out = new FileOutputStream(png);
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			System.out.println("== screen: " + png);
		} finally {
			server.stop();
		}
	}

	/** Prints the text (or the hint of an empty field) of every shown text view. */
	private static void printTexts(View view) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView) {
			TextView tv = (TextView) view;
			CharSequence text = tv.getText().length() > 0 ? tv.getText() : tv.getHint();
			if (text != null && text.length() > 0) {
				System.out.println("  " + text);
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
