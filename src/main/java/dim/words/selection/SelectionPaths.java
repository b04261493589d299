/*
 * Keeps the player's selections on the letter grid: committed word paths, the path being traced, a
 * hint path and a cursor. Each path is a Vector of Points whose x is the row and y the column.
 * endPath moves the traced path into the committed list. save writes the first cell of each path
 * into GameState as a flat index (row times column count plus column), and restore rebuilds the
 * paths by following the board's nextLink chain from each stored index.
 */
package dim.words.selection;

import android.graphics.Point;

import dim.words.GameState;
import dim.words.game.GameBoard;

import java.util.Vector;

public class SelectionPaths
{
    /**
     * Committed paths, each at least two cells long, in the order endPath added them.
     */
    public Vector<Vector<Point>> solvedPaths = new Vector<Vector<Point>>();
    public Vector<Point> currentPath = new Vector<Point>();
    public Vector<Point> hintPath = new Vector<Point>();
    public Point cursor = new Point(-1, -1);
    
    public boolean restore(final GameState lastState, final GameBoard board) {
        solvedPaths.clear();
        hintPath.clear();
        // Each stored index names a path's first cell; the rest of the path is the chain of
        // nextLink cells.
        for (int i = 0; i < lastState.gameboardSolvedPathsCount; ++i) {
            final short n = lastState.gameboardSolvedPaths[i];
            currentPath.clear();
            GameBoard.Cell cellAt = board.getCellAt(n);
            do {
                currentPath.add(new Point(cellAt.row, cellAt.col));
            } while ((cellAt = cellAt.nextLink) != null);
            // A chain of a single cell is not committed, because endPath needs at least two cells.
            endPath();
        }
        // A hint is restored only when both a length and a root index were saved; the loop stops
        // early if the chain is shorter than that length.
        if (lastState.gameboardHintPathLenght != 0 && lastState.gameboardHintRootIndex != -1) {
            GameBoard.Cell hintCell = board.getCellAt(lastState.gameboardHintRootIndex);
            for (int j = 0; j < lastState.gameboardHintPathLenght && hintCell != null; hintCell = hintCell.nextLink, ++j) {
                hintPath.add(new Point(hintCell.row, hintCell.col));
            }
        }
        return true;
    }
    
    public void clear() {
        solvedPaths.clear();
        currentPath.clear();
        hintPath.clear();
    }
    
    public void endPath() {
        // One cell is not a word, so a single-cell path stays in currentPath uncommitted.
        if (currentPath.size() > 1) {
            // A copy is stored because currentPath is cleared and reused just below.
            solvedPaths.add((Vector<Point>)currentPath.clone());
            // Solving a word that starts on the hint's first cell removes the hint.
            if (hintPath.size() > 0 && currentPath.get(0).equals(hintPath.get(0))) {
                hintPath.clear();
            }
            currentPath.clear();
        }
    }
    
    public Vector<Point> getSolvedPath(final int index) {
        return solvedPaths.get(index);
    }
    
    public int getSolvedPathCount() {
        return solvedPaths.size();
    }
    
    public void save(final GameState gameState) {
        gameState.gameboardSolvedPathsCount = 0;
        if (gameState.gameboardSolvedPaths == null) {
            gameState.gameboardSolvedPaths = new short[solvedPaths.size()];
            for (int i = 0; i < solvedPaths.size(); ++i) {
                final Point point = solvedPaths.get(i).get(0);
                if (point != null) {
                    // Example: with 5 columns, a path starting at row 2, column 3 is stored as 5 *
                    // 2 + 3 = 13.
                    gameState.gameboardSolvedPaths[i] = (short)(gameState.gameboardCols * point.x + point.y);
                    ++gameState.gameboardSolvedPathsCount;
                }
            }
        }
        gameState.gameboardHintPathLenght = hintPath.size();
        if (gameState.gameboardHintPathLenght == 0) {
            // -1 marks "no hint", which restore checks for.
            gameState.gameboardHintRootIndex = -1;
            return;
        }
        final Point hintRoot = hintPath.get(0);
        if (hintRoot == null) {
            return;
        }
        gameState.gameboardHintRootIndex = (short)(gameState.gameboardCols * hintRoot.x + hintRoot.y);
    }
    
    /**
     * Only committed paths and the traced path are checked; hint cells count as unused.
     */
    public boolean isPointUnused(final Point point) {
        for (int i = 0; i < solvedPaths.size(); ++i) {
            final Vector<Point> vector = solvedPaths.get(i);
            for (int j = 0; j < vector.size(); ++j) {
                if (vector.get(j).equals(point)) {
                    return false;
                }
            }
        }
        for (int k = 0; k < currentPath.size(); ++k) {
            if (currentPath.get(k).equals(point)) {
                return false;
            }
        }
        return true;
    }
}
