/*
 * Decides what happens when the player submits a traced path, and applies the scoring, statistics,
 * rank, dictionary and tracking effects of a found word. submitSelection asks the board whether
 * the path is a valid chain; on success it commits the path through SelectionPaths and calls
 * onWordFound, which reads the newly committed path from the end of solvedPaths. On failure it
 * either points out that the same letters exist elsewhere as an unsolved word or, after the same
 * path is submitted twice in a row, shows a no-such-word popup. Popups go to the GridScreen
 * obtained from ScreenManager, and listener must be a GameThread, since both onWordFound and
 * submitSelection cast it.
 */
package dim.words.selection;

import android.content.res.Resources;
import android.graphics.Point;
import android.util.Log;
import android.view.View;

import dim.achievements.StatisticsData;
import app.rate.TrackerHelper;
import dim.scoring.ScoreCalculator;
import app.board.AdManager;
import app.board.DictionaryManager;
import app.board.GameThread;
import app.board.EmptyListener;
import dim.words.R;
import app.board.WordDictionary;
import app.ui.overlay.Layer;
import dim.words.game.GameBoard;
import app.layout.GridScreen;
import app.layout.ScreenManager;
import dim.words.manager.SoundManager;
import dim.words.window.NewDictDialog;
import dim.words.window.NoSuchWordDialog;
import dim.words.window.RankDialog;
import dim.words.window.TryAnotherSelectionDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Vector;

public class WordSelector {

	public GameBoard board = null;

	public SelectionPaths selection = null;

	public StatisticsData statistics = null;

	public ScoreCalculator scoring = new ScoreCalculator();

	public SelectionListener listener;

	public Vector<Point> lastSelection = null;

	/**
	 * Rank score thresholds mapped to rank names, kept in resource order; stays null if the
	 * resource arrays are missing or differ in length.
	 */
	public LinkedHashMap<Integer, String> rankNames = null;

	/**
	 * Starts at 1; the new-dictionary popup is shown only while it is 0, and onWordFound sets a
	 * bit per dictionary id once that popup is given.
	 */
	public int rewardFlags = 1;

	public DictionaryManager dictionaryManager;

	public interface SelectionListener {
	}

	public WordSelector(SelectionPaths selectionPaths, Resources res) {
		this.selection = selectionPaths;
		final int[] rankValues = res.getIntArray(R.array.rank_values);
		final String[] rankNames = res.getStringArray(R.array.rank_names);
		if (rankValues == null || rankNames == null
				|| rankValues.length != rankNames.length) {
			return;
		}
		this.rankNames = new LinkedHashMap<Integer, String>();
		for (int i = 0; i < rankValues.length; i++) {
			this.rankNames.put(Integer.valueOf(rankValues[i]), rankNames[i]);
		}
	}

	public void unlockDictionary(int dictionaryId) {
		if (dictionaryId != -1){
			DictionaryManager manager = dictionaryManager;
			Integer id = dictionaryId;
			// After a dictionary moves, its dictionariesById entry becomes null, so a repeated
			// call for the same id does nothing.
			if (!manager.dictionariesById.isEmpty()) {
				WordDictionary dictionary = manager.dictionariesById.get(id);
				if (dictionary != null) {
					// move the dictionary from pending to available
					manager.dictionariesById.put(id, null);
					manager.dictionariesByName.put(dictionary.header, dictionary);
					manager.availableNames.add(dictionary.header);
				}
			}
		}
	}

	/**
	 * Walks the thresholds from last to first and returns the index of the first one the total
	 * score reaches. Example: thresholds 0, 100, 500 and a score of 120 give index 2, then 1 after
	 * failing 500, and 100 is met, so 1. A score below every threshold ends at -1.
	 */
	public int currentRankIndex() {
		int totalScore;
		int index = rankNames.size() - 1;
		if (rankNames == null || board == null) {
			index = 0;
		} else {
			totalScore = statistics.totalScore;
			List<Integer> arrayAsList = new ArrayList<Integer>(
					rankNames.keySet());
			ListIterator<Integer> listIterator = arrayAsList
					.listIterator(rankNames.size());
			while (listIterator.hasPrevious()) {
				if (totalScore >= listIterator.previous()) {
					break;
				}
				index--;
			}
		}
		return index;
	}

	public void onWordFound(Vector<Point> path) {

		if (listener == null)
			return;

		int prevValue = statistics.totalScore;

		// Each found word adds its length to the total score.
		if (scoring != null && selection != null && statistics != null) {
			Vector<Point> lastPath;
			if (selection.solvedPaths.size() == 0) {
				lastPath = null;
			} else {
				lastPath = selection.solvedPaths.lastElement();
			}
			if (lastPath != null) {
				int size = lastPath.size();
				statistics.totalSolvedPaths++;
				Log.d("Statistics",
						"handleNewFoundWord: totalSolvedPaths is increased by "
								+ Integer.toString(size) + "; total is "
								+ Integer.toString(statistics.totalSolvedPaths));
				if (size > statistics.maxSolvedWordLength) {
					statistics.maxSolvedWordLength = size;
				}
				statistics.solvedWordAfterHint++;
				statistics.totalScore += size;
				Log.d("Statistics",
						"handleNewFoundWord: solvedWordAfterHint is "
								+ statistics.solvedWordAfterHint);
			}

			// Once no unsolved root remains, a bonus is added. Example: a 4 x 4 board with 2 hints
			// adds 16 * 2 + 2 = 34.
			if (board.rootsExcluding(selection).isEmpty()) {

				statistics.totalScore += board.getRows() * board.getCols()
						* board.getHints() + board.getHints();
			}
			Log.d("Statistics",
					Integer.toString(statistics.totalSolvedPaths));
		}

		int nextValue = this.statistics.totalScore;

		boolean ranked = false;

		// A rank counts as reached when this word's score gain crosses its threshold, e.g. 95 to
		// 102 crosses 100; thresholds with an empty name are ignored.
		for (Integer rank : rankNames.keySet()) {

			if (prevValue < rank.intValue() && nextValue >= rank.intValue()
					&& !rankNames.get(rank).isEmpty()) {

				ranked = true;
				break;
			}

		}

		GameThread thread = (GameThread) listener;

		if (thread.game.board.isFullyCovered(thread.gameStore)) {

			SoundManager.instance.play(SoundManager.SOUNDS.VICTORY);
			TrackerHelper.track();

			try {
				thread.showWinDialog(ranked);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			SoundManager.instance.play(SoundManager.SOUNDS.WORD_FOUND);
		}

		AdManager ads = thread.adController;
		if (ads.adView != null && ads.adView.getVisibility() != View.VISIBLE)
			ads.adView.setVisibility(View.VISIBLE);

		// Only the first crossed threshold gets a popup, and only if the screen has no popup open.
		for (Integer rank : rankNames.keySet()) {

			if (prevValue < rank.intValue() && nextValue >= rank.intValue()
					&& !rankNames.get(rank).isEmpty()) {

				Layer rankDialog = new RankDialog(ScreenManager.getInstance()
						.getScreen(GridScreen.class.getSimpleName()), rankNames.get(rank));
				rankDialog.visible = true;

				if (!ScreenManager.getInstance().getScreen(GridScreen.class.getSimpleName()).hasPopup()) {
					ScreenManager.getInstance().getScreen(GridScreen.class.getSimpleName()).setPopup(rankDialog);
					rankDialog.stamp(500L);

					TrackerHelper.track();
				}

				break;
			}

		}

		// dictionaries are only offered when no rank was reached by this word
		if (!ranked) {

			// Dictionary 0 is the only reward, and it applies from a score of 1450.
			int dictionaryId = -1;

			if (nextValue >= 1450)
				dictionaryId = 0;

			unlockDictionary(dictionaryId);

			if (dictionaryId != -1) {

				// Offered only while rewardFlags is 0; setting bit dictionaryId on the game's selector
				// records that the reward was given.
				if (rewardFlags == 0 && !board.isFullyCovered(selection)) {
					// unlockDictionary appends to availableNames, so the newest unlocked name is last.
					String dictName = dictionaryManager.availableNames.lastElement();
					WordSelector game = thread.game;
					game.rewardFlags = 1 << dictionaryId | game.rewardFlags;

					Layer dictDialog = new NewDictDialog(ScreenManager.getInstance()
							.getScreen(GridScreen.class.getSimpleName()), dictName);
					dictDialog.visible = true;

					if (!ScreenManager.getInstance().getScreen(GridScreen.class.getSimpleName()).hasPopup()) {
						ScreenManager.getInstance().getScreen(GridScreen.class.getSimpleName()).setPopup(dictDialog);
						dictDialog.stamp(500L);
					}

				}

			}
		}

		// The score band sets the milestone step, and tracking happens only when the score passes
		// a multiple of that step. Example: 980 to 1003 lies in the 1000 band with step 1000, 0 <
		// 1, so it is tracked; 1100 to 1150 is not.
		int milestoneStep = TrackerHelper.DEFAULT_VALUE;

		String levelLetter = "";

		if (nextValue > 0 && nextValue < 1000) {

			milestoneStep = 100;

			if (prevValue/milestoneStep < nextValue/milestoneStep)
				levelLetter = "a";
		} else if (nextValue >= 1000 && nextValue < 10000) {

			milestoneStep = 1000;

			if (prevValue/milestoneStep < nextValue/milestoneStep)
				levelLetter = "b";
		} else if (nextValue >= 10000 && nextValue < 100000) {

			milestoneStep = 10000;

			if (prevValue/milestoneStep < nextValue/milestoneStep)
				levelLetter = "c";
		} else if (nextValue >= 100000 && nextValue < 500000) {

			milestoneStep = 50000;

			if (prevValue/milestoneStep < nextValue/milestoneStep)
				levelLetter = "d";
		} else if (nextValue >= 500000 && nextValue < 1000000) {

			milestoneStep = 100000;

			if (prevValue/milestoneStep < nextValue/milestoneStep)
				levelLetter = "e";
		} else if (nextValue >= 1000000 && nextValue < 10000000) {

			milestoneStep = 1000000;

			if (prevValue/milestoneStep < nextValue/milestoneStep)
				levelLetter = "f";
		} else if (nextValue >= 10000000) {

			// From ten million points on, every found word is tracked.
			TrackerHelper.track();
			return;

		} else {
			return;
		}

		if (levelLetter.isEmpty())
			return;

		TrackerHelper.track();
	}

	public boolean submitSelection() {

		// The cursor is reset to (-1, -1) on every submission, whatever the outcome.
		Point cursor = selection.cursor;

		cursor.x = -1;
		cursor.y = -1;

		Vector<Point> currentPath = selection.currentPath;

		if (board.isValidChain(currentPath)) {

			// endPath must run first, because onWordFound reads the last committed path for its
			// length.
			selection.endPath();
			onWordFound(currentPath);

			return true;
		}

		String word = board.lettersAlong(currentPath);

		boolean contains = false;

		// Locks the board while its unsolved roots are scanned.
		synchronized (board) {

			try {
				Vector<GameBoard.Cell> unsolvedRoots = board
						.rootsExcluding(selection);

				for (short n = 0; n < unsolvedRoots.size(); n++) {
					GameBoard.Cell cell = unsolvedRoots.get(n);

					int wordPointer = 0;

					// Compares case-insensitively. A match needs the whole word and the whole
					// chain to end together, so "cat" matches the chain c-a-t but not c-a-t-s. Any
					// exception during the scan is printed and treated as no match.
					while (cell != null && wordPointer < word.length()
							&& Character.toLowerCase(cell.letter) == Character
									.toLowerCase(word.charAt(wordPointer))) {

						wordPointer++;
						cell = cell.nextLink;

						if (wordPointer == word.length() && cell == null)
							contains = true;
					}
					if (contains)
						break;

				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		// The letters form an unsolved word, but the player traced different cells, so the popup
		// asks for another selection.
		if (contains) {

			String letters = board.lettersAlong(currentPath);
			GameThread thread = (GameThread) listener;
			Layer anotherDialog = new TryAnotherSelectionDialog(ScreenManager.getInstance()
					.getScreen(GridScreen.class.getSimpleName()), thread.context, letters);
			anotherDialog.visible = true;
			ScreenManager.getInstance().getScreen(GridScreen.class.getSimpleName()).setPopup(anotherDialog);
			anotherDialog.locked = true;
			TrackerHelper.track();
			lastSelection = (Vector<Point>) currentPath.clone();

		} else {

			// A new path, or a single cell, is only remembered. Submitting the same path of two or
			// more cells twice in a row shows the no-such-word popup, for paths of at most 20
			// cells.
			if (lastSelection == null
					|| !lastSelection.equals(currentPath)
					|| lastSelection.size() <= 1) {

				lastSelection = (Vector<Point>) currentPath.clone();

			} else {

				GameThread thread = (GameThread) listener;
				TrackerHelper.track();
				if (currentPath.size() <= 20) {
					String letters = new String();
					for (int i = 0; i < currentPath.size(); i++) {
						letters = letters + thread.game.board.getCell(currentPath.get(i).x,
								currentPath.get(i).y).letter;
					}
					Layer noWordDialog = new NoSuchWordDialog(ScreenManager.getInstance()
							.getScreen(GridScreen.class.getSimpleName()), thread.context,
							letters.toLowerCase());
					noWordDialog.visible = true;
					noWordDialog.listener = new EmptyListener(thread);
					ScreenManager.getInstance().getScreen(GridScreen.class.getSimpleName()).setPopup(noWordDialog);
					noWordDialog.locked = true;
				}
			}
		}

		// Every failed submission empties the traced path so the next selection starts fresh.
		this.selection.currentPath.clear();

		return false;
	}

	public boolean hasRemainingWords() {
		// True whenever a board with at least one row is attached; the letters left to solve are
		// not checked.
		return board != null && board.getRows() > 0;
	}

	public void setStatistics(StatisticsData statistics) {
		this.statistics = statistics;
		if (statistics != null && dictionaryManager != null) {
			// Uses the same 1450 threshold as onWordFound, so a saved score already past it
			// unlocks dictionary 0. It is skipped when dictionaryManager is not yet set.
			unlockDictionary(statistics.totalScore >= 1450 ? 0 : -1);
		}
	}
}
