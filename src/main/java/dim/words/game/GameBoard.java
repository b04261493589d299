/*
 * A grid of lettered cells in which each hidden word is a chain that runs from a root cell through
 * nextLink to an end cell. loadFromState rebuilds the grid and its links from a GameState's flat
 * letter string and packed link ints, then checks that the result is usable. isValidChain tests a
 * player's path against those chains, and randomChain picks an unsolved chain as a hint. Most
 * methods lock on the board and share mRoots, a cache of root cells that is rebuilt only when it
 * is null.
 */
package dim.words.game;

import android.graphics.Point;

import dim.words.selection.SelectionPaths;

import dim.words.GameState;

import java.io.Serializable;
import java.util.Random;
import java.util.Vector;

public class GameBoard implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Indexed as [row][col]. A cell's flat index is row * mCols + col, which is the form used by
	 * GameState links and by getCellAt.
	 */
	private Cell[][] mData = null;
	private int mRows = 0;	
	private int mCols = 0;
	/**
	 * Count of non-space cells. Zero means not yet counted, so isFullyCovered counts them on its
	 * first call and keeps the total after that.
	 */
	private int mTotalNumberOfCells = 0;
	private Vector<Cell> mRoots = null;
	
	public short hints = 2;
	
	/**
	 * One grid cell. prevLink and nextLink thread it into a word chain, whose first cell is the
	 * root and whose last cell is the end.
	 */
	public class Cell implements Serializable {
		private static final long serialVersionUID = 1L;
		
		public char letter;
		public int row = -1, col = -1;
		public int links = 0;
		private Cell[] mLinks = new Cell[2];
		private boolean mIsRoot = false;
		private boolean mIsEnd = false;
		public Cell prevLink = null;
		public Cell nextLink = null;
		
		/**
		 * True only for the two endpoints of a chain, never for its middle cells.
		 */
		public boolean isLinked() { return mIsRoot || mIsEnd; }
		
		public Cell(int row, int col, char letter) {
			this.letter = letter;
			this.row = row;
			this.col = col;
		}
		
		public boolean isEnd() { return mIsEnd; }
		public boolean isRoot() { return mIsRoot; }
		public void setEnd(boolean isEnd) { mIsEnd = isEnd; }
		public void setRoot(boolean isRoot) {
			mIsRoot = isRoot;
			if (!mIsRoot)
				links = 0;
		}
	}

	public GameBoard(int rows, int cols) {
		synchronized (this) {
			this.mRows = rows;
			this.mCols = cols;
			
			mData = new Cell[getRows()][getCols()];
			
			for (int i = 0; i < getRows(); i++) {
				for (int j = 0; j < getCols(); j++)
					mData[i][j] = new Cell(i, j, '?');
			}
			
			mRoots = null;
		}
	}
	
	/**
	 * Leaves mData null, so getCell throws until loadFromState succeeds.
	 */
	public GameBoard() {
		mRows = 0;
		mCols = 0;
	}
	
	/**
	 * Short.MAX_VALUE marks a missing link. Any other value must be a flat index, so a 4x5 board
	 * accepts 0 to 19.
	 */
	public boolean isValidIndex(short index)
	{
		if (index == Short.MAX_VALUE)
			return true;
		
		return index >= 0 && index < mRows * mCols;
	}

	public boolean loadFromState(GameState state)
    {
		boolean result = true;

    	synchronized (this)
    	{
	        // If this check fails, result becomes false, but hints is still copied below.
	        if (((state.gameboardRows > 0) && (state.gameboardCols > 0)) &&
	        	(((state.gameboardLetters.length()) == (state.gameboardRows * state.gameboardCols))))
	        {
	        	mRows = state.gameboardRows;
	        	mCols = state.gameboardCols;
	        	
	        	mData = new Cell[getRows()][getCols()];
				
				for (int i = 0; i < getRows(); i++)
					for (int j = 0; j < getCols(); j++)
						mData[i][j] = new Cell(i, j, state.gameboardLetters.charAt(i * getCols() + j));
				
				for (int i = 0; i < getCols() * getRows(); i++)
				{
					// The high 16 bits hold the previous cell's index and the low 16 bits the next
					// cell's. For example, (3 << 16) | 7 gives prev 3 and next 7. A low half above
					// 0x7FFF casts to a negative short and fails isValidIndex.
					int link = state.gameboardLinks[i];
					
					short prevIndex = (short) (link >> 16);
					short nextIndex = (short) (link & 0xFFFF);
					
					// Returns before findRoots runs, with mRows, mCols and mData already replaced
					// by the new grid.
					if (!isValidIndex(prevIndex) || !isValidIndex(nextIndex))
						return false;
					
					Cell cell = getCellAt(i);
					
					if (prevIndex != Short.MAX_VALUE)
					{
						cell.prevLink = getCellAt(prevIndex);
					}
					else
					{
						// The next-link check runs after this one. A cell with neither link
						// therefore ends up as an end and not a root, because setRoot(false)
						// undoes this step.
						cell.setRoot(true);
						cell.setEnd(false);
					}
					
					if (nextIndex != Short.MAX_VALUE)
					{
						cell.nextLink = getCellAt(nextIndex);
					}
					else
					{
						cell.setRoot(false);
						cell.setEnd(true);
					}
				}
				
				
				// Clears the cache so that findRoots scans the new grid and not the old one.
				this.mRoots = null;
				findRoots();
				
			} else {
				result = false;
			}
			
			hints = state.hints;
			
			if (getRootCount() < 1) result = false;
			
			if (result == true) {
				synchronized (this) {
					if (mRoots == null) findRoots();
					
					// A load in which every cell is a root is rejected. For example, a 2x2 board
					// with 4 roots fails.
					if (mRoots.size() >= mRows * mCols) result = false;
				}
			}
    	}

		return result;
    }
	
	/**
	 * Scans row by row, so roots are cached in row-then-column order. Does nothing while a cache
	 * exists.
	 */
	public synchronized void findRoots() {
		if (mRoots == null) {
			mRoots = new Vector<Cell>();
			
			for (int i = 0; i < getRows(); i++) {
				for (int j = 0; j < getCols(); j++) {
					Cell c = mData[i][j];
					
					if (c.isRoot())
						mRoots.add(c);
				}
			}
		}
	}
	
	public synchronized int getRows() {
		return mRows;
	}
	
	public synchronized int getCols() {
		return mCols;
	}
	
	/**
	 * Turns a flat index back into a position: index 13 with 5 columns gives row 2, col 3.
	 */
	public synchronized Cell getCellAt(int index) {
		int row = index / getCols();
		int col = index - row * getCols();
		return getCell(row, col);
	}
	
	public synchronized Cell getCell(int row, int col) {
		return mData[row][col];
	}
	
	/**
	 * Picks one unsolved root at random and walks nextLink to the chain's end. Each point stores
	 * the row in x and the column in y. At least one root must remain unsolved, since nextInt(0)
	 * throws.
	 */
	public synchronized Vector<Point> randomChain(SelectionPaths solvedWords) {
		Vector<Point> points = new Vector<Point>();
		
		Vector<Cell> roots = rootsExcluding(solvedWords);
		
		Cell c = roots.get((short)(new Random().nextInt(roots.size())));
		
		while (c != null) {
			points.add(new Point(c.row, c.col));
			c = c.nextLink;
		}
		
		return points;
	}

	public synchronized short getHints() {
		return hints;
	}
	
	/**
	 * Works on a clone, so mRoots keeps every root. Each solved path's first point (row in x,
	 * column in y) picks out the root to drop.
	 */
	public Vector<Cell> rootsExcluding(SelectionPaths solvedWords) {
		if (mRoots == null) findRoots();
		
		Vector<Cell> roots = (Vector<Cell>)(mRoots.clone());

		for (int i = 0; i < solvedWords.getSolvedPathCount(); i++) {
			Vector<Point> points = solvedWords.getSolvedPath(i);
			Point firstPoint = points.get(0);
			
			Cell c = getCell(firstPoint.x, firstPoint.y);
			
			if (c != null) roots.remove(c);
		}
		
		return roots;
	}
	
	public synchronized int getRootCount() {
		if (mRoots == null) findRoots(); 
		
		return mRoots.size();
	}
	
	/**
	 * Compares counts only, not positions. With 20 letter cells, solved paths of lengths 5, 7 and
	 * 8 add up to 20 and return true.
	 */
	public synchronized boolean isFullyCovered(SelectionPaths solvedPaths) {
		if (mTotalNumberOfCells == 0) {
			for (int i = 0; i < getRows(); i++) {
				for (int j = 0; j < getCols(); j++)  {
					if (mData[i][j].letter != GameBoard.SPACE_LETTER)
						mTotalNumberOfCells++;
				}
			}
		}
		
		int total = 0;
		
		for (int i = 0; i < solvedPaths.getSolvedPathCount(); i++) {
			Vector<Point> path = solvedPaths.getSolvedPath(i);
			total += path.size();
		}
		
		if (mTotalNumberOfCells != total) return false;
		
		return true;
	}
	
	/**
	 * The path must start at a root, follow nextLink exactly and stop on an end cell, so a correct
	 * prefix of a chain fails. A one-point path passes only if that cell is both root and end.
	 */
	public synchronized boolean isValidChain(Vector<Point> points) {
		if (points.size() == 0) return false;
		
		Point p0 = points.get(0);
		Cell cell = getCell(p0.x, p0.y);

		if (cell == null) return false;

		if (cell.isRoot() == false) return false;

		boolean valid = true;
		for (int i = 1; i <= points.size() - 1; i++) {
			Point pi = points.get(i);
			
			cell = cell.nextLink;
			valid = (cell != null) && (cell.row == pi.x) && (cell.col == pi.y);
			if (!valid) break;
		}

		if (valid) {
			if (!cell.isEnd()) {
				valid = false;
			}
		}

		return valid;
	}
	
	/**
	 * Joins the letters of the cells in path order, and returns null as soon as any cell is null.
	 */
	public String lettersAlong(Vector<Point> points) {
		String letters = new String();
		
		for (int i = 0; i < points.size(); i++)  {
			Point p = points.get(i);
			Cell c = getCell(p.x, p.y);
			
			if (c != null) {
				letters += c.letter;
			} else {
				letters = null; // not valid
				break;
			}
		}
		
		return letters;
	}
	
	/**
	 * Cells holding this letter are left out of the count in isFullyCovered.
	 */
	public static final char SPACE_LETTER = ' ';
	
}
