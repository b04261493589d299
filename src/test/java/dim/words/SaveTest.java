/*
 * Drives save and restore through the shared Play helpers. It plays part of a game and pauses,
 * then relaunches and compares the restored board, selection, hints, score and settings. It also
 * races a surface loss against a frame and feeds saved states that fail the checks. Each launch
 * reads the "gamestate" preference, and the checks assert which screen the thread ends on.
 */
package dim.words;

import android.graphics.Point;

import org.junit.Test;

import java.util.Vector;

import dim.words.window.HintDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Save and restore: pausing saves the game, the next start restores it or falls back to the menu. */
public class SaveTest extends Play {

	@Test
	public void pauseSavesTheGameAndTheNextStartRestoresIt() throws Exception {
		tutorial();
		// The swipe gives row/column pairs (2,3), (1,3), (0,3) and (0,2), which solves one path
		// starting at (2,3).
		swipe(2, 3, 1, 3, 0, 3, 0, 2);
		tap(thread.gridScreen.getButtonBounds());
		tap(button(panel(), HintDialog.BUTTONS.YES_BUTTON));
		// The hint path is copied into a new Vector so the comparison after relaunch is against
		// the saved points, not the same list object.
		Vector<Point> hint = new Vector<>(thread.game.selection.hintPath);
		controller.pause();

		launch();
		// Screen 1 is the game screen; the fallback tests below expect 0.
		assertEquals(1, thread.getScreen());
		assertEquals("сингапур", PlayTest.chainFrom(thread.game.board, 3, 1));
		assertEquals(1, thread.game.selection.getSolvedPathCount());
		assertEquals(new Point(2, 3), thread.game.selection.getSolvedPath(0).get(0));
		assertEquals(hint, thread.game.selection.hintPath);
		assertEquals(1, thread.game.board.getHints());
		assertEquals(4, thread.game.statistics.totalScore);
		assertEquals("Страны", thread.dictionaries.selectedName);
		assertEquals(3, thread.boardSettings.selectedIndex);
		assertEquals(1, thread.gameCounter);
	}

	@Test
	public void losingTheSurfaceMidFrameWaitsForTheFrameToEnd() throws Exception {
		launch();
		// The main thread holds the surfaceHolder lock and waits until the loss thread is BLOCKED
		// on it. The frame thread must then finish within 2 seconds while that lock is still held.
		Thread loss = new Thread(thread::onSurfaceDestroyed), frame = new Thread(thread::isQuickRedraw);
		synchronized (thread.surfaceHolder) {
			loss.start();
			while (loss.getState() != Thread.State.BLOCKED) Thread.sleep(1);
			frame.start();
			frame.join(2000);
			assertFalse(frame.isAlive());
		}
		loss.join();
		assertEquals(2, thread.getPhase());
	}

	@Test
	public void savedGamesThatFailTheChecksFallBackToTheMenu() {
		for (String fault : new String[] {"rows", "hints", "hint path", "letters", "links", "text"}) {
			// Each pass starts from a valid 2-by-3 board and breaks one field, so every case
			// differs from a loadable save in that field alone.
			GameState state = board(2, 3, "кот" + "ток", new int[] {0, 0, 0, 1, 0, 2}, new int[] {1, 0, 1, 1, 1, 2});
			if (fault.equals("rows")) {
				int[] chain = new int[42];
				// The chain fills even slots with rows 0 to 20 and leaves the odd slots 0, giving
				// one cell per row for 21 rows.
				for (int row = 0; row < 21; row++) chain[2 * row] = row;
				state = board(21, 1, "ааааааааааааааааааааа", chain);
			}
			if (fault.equals("hints")) state.hints = 3;
			if (fault.equals("hint path")) state.gameboardHintPathLenght = 1;
			if (fault.equals("letters")) state.gameboardLetters = "коттоко";
			// Setting the first link entry to 6 puts it past both dimensions of the 2-by-3 board.
			if (fault.equals("links")) state.gameboardLinks[0] = 6;
			launchOn(state);
			if (fault.equals("text")) {
				prefs().edit().putString("gamestate", "no saved game").commit();
				launch();
			}
			// The fault name is the assertion message, so a failure names the case that did not
			// fall back to screen 0.
			assertEquals(fault, 0, thread.getScreen());
		}
	}
}
