/*
 * Plays whole games through Play's helpers: the tutorial and its fixed board, the setup screen's
 * list and size choices, swipes that solve or miss with their panels and sounds, hints until they
 * run out, wins and what follows, and the rank and reward panels that a score opens once.
 * Hand-made boards come from Play.board and are loaded through launchOn.
 */
package dim.words;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.MotionEvent;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

import app.board.GameHelpers;
import app.board.WordDictionary;
import app.ui.overlay.Layer;
import dim.achievements.StatisticsData;
import dim.words.game.GameBoard;
import dim.words.layout.GamePrepareLayout;
import dim.words.layout.MenuLayout;
import dim.words.window.HintDialog;
import dim.words.window.InfoDialog;
import dim.words.window.NewDictDialog;
import dim.words.window.NoSuchWordDialog;
import dim.words.window.RankDialog;
import dim.words.window.TryAnotherSelectionDialog;
import dim.words.window.WinDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The jobs on the board: first game, setup, play, hints, win, ranks and rewards. */
public class PlayTest extends Play {

	/**
	 * Follows nextLink from the given cell, so a start in the middle of a chain yields only its
	 * tail.
	 */
	static String chainFrom(GameBoard board, int row, int col) {
		StringBuilder word = new StringBuilder();
		for (GameBoard.Cell cell = board.getCell(row, col); cell != null; cell = cell.nextLink) word.append(cell.letter);
		return word.toString();
	}

	@Test
	public void firstGameOpensTheTutorialThenItsBoardWithChainsDrawn() {
		launch();
		tapMenu(MenuLayout.BUTTONS.START_BUTTON);
		assertEquals(5, thread.getScreen());

		// Touching near the bottom-left of the tutorial and moving keeps it on screen 5; only the
		// lift goes on to the board.
		touch(MotionEvent.ACTION_DOWN, 5, thread.ftueLayout.height - 5);
		touch(MotionEvent.ACTION_MOVE, 6, thread.ftueLayout.height - 5);
		assertEquals(5, thread.getScreen());
		touch(MotionEvent.ACTION_UP, 6, thread.ftueLayout.height - 5);
		assertEquals(1, thread.getScreen());
		assertEquals("Страны", thread.dictionaries.selectedName);
		GameBoard board = thread.game.board;
		assertEquals(20, board.getRows() * board.getCols());
		assertEquals("норвегия", chainFrom(board, 2, 1));
		assertEquals("чили", chainFrom(board, 2, 3));
		assertEquals("сингапур", chainFrom(board, 3, 1));
		assertEquals(3, board.getRootCount());
		// One coloured line is drawn per link, so the chains of 8, 4 and 8 letters give 7 + 3 + 7.
		assertEquals(7 + 3 + 7, Collections.frequency(draw().lineColours, 0xEACDAA));
	}

	/**
	 * Opens the chosen picker, clicks an item, presses the button, then runs the main looper so
	 * the dialog's callbacks take effect before returning.
	 */
	private AlertDialog choose(GamePrepareLayout setup, boolean dictionary, int item, int button) {
		tap((dictionary ? setup.dictionaryBox : setup.sizeBox).optionButton);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		Shadows.shadowOf(dialog).clickOnItem(item);
		dialog.getButton(button).performClick();
		ShadowLooper.idleMainLooper();
		return dialog;
	}

	@Test
	public void setupChoosesListAndSizeThenStartsThatBoard() {
		// With a game counter of 1, New game opens setup on screen 2 instead of the tutorial.
		prefs().edit().putInt("game_counter", 1).commit();
		launch();
		tapMenu(MenuLayout.BUTTONS.START_BUTTON);
		assertEquals(2, thread.getScreen());
		GamePrepareLayout setup = thread.prepareLayout;

		choose(setup, true, thread.dictionaries.availableNames.indexOf("Животные"), DialogInterface.BUTTON_POSITIVE);
		choose(setup, false, 1, DialogInterface.BUTTON_POSITIVE);
		// Picking item 3 and then cancelling leaves the earlier choice, item 1, in place.
		choose(setup, false, 3, DialogInterface.BUTTON_NEGATIVE);
		assertEquals("Животные", setup.dictionaryBox.optionButton.text);
		assertEquals("Малое", setup.sizeBox.optionButton.text);

		// Both choices survive leaving setup and opening it again, and size item 1 starts an 8 by
		// 6 board.
		tap(setup.backButton);
		assertEquals(0, thread.getScreen());
		tapMenu(MenuLayout.BUTTONS.START_BUTTON);
		tap(setup.startButton);
		assertEquals(1, thread.getScreen());
		GameBoard board = thread.game.board;
		assertEquals(8, board.getRows());
		assertEquals(6, board.getCols());
		WordDictionary animals = thread.dictionaries.dictionariesByName.get("Животные");
		for (GameBoard.Cell root : board.rootsExcluding(thread.game.selection)) {
			String word = chainFrom(board, root.row, root.col);
			assertTrue(word, animals.wordsByLength.get(word.length()).contains(word));
		}
	}

	@Test
	public void swipesSolveChainsAndWrongPathsOpenTheirPanels() throws Exception {
		launchOn(board(2, 3, "кот" + "ток", new int[] {0, 0, 0, 1, 0, 2}, new int[] {1, 0, 1, 1, 1, 2}));

		// The cells spell a word the board holds, but not along its chain, so the miss sound plays
		// and the try-another panel opens.
		swipe(1, 2, 1, 1, 1, 0);
		assertTrue(played(R.raw.nosuch_word));
		Layer panel = panel();
		assertTrue(panel instanceof TryAnotherSelectionDialog);
		tap(button(panel, TryAnotherSelectionDialog.BUTTONS.YES_BUTTON));
		assertNull(panel());

		swipe(0, 0, 0, 1, 0, 2);
		assertEquals(1, thread.game.selection.getSolvedPathCount());
		// The three-letter word adds 3 points to the total.
		assertEquals(3, thread.game.statistics.totalScore);
		assertTrue(played(R.raw.word_found));

		// The path is no chain: the first try opens no panel, and only the repeat opens the
		// no-such-word panel.
		swipe(1, 1, 1, 2);
		assertNull(panel());
		swipe(1, 1, 1, 2);
		assertTrue(panel() instanceof NoSuchWordDialog);
	}

	@Test
	public void hintsExtendThePathUntilItSolvesThenRunOut() throws Exception {
		// Three two-cell chains; «да» is solved first, which leaves two chains for the hints.
		launchOn(board(2, 3, "дауонх", new int[] {0, 0, 0, 1}, new int[] {0, 2, 1, 2}, new int[] {1, 0, 1, 1}));
		swipe(0, 0, 0, 1);

		tap(thread.gridScreen.getButtonBounds());
		tap(button(panel(), HintDialog.BUTTONS.YES_BUTTON));
		// The first hint uses one of two and shows one cell of a chain.
		assertEquals(1, thread.game.board.getHints());
		assertEquals(1, thread.game.selection.hintPath.size());

		tap(thread.gridScreen.getButtonBounds());
		tap(button(panel(), HintDialog.BUTTONS.YES_BUTTON));
		// The second hint shows the last cell, which completes that two-letter chain and clears
		// the hint path.
		assertEquals(0, thread.game.board.getHints());
		assertEquals(2, thread.game.selection.getSolvedPathCount());
		assertEquals(0, thread.game.selection.hintPath.size());

		tap(thread.gridScreen.getButtonBounds());
		// With no hints left, the hint button opens an info panel instead.
		assertTrue(panel() instanceof InfoDialog);
	}

	@Test
	public void theLastWordWinsThenNextGameOrMenu() throws Exception {
		tutorial();
		solveAll();
		assertTrue(played(R.raw.victory));
		WinDialog win = (WinDialog) panel();
		// The first win's panel shows the rank name on its second line.
		assertEquals("   -Ученик-", win.messageLines[1]);
		tap(button(win, WinDialog.BUTTONS.GAME_BUTTON));
		assertEquals(1, thread.getScreen());
		assertEquals(2, thread.gameCounter);
		assertEquals(0, thread.game.selection.getSolvedPathCount());

		solveAll();
		win = (WinDialog) panel();
		assertEquals("Отлично!", win.messageLines[0]);
		tap(button(win, WinDialog.BUTTONS.MENU_BUTTON));
		// From the win panel, the menu button goes to setup on screen 2, not to the menu.
		assertEquals(2, thread.getScreen());
	}

	@Test
	public void crossingARankOrReaching1450PointsOpensItsPanelOnce() throws Exception {
		StatisticsData statistics = new StatisticsData();
		// 48 plus the two points of «да» gives 50, which is the first rank threshold.
		statistics.totalScore = 48;
		prefs().edit().putString("statistics", GameHelpers.toText(statistics)).commit();
		launchOn(board(2, 4, "даухонюг", new int[] {0, 0, 0, 1}, new int[] {0, 2, 0, 3}, new int[] {1, 0, 1, 1},
				new int[] {1, 2, 1, 3}));

		swipe(0, 0, 0, 1);
		RankDialog rank = (RankDialog) panel();
		assertEquals("- Ученик -", rank.rankName);
		tap(button(rank, RankDialog.BUTTONS.YES_BUTTON));

		// 1448 plus two gives 1450, which unlocks the food list and opens the reward panel.
		thread.game.statistics.totalScore = 1448;
		swipe(0, 2, 0, 3);
		NewDictDialog reward = (NewDictDialog) panel();
		assertEquals("- Еда -", reward.dictName);
		assertTrue(thread.dictionaries.availableNames.contains("Еда"));
		tap(button(reward, NewDictDialog.BUTTONS.YES_BUTTON));

		// A further word past 1450 opens no panel, and the food list is still listed only once.
		swipe(1, 0, 1, 1);
		assertNull(panel());
		assertEquals(1, Collections.frequency(thread.dictionaries.availableNames, "Еда"));
	}
}
