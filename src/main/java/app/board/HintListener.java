package app.board;

import android.graphics.Point;

import app.ui.overlay.Layer;
import dim.words.selection.SelectionPaths;
import dim.words.selection.WordSelector;
import app.rate.TrackerHelper;
import dim.achievements.StatisticsData;
import dim.words.game.GameBoard;

import java.util.Vector;

public class HintListener implements Layer.SelectionListener {

	public final GameThread game;

	public HintListener(GameThread gameThread) {
		this.game = gameThread;
	}

	@Override
	public void onSelect(int index) {
		// Only index 1 extends the hint path.
		if (index==1){
			WordSelector selector = game.game;
			hintExtendPath(selector);
			TrackerHelper.track();
		}

		TrackerHelper.track();
	}

	/**
	 * Extends the hint by one cell while holding the board's lock. A hint is only subtracted when
	 * a next point was found.
	 */
	private void hintExtendPath(WordSelector selector) {
		GameBoard board = selector.board;
		SelectionPaths selection = selector.selection;
		// Synchronize on board object while reading and changing the hint state
		Point hintPoint = null;
		/*
		 * Continue the current hint path with the next linked cell,
		 * or start a new random chain if there is no hint path yet.
		 * A hint is only counted when a point was found.
		 */
		synchronized (board) {	
			if ((selection.hintPath!=null)&&(selection.hintPath.size()>0)) {
				//Get last point of current path
				Point last = ((Vector<Point>)selection.hintPath).lastElement();
				GameBoard.Cell  cell = board.getCell(last.x, last.y);
				if ((cell!=null)&&(cell.nextLink!=null)) hintPoint = new Point(cell.nextLink.row, cell.nextLink.col);
			
			}
			else {//New chain
				Vector<Point> path = board.randomChain(selection);
				hintPoint = path.get(0);
			}
			if (hintPoint!=null) board.hints--;
		}

		if (hintPoint!=null) selection.hintPath.add(hintPoint);
		
		// Add hint path and report solved word if required
		Vector<Point> path = new Vector<Point>(selection.hintPath);
		if (board.isValidChain(path)) {
			// path is a copy, so it stays whole when hintPath is cleared on the next line.
			selection.solvedPaths.add(path);
			selection.hintPath.clear();		
			selector.onWordFound(path);
		}
		if (selector.scoring!=null) {
			if (selector.selection!=null) {
				StatisticsData stats = selector.statistics;
				if (stats!=null) {
					// Resets solvedWordAfterHint only when scoring, selection and statistics are
					// all non-null.
					stats.solvedWordAfterHint = 0;
				}
			}
		}
	}

}
