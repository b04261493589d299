/*
 * Tests list parsing into words grouped by length, the fallback chain when a list name is unknown,
 * and how the total score maps to a rank index through a list of thresholds.
 */
package dim.words;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.board.DictionaryManager;
import app.board.WordDictionary;
import dim.achievements.StatisticsData;
import dim.words.game.GameBoard;
import dim.words.selection.SelectionPaths;
import dim.words.selection.WordSelector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Word lists, their choice, and the rank a score gives. */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {

	@Test
	public void aListReadsItsNameThenWordsByLengthSkippingOneLetterLines() {
		// Header line first, then words; the blank line and the one-letter «я» are skipped, so the
		// three-letter group holds «кот» and «лес» and the six-letter group holds «дерево».
		WordDictionary list = BoardTest.list("Два слова\nкот\n\nя\nдерево\nлес\n");
		assertEquals("Два слова", list.header);
		assertEquals(2, list.wordsByLength.get(3).size());
		assertEquals(1, list.wordsByLength.get(6).size());
		assertNull(list.wordsByLength.get(1));
		assertEquals(3, list.minLength);
		assertEquals(6, list.maxLength);
		assertEquals(Integer.valueOf(2), list.wordCounts.get(3));
	}

	@Test
	public void selectingAnUnknownListFallsBackToTheDefaultThenToTheFirst() {
		DictionaryManager lists = new DictionaryManager(RuntimeEnvironment.getApplication());
		lists.availableNames.add("Слова");
		lists.availableNames.add("Страны");
		lists.defaultName = "Страны";
		// Trace: «Слова» is available and is selected; «чили» is unknown, so the default «Страны»
		// is used; with the default set to the unknown «Еда», the first available name «Слова» is
		// used.
		lists.selectDictionary("Слова");
		assertEquals("Слова", lists.selectedName);
		lists.selectDictionary("чили");
		assertEquals("Страны", lists.selectedName);
		lists.defaultName = "Еда";
		lists.selectDictionary("чили");
		assertEquals("Слова", lists.selectedName);
	}

	@Test
	public void theRankIsTheLastThresholdTheScoreReaches() {
		WordSelector selector = new WordSelector(new SelectionPaths(), RuntimeEnvironment.getApplication().getResources());
		// Only the board and fresh statistics are set, so totalScore is the only thing that varies
		// between cases.
		selector.board = new GameBoard(1, 1);
		selector.statistics = new StatisticsData();
		// Pairs of score and rank index: 49 stays at rank 0 and 50 reaches rank 1, and 1499 stays
		// at rank 4 while 1500 reaches rank 5, so a score equal to a threshold already counts.
		int[][] scoreAndRank = {{0, 0}, {49, 0}, {50, 1}, {51, 1}, {1499, 4}, {1500, 5}, {100000, 7}};
		for (int[] pair : scoreAndRank) {
			selector.statistics.totalScore = pair[0];
			assertEquals("score " + pair[0], pair[1], selector.currentRankIndex());
		}
	}
}
