/*
 * Tests the board generator against every bundled list and every board size, and tests the board's
 * own rules on small hand-made boards. For each generated board it walks every chain from its root
 * and checks side-neighbour links, two-way pointers, one end mark per chain, real and unique
 * words, and full coverage of the cells. Hand-made boards come from Play.board and check chain
 * validity, refusal of broken link data, and coverage.
 */
package dim.words;

import android.graphics.Point;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import app.board.GameHelpers;
import app.board.WordDictionary;
import dim.words.game.GameBoard;
import dim.words.selection.SelectionPaths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The board generator and the board's own rules. */
@RunWith(RobolectricTestRunner.class)
public class BoardTest {

	/**
	 * Builds a dictionary from in-memory text as UTF-8, so a test can use a tiny list without a
	 * raw resource; the first line becomes the header.
	 */
	static WordDictionary list(String text) {
		WordDictionary dictionary = new WordDictionary();
		dictionary.loadWords(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)));
		return dictionary;
	}

	/**
	 * Turns flat row, col pairs into Points with x as row and y as col; for example path(0, 0, 0,
	 * 1) gives (0,0) then (0,1), and an odd count runs past the array.
	 */
	static Vector<Point> path(int... cells) {
		Vector<Point> path = new Vector<>();
		for (int i = 0; i < cells.length; i += 2) path.add(new Point(cells[i], cells[i + 1]));
		return path;
	}

	@Test
	public void generatorFillsEverySizeFromEveryListWithWordsOnChainsOfSideNeighbours() {
		int[] lists = {R.raw.final_rus, R.raw.final_rus_states, R.raw.rus_cities, R.raw.professions, R.raw.animals, R.raw.food};
		// Each pair is rows then columns; fillBoard may return false and expect a retry, but this
		// test requires success on the first try for every list and size.
		int[][] sizes = {{5, 4}, {8, 6}, {10, 7}, {12, 8}};
		for (int id : lists) {
			WordDictionary dictionary = new WordDictionary();
			dictionary.loadWords(RuntimeEnvironment.getApplication().getResources().openRawResource(id));
			for (int[] size : sizes) {
				GameBoard board = new GameBoard(size[0], size[1]);
				assertTrue(dictionary.header, GameHelpers.fillBoard(board, size[0], size[1], dictionary));
				Set<String> words = new HashSet<>();
				SelectionPaths solved = new SelectionPaths();
				int cells = 0;
				for (int i = 0; i < size[0] * size[1]; i++) {
					GameBoard.Cell cell = board.getCellAt(i);
					// Only a chain's first cell has no prevLink, so skipping every linked cell
					// visits each chain exactly once from its root.
					if (cell.prevLink != null) continue;
					assertTrue(cell.isRoot());
					Vector<Point> chain = new Vector<>();
					StringBuilder word = new StringBuilder();
					for (; cell != null; cell = cell.nextLink) {
						chain.add(new Point(cell.row, cell.col));
						word.append(cell.letter);
						assertEquals(cell.nextLink == null, cell.isEnd());
						if (cell.nextLink != null) {
							// A row difference plus a column difference of exactly 1 means the two
							// cells share a side, so a diagonal or a jump fails here.
							assertEquals(1, Math.abs(cell.row - cell.nextLink.row) + Math.abs(cell.col - cell.nextLink.col));
							assertEquals(cell, cell.nextLink.prevLink);
						}
					}
					assertTrue(word.toString(), dictionary.wordsByLength.get(word.length()).contains(word.toString()));
					// add returns false on a repeat, so no word may appear twice on one board.
					assertTrue(words.add(word.toString()));
					assertTrue(board.isValidChain(chain));
					cells += chain.size();
					solved.solvedPaths.add(chain);
				}
				// The chain lengths summed must equal the cell count, which together with unique
				// roots shows the chains cover the board.
				assertEquals(size[0] * size[1], cells);
				assertEquals(words.size(), board.getRootCount());
				assertTrue(board.isFullyCovered(solved));
			}
		}
	}

	@Test
	public void generatorGivesFalseWhenTheListIsTooPoorForTheBoard() {
		// After the header every word has three letters, and 20 is not a multiple of 3, so
		// fillable[20] stays false; no length fits at the first cut and fillBoard returns false.
		assertFalse(GameHelpers.fillBoard(new GameBoard(5, 4), 5, 4, list("Бедный\nкот\nдом\nлес\n")));
	}

	/**
	 * A 2 by 3 board with a three-letter chain along each row from left to right.
	 */
	private static GameBoard kotTok() {
		GameBoard board = new GameBoard();
		assertTrue(board.loadFromState(Play.board(2, 3, "кот" + "ток", new int[] {0, 0, 0, 1, 0, 2}, new int[] {1, 0, 1, 1, 1, 2})));
		return board;
	}

	@Test
	public void aValidChainStartsAtARootFollowsEveryLinkAndStopsAtTheEnd() {
		GameBoard board = kotTok();
		assertTrue(board.isValidChain(path(0, 0, 0, 1, 0, 2)));
		// Each false case breaks one rule: the first starts off a root, the next skips a link,
		// then one stops before the end, and the last is empty.
		assertFalse(board.isValidChain(path(0, 1, 0, 2)));
		assertFalse(board.isValidChain(path(0, 0, 0, 2)));
		assertFalse(board.isValidChain(path(0, 0, 0, 1)));
		assertFalse(board.isValidChain(path()));
	}

	@Test
	public void loadingRefusesOutOfRangeLinksNoRootAndAllRoots() {
		GameState state = Play.board(2, 3, "кот" + "ток", new int[] {0, 0, 0, 1, 0, 2}, new int[] {1, 0, 1, 1, 1, 2});
		// Links are packed as prev << 16 | next; next 6 points past the last index 5 of this
		// six-cell board.
		state.gameboardLinks[2] = 1 << 16 | 6;
		assertFalse(new GameBoard().loadFromState(state));

		GameState cycle = Play.board(1, 2, "да", new int[] {0, 0, 0, 1});
		// Cell 0 now has prev 1, so neither cell carries the no-neighbour marker as prev and the
		// board has no root.
		cycle.gameboardLinks[0] = 1 << 16 | 1;
		assertFalse(new GameBoard().loadFromState(cycle));

		GameState roots = Play.board(1, 2, "да", new int[] {0, 0, 0, 1});
		// Cell 1's prev becomes the marker and its next 0, so both cells look like roots.
		roots.gameboardLinks[1] = 0x7FFF << 16;
		assertFalse(new GameBoard().loadFromState(roots));
	}

	@Test
	public void fullyCoveredOnlyWhenTheSolvedPathsHoldEveryLetter() {
		GameBoard board = kotTok();
		SelectionPaths solved = new SelectionPaths();
		solved.solvedPaths.add(path(0, 0, 0, 1, 0, 2));
		assertFalse(board.isFullyCovered(solved));
		solved.solvedPaths.add(path(1, 0, 1, 1, 1, 2));
		assertTrue(board.isFullyCovered(solved));
	}
}
