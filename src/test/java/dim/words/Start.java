package dim.words;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.SurfaceHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the game as a device would: the host builds the activity, then the surface is created
 * and the window gets focus. The current screen is drawn to target/start.png.
 * Run with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		WordsActivity activity = Robolectric.buildActivity(WordsActivity.class).setup().get();
		WordsView view = activity.wordsView;
		SurfaceHolder holder = view.getHolder();
		for (SurfaceHolder.Callback callback : Shadows.shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		view.onWindowFocusChanged(true);

		Bitmap bitmap = Bitmap.createBitmap(view.thread.gridScreen.width, view.thread.gridScreen.height, Bitmap.Config.ARGB_8888);
		view.thread.canvasDrawer.drawBoard(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen " + view.thread.getScreen() + ", drawn to target/start.png");

		for (SurfaceHolder.Callback callback : Shadows.shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceDestroyed(holder);
		}
	}
}
