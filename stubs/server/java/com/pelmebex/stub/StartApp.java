// The start (README): runs the app under Robolectric against the shop server stand-in with the sample data in
// stubs/server/data, from the manifest's launcher activity to the home screen; prints that screen's texts and
// saves a picture of it as target/home.png. Run with: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
package com.pelmebex.stub;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.pelmebex.app.ScreenTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends ScreenTest {

	@Test
	public void start() throws Exception {
		server.load(new File("stubs/server/data"));
		String pkg = RuntimeEnvironment.getApplication().getPackageName();
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
		Activity screen = null;
		while (intent != null) {
			System.out.println("START " + intent.getComponent().getClassName());
			screen = start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
			intent = nextStarted(screen);
		}
		for (ShopServer.Request r : server.requests()) {
			System.out.println("REQUEST " + r.method + " " + r.path);
		}
		View root = screen.getWindow().getDecorView();
		System.out.println("SCREEN " + screen.getClass().getName() + "\n" + texts(root));
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File("target/home.png");
		png.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(png);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("PICTURE " + png.getAbsolutePath());
	}
}
