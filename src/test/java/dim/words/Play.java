/*
 * Base class for the game's tests. It launches the real activity through Robolectric, fakes the
 * surface and window focus, and feeds touches through the view as a player would. Every test
 * starts with the static singletons cleared and ends with the surface destroyed. Helpers build
 * saved boards in the link format, seed preferences, swipe cells by row and column, wait for
 * delayed panels, and record draw calls on a canvas.
 */
package dim.words;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import app.board.GameHelpers;
import app.board.GameThread;
import app.layout.BaseScreen;
import app.layout.GridScreen;
import app.layout.ScreenManager;
import app.rate.RatePrompt;
import app.ui.dialog.DialogHolder;
import app.ui.dialog.FontHolder;
import app.ui.overlay.Layer;
import app.ui.widget.Button;
import dim.words.layout.FtueLayout;
import dim.words.layout.MenuLayout;
import dim.words.game.GameBoard;
import dim.words.manager.SoundManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Launches the game as the host and a device do, and touches it as a player does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Play {
	/**
	 * Replaced by each launch, along with the activity, view and thread below, so these always
	 * refer to the latest launch.
	 */
	protected ActivityController<WordsActivity> controller;
	protected WordsActivity activity;
	protected WordsView view;
	protected GameThread thread;

	/**
	 * These statics survive between tests in the same JVM, so without this reset one test's
	 * screens, fonts, dialog or rate opt-out would leak into the next.
	 */
	@Before
	public void resetSingletons() {
		ScreenManager.instance = null;
		FontHolder.instance = null;
		DialogHolder.m_activeDialog = null;
		RatePrompt.optedOut = false;
	}

	/**
	 * Sends surfaceDestroyed to every callback so the view's surface is gone before the next test;
	 * this is skipped if nothing was launched.
	 */
	@After
	public void stopThread() {
		if (view != null) surface(false);
	}

	protected static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	/** The host builds the activity; the device creates the surface and gives the window focus. */
	protected void launch() {
		// A relaunch first takes down the old view's surface, so two views never hold a live
		// surface at once.
		if (view != null) surface(false);
		// setup runs the activity through create, start and resume, as the host would.
		controller = Robolectric.buildActivity(WordsActivity.class).setup();
		activity = controller.get();
		view = activity.wordsView;
		thread = view.getThread();
		surface(true);
		view.onWindowFocusChanged(true);
	}

	/** A saved board: letters row by row, each chain as row, col pairs. */
	protected static GameState board(int rows, int cols, String letters, int[]... chains) {
		GameState state = new GameState();
		state.gameboardRows = rows;
		state.gameboardCols = cols;
		state.gameboardLetters = letters;
		state.gameboardLinks = new int[rows * cols];
		for (int[] chain : chains) {
			for (int i = 0; i < chain.length; i += 2) {
				// Each chain cell stores prev << 16 | next as cell indices row * cols + col, with
				// 0x7FFF for no neighbour; the chain {0,0,0,1,0,2} on three columns gives cell 0
				// 0x7FFF << 16 | 1, cell 1 0 << 16 | 2 and cell 2 1 << 16 | 0x7FFF, and cells
				// outside any chain stay 0.
				int prev = i == 0 ? 0x7FFF : chain[i - 2] * cols + chain[i - 1];
				int next = i + 2 == chain.length ? 0x7FFF : chain[i + 2] * cols + chain[i + 3];
				state.gameboardLinks[chain[i] * cols + chain[i + 1]] = prev << 16 | next;
			}
		}
		return state;
	}

	/** Starts on a saved game on the board screen. */
	protected void launchOn(GameState state) {
		// The state is stored as Base64 serialized text, with screen 1 as the board, and with
		// counters of 1 so this launch is not treated as a first game.
		prefs().edit().putString("gamestate", GameHelpers.toText(state)).putInt("screen", 1)
				.putInt("game_counter", 1).putInt("launch_counter", 1).commit();
		launch();
	}

	protected void surface(boolean created) {
		// The fake holder's callbacks are those the view registered, so this calls the same hooks
		// a device surface would.
		for (SurfaceHolder.Callback callback : Shadows.shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
			if (created) callback.surfaceCreated(view.getHolder());
			else callback.surfaceDestroyed(view.getHolder());
		}
	}

	protected void touch(int action, float x, float y) {
		// Down time and event time are both 0 and there are no modifier keys; recycle hands the
		// event back to the pool once the view is done with it.
		MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
		view.onTouchEvent(event);
		event.recycle();
	}

	protected void tap(float x, float y) {
		// A tap is a down then an up at one point, with no move in between.
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	protected void tap(Button button) {
		RectF bounds = button.getBounds();
		tap(bounds.centerX(), bounds.centerY());
	}

	protected void tap(Rect bounds) {
		tap(bounds.centerX(), bounds.centerY());
	}

	protected void tapMenu(MenuLayout.BUTTONS key) {
		tap(thread.menuLayout.getButton(key));
	}

	/** Swipes through the cells given as row, col pairs. */
	protected void swipe(int... cells) {
		for (int i = 0; i < cells.length; i += 2) {
			PointF at = cell(cells[i], cells[i + 1]);
			// The first cell sends a down and each later cell a move; for swipe(0, 0, 0, 1) that
			// is a down at (0,0), a move to (0,1), then the up below at (0,1). An odd count of
			// values runs past the array.
			touch(i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, at.x, at.y);
		}
		PointF end = cell(cells[cells.length - 2], cells[cells.length - 1]);
		touch(MotionEvent.ACTION_UP, end.x, end.y);
	}

	protected PointF cell(int row, int col) {
		GridScreen grid = thread.gridScreen;
		float tile = grid.getTileSize();
		// Column sets x and row sets y at the tile's centre; for example with left 10 and tile 60,
		// column 1 gives x = 10 + 1.5 * 60 = 100.
		return new PointF(grid.getGridLeft() + (col + 0.5f) * tile, grid.getGridTop() + (row + 0.5f) * tile);
	}

	/** The current screen's panel once its delay has passed and it shows; null when none shows. */
	protected Layer panel() throws InterruptedException {
		BaseScreen screen = ScreenManager.getInstance().getCurrentScreen();
		// Waits at most 300 polls of 10 ms, about three seconds, for the popup's delay to pass; a
		// popup still waiting then, or no popup at all, gives null.
		for (int i = 0; i < 300 && screen.popup != null && !screen.isPopupExpired(); i++) Thread.sleep(10);
		return screen.isPopupExpired() ? screen.popup : null;
	}

	protected Button button(Layer panel, BaseScreen.ButtonKey key) {
		return panel.overlay.buttons.get(key);
	}

	protected boolean played(int sound) {
		// Robolectric's SoundPool shadow records each resource played, so this answers whether a
		// sound played at any time so far.
		return Shadows.shadowOf(SoundManager.instance.soundPool).wasResourcePlayed(sound);
	}

	/** Swipes every chain of the board that is not solved yet. */
	protected void solveAll() {
		GameBoard board = thread.game.board;
		// Each unsolved root's chain is flattened into row, col pairs in link order and swiped as
		// one gesture.
		for (GameBoard.Cell root : board.rootsExcluding(thread.game.selection)) {
			List<Integer> cells = new ArrayList<>();
			for (GameBoard.Cell cell = root; cell != null; cell = cell.nextLink) {
				cells.add(cell.row);
				cells.add(cell.col);
			}
			swipe(cells.stream().mapToInt(Integer::intValue).toArray());
		}
	}

	/** A canvas that keeps what is drawn on it: texts, bitmaps, lines in colour, framed boxes. */
	protected static class Drawn extends Canvas {
		final List<String> texts = new ArrayList<>();
		final List<Bitmap> bitmaps = new ArrayList<>();
		final List<Integer> lineColours = new ArrayList<>();
		int frames;

		@Override
		public void drawText(String text, float x, float y, Paint paint) {
			texts.add(text);
		}

		@Override
		public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
			bitmaps.add(bitmap);
		}

		@Override
		public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
			// The mask drops alpha, so colours compare as 0xRRGGBB, such as 0xEACDAA.
			lineColours.add(paint.getColor() & 0xFFFFFF);
		}

		@Override
		public void drawRoundRect(RectF rect, float rx, float ry, Paint paint) {
			// Only stroked round rects count as frames, and filled ones are ignored.
			if (paint.getStyle() == Paint.Style.STROKE) frames++;
		}
	}

	protected Drawn draw() {
		Drawn canvas = new Drawn();
		// Renders the current screen onto the recording canvas and not onto any surface, so tests
		// can inspect what would be drawn.
		thread.canvasDrawer.drawBoard(canvas);
		return canvas;
	}

	/** The first game: New game opens the tutorial, Next loads its board. */
	protected void tutorial() {
		launch();
		// On a first game, New game opens the tutorial screen, and its next button loads the
		// tutorial board.
		tapMenu(MenuLayout.BUTTONS.START_BUTTON);
		tap(thread.ftueLayout.nextButton);
	}
}
