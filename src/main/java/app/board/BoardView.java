/*
 * Renders the game screen onto a canvas each frame. When the current screen index is 1, it paints
 * the background, shaded panels, grid lines, optional cell links, the current, hint and solved
 * paths, the letters, the menu button, the level title, the score badge and the hint count. After
 * that it asks ScreenManager to draw whatever screen is registered at that index. drawPath turns
 * (row, col) points into tile centres using the geometry from game.gridScreen. A per-cell vector
 * built during the frame marks letters that lie on solved paths so they get a lighter colour.
 */
package app.board;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;

import app.layout.ScreenManager;
import app.ui.dialog.FontHolder;
import lib.ui.text.util.TextPlacement;
import dim.words.R;
import dim.words.game.GameBoard;
import dim.words.manager.ResourceManager;

import java.util.Vector;

public class BoardView {

	/**
	 * Markers stored per cell in drawBoard's local cell vector; only CELL_SOLVED changes a
	 * letter's colour.
	 */
	private static final int CELL_NOT_USED = 0;
	private static final int CELL_SOLVED = 1;

	/**
	 * Supplies all grid geometry, the board, the path store and the colours; it must be assigned
	 * before any drawing method runs, because every method dereferences it.
	 */
	public GameThread game = null;

	/**
	 * Draws in a fixed order so that later layers cover earlier ones: background, panels, grid,
	 * links, paths and letters, then the header items, and last the active screen overlay.
	 */
	public void drawBoard(android.graphics.Canvas canvas) {
		int screen = getScreen();
		// Board content is drawn only for screen index 1; other indices still get the
		// ScreenManager overlay at the end.
		if (screen==1) {
			// tilesInRow holds the row count and tilesInCol the column count; the line loops use
			// them as the vertical and horizontal extents of the grid.
			int tilesInRow = game.gridScreen.rows;
			int tilesInCol = game.gridScreen.columns;
			int tileSize = game.gridScreen.getTileSize();
			int top = game.gridScreen.getGridTop();
			int left = game.gridScreen.getGridLeft();

			BitmapDrawable drawable = ResourceManager.instance.drawables.get(ResourceManager.DRAWABLE.BACKGROUND);
			drawable.setBounds(0, 0, game.gridScreen.width, game.gridScreen.height);
			drawable.draw(canvas);

			//Draw grid
			Paint paint = new Paint();
			paint.setColor(Color.parseColor("#CCAEA1"));
			paint.setAntiAlias(true);
			paint.setStrokeWidth(FontHolder.scaleDp(1));

			Paint panelPaint = new Paint();
			panelPaint.setColor(Color.parseColor("#807345"));
			panelPaint.setAlpha(50);
			panelPaint.setStyle(Paint.Style.FILL_AND_STROKE);
			// Shade the panels around the grid
			int bandBottom = (game.gridScreen.getHeaderBounds().bottom+game.gridScreen.getHeaderBounds().bottom)/2;
			// Four translucent rectangles frame the grid: a band from the header down to the grid
			// top, left and right strips, and the area below the last row.
			canvas.drawRect(new Rect(0, bandBottom, game.gridScreen.width, game.gridScreen.getGridTop()), panelPaint);
			canvas.drawRect(new Rect(0, game.gridScreen.getGridTop(), game.gridScreen.getGridLeft(), game.gridScreen.height), panelPaint);
			canvas.drawRect(new Rect(game.gridScreen.getGridRight(), game.gridScreen.getGridTop(), game.gridScreen.width, game.gridScreen.height), panelPaint);
			// The bottom strip starts at gridTop + tileSize*rows; for example, top 200, tile 80
			// and 6 rows give 680.
			canvas.drawRect(new Rect(game.gridScreen.getGridLeft(), game.gridScreen.getGridTop()+game.gridScreen.getTileSize()*game.gridScreen.rows, game.gridScreen.getGridRight(), game.gridScreen.height), panelPaint);


			//Vertical lines 
			for (int i = 0; i < tilesInCol+1; i++) {
				int lineX = left+i*tileSize;
				paint.setColor(Color.parseColor("#CCAEA1"));
				paint.setAlpha(150);
				canvas.drawLine(lineX, top, lineX, top+tileSize*tilesInRow, paint);

				// Inner lines get a second, lighter line one pixel to the right, giving an
				// engraved look; the outer edges are skipped so the frame stays single.
				if ((i!=0)&&(i!=tilesInCol)) {
					paint.setColor(Color.parseColor("#fdf5df"));
					paint.setAlpha(150);
					canvas.drawLine(lineX+1, top, lineX+1, top+tileSize*tilesInRow, paint);
				}
			}
			//Horizontal lines
			for (int i = 0; i < tilesInRow+1; i++) {
				int lineY = top+i*tileSize;
				paint.setColor(Color.parseColor("#CCAEA1"));
				paint.setAlpha(150);
				canvas.drawLine(left, lineY, left+tileSize*tilesInCol, lineY, paint);
				// Same two-tone treatment as the vertical lines, with the light line one pixel
				// below.
				if ((i!=0)&&(i!=tilesInRow)) {
					paint.setColor(Color.parseColor("#fdf5df"));
					paint.setAlpha(150);
					canvas.drawLine(left, lineY+1, left+tileSize*tilesInCol, lineY+1, paint);
				}
			}
			//Draw Border
			paint.setColor(Color.parseColor("#CCAEA1"));
			// The border rectangle sits delta pixels outside the grid, inset by one so that its
			// stroke meets the outer grid lines.
			float scaleDp = FontHolder.scaleDp(2);
			int delta = (int) scaleDp;
			Point tl = new Point(left-delta+1, top-delta+1);
			Point br = new Point(left+tilesInCol*tileSize+delta-1, top+tilesInRow*tileSize+delta-1);
			paint.setStrokeWidth(scaleDp);
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(Color.parseColor("#c6b693"));
			paint.setAlpha(0);
			canvas.drawRoundRect(new RectF(tl.x, tl.y, br.x, br.y), FontHolder.scaleDp(0), FontHolder.scaleDp(0), paint);
			// Draw connections.
			paint.setStrokeWidth(tileSize / 15f);
			paint.setColor(Color.parseColor("#eacdaa"));
			paint.setAlpha(150);

			for (int k = 0; k < getBoard().getRows(); ++k) {
				// Connections are drawn only when gameCounter is 1 and selectedIndex is 3;
				// otherwise the outer loop exits on its first pass.
				boolean skip = (game.gameCounter == 1)&&(game.boardSettings.selectedIndex == 3);
				if (!skip) break;
				for (int m = 0; m < getBoard().getCols(); ++m) {
					GameBoard.Cell cell = getBoard().getCell(k, m);

					// Only root cells start a chain, so following nextLink from each root draws
					// every segment of that chain once, from centre to centre.
					if (!cell.isRoot()) {
						continue;
					}

					while (cell.nextLink != null) {
						int x1 = cell.col * tileSize + left;
						int y1 = cell.row * tileSize + top;
						int x2 = cell.nextLink.col * tileSize + left;
						int y2 = cell.nextLink.row * tileSize + top;
						// Adding tileSize/2 moves each endpoint from the tile's top-left corner to
						// its centre.
						canvas.drawLine(x1 + tileSize / 2, y1 + tileSize / 2, x2 + tileSize / 2, y2 + tileSize / 2, paint);
						cell = cell.nextLink;
					}
				}
			}

			//Draw player solved words
			paint.setColor(Color.parseColor("#5CBEE6"));
			paint.setAlpha(200);
			paint.setAntiAlias(true);
			paint.setStyle(Paint.Style.FILL_AND_STROKE);

			// One entry per cell in row-major order, index row*cols+col; this assumes
			// gridScreen.columns equals the board's column count.
			Vector<Integer> cells = new Vector<Integer>();
			for (int k = 0; k < getBoard().getRows(); ++k) 
				for (int m = 0; m < getBoard().getCols(); ++m) 
					cells.add(CELL_NOT_USED);

			// Draw paths.
			// Protect against concurrent changes of the paths while drawing.
			synchronized(game.gameStore) {
				// The current path is drawn solid with the blue paint set above.
				Vector<Point> path = game.gameStore.currentPath;
				drawPath(path, canvas, paint);

				Vector<Point> hintPath = game.gameStore.hintPath;
				// The hint path is dashed, 5 px on and 3 px off; the effect is cleared afterwards
				// so that later lines and text are not dashed.
				float[] intervals = new float[]{5.0f, 3.0f};
				DashPathEffect dashPath = new DashPathEffect(intervals, 0.0f);
				paint.setPathEffect(dashPath);
				drawPath(hintPath, canvas, paint);
				paint.setPathEffect(null);

				for (int k = 0; k < game.gameStore.getSolvedPathCount(); k++) {
					Vector<Point> solvedPath = game.gameStore.getSolvedPath(k);		
					Vector<Integer> c = game.colors;
					// Solved paths cycle through game.colors by index, so with 4 colours the fifth
					// path reuses the first.
					paint.setColor(c.get(k % c.size()));
					paint.setAlpha(200);
					paint.setAntiAlias(true);

					drawPath(solvedPath, canvas, paint);
					for (int m = 0; m < solvedPath.size(); m++) {
						Point point = solvedPath.get(m);
						// Marks each cell of a solved path so that the letter pass picks the
						// solved colour; point.x is the row and point.y the column.
						cells.set(point.x*tilesInCol+point.y,CELL_SOLVED);
					}
				}
			}
			//Draw Letters
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(Color.parseColor("#5E4135"));
			paint.setTextSize(FontHolder.getInstance().scale(15));
			Typeface tf = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
			// measureText returns the advance width of "p" at the current size, before the bold
			// typeface is set; that width serves as the vertical offset term below.
			float hp = paint.measureText("p");
			float wp = tileSize;
			paint.setTypeface(tf);
			for (int p = 0; p < tilesInRow; p++) {
				// The baseline lies (hp+tileSize)/2 below the row's top; with tile 80 and hp 10
				// that is 45 px.
				int y = (int) (top+p*tileSize+(hp+wp)/2f);
				for (int m = 0; m < tilesInCol; m++) {
					char c2 = getBoard().getCell(p, m).letter;
					String c = Character.toString(c2).toUpperCase();
					float w = paint.measureText(c);
					// Centres the glyph horizontally; with tile 80 and width 12 the offset is 34.
					int x = (int) (left+m*tileSize+(wp-w)/2f);
					// Cells marked solved get the light colour, all others the brown one.
					paint.setColor(Color.parseColor(cells.get(p*tilesInCol+m).compareTo(CELL_SOLVED)==0?"#e7dfc6":"#7f6f60"));
					canvas.drawText(c, x, y, paint);
				}
			}
			// Draw menu button
			new LabelStyle().applyTo(paint);
			drawable = ResourceManager.instance.drawables.get(ResourceManager.DRAWABLE.MENU_BTN);
			drawable.setBounds(game.gridScreen.getPanelBounds());
			drawable.draw(canvas);
			//Draw level title
			String levelText = game.dictionaries.selectedName;
			paint.setColor(Color.parseColor("#9c6910"));	
			paint.setAntiAlias(true);
			paint.setAlpha(200);
			paint.setTextSize(FontHolder.getInstance().scale(13));
			int lineHeight = FontHolder.getInstance().textHeight(paint);				

			// Text area right of the menu button, up to the middle of the screen
			Rect rect = game.gridScreen.getPanelBounds();
			rect.offset(rect.width(), 0);
			rect.set(rect.left, rect.top, game.gridScreen.width/2, rect.bottom);	
			// The level name is split on spaces: one word is drawn on one line and two words on
			// two lines, while three or more words draw no title.
			String[] levelTextArr = levelText.split(" ");
			String string = Integer.toString(game.game.statistics.totalScore);
			if (levelTextArr.length==1) {
				levelText = levelTextArr[0];
				// Available width runs from the text area's left edge to the left edge of the
				// score badge.
				float x = TextPlacement.startX(paint, levelTextArr[0], game.gridScreen.getLabelBounds(paint, string).left-rect.left, 2f, rect.left);
				int y = TextPlacement.raisedBaseline(rect, 2, rect.bottom);
				canvas.drawText(levelText, x, y+lineHeight/2, paint);
			}
			else if (levelTextArr.length==2) {
				Rect letterBounds = new Rect();
				// The height of a capital F sets the spacing: the first word sits half of it above
				// the raised baseline, and the second sits half of it above the rect bottom.
				paint.getTextBounds("F", 0, 1, letterBounds);
				int h = letterBounds.height();
				levelText = levelTextArr[0];
				float x = TextPlacement.startX(paint, levelTextArr[0], game.gridScreen.getLabelBounds(paint, string).left-rect.left, 2f, rect.left);
				int y = TextPlacement.raisedBaseline(rect, 2, rect.bottom);
				canvas.drawText(levelText, x, y-h/2, paint);
				levelText = levelTextArr[1];
				x = TextPlacement.startX(paint, levelTextArr[1], game.gridScreen.getLabelBounds(paint, string).left-rect.left, 2f, rect.left);
				y = rect.bottom - h/2;
				canvas.drawText(levelText, x, y, paint);
			}

			paint.setColor(Color.parseColor("#807345"));
			paint.setAlpha(5);
			paint.setAlpha(50);

			// Draw score
			String scoreText = Integer.toString(game.game.statistics.totalScore);
			paint.setColor(Color.parseColor("#9c6910"));	
			paint.setAntiAlias(true);
			paint.setAlpha(200);
			paint.setTextSize(FontHolder.getInstance().scale(13));

			// The badge is filled as a rounded rectangle in the title colour, then the score is
			// drawn over it in cream.
			Rect badgeBounds = game.gridScreen.getLabelBounds(paint, scoreText);
			int round = (int) FontHolder.getInstance().scale(7);
			canvas.drawRoundRect(new RectF(badgeBounds), round, round, paint);
			int x = (int) TextPlacement.startX(paint, scoreText, badgeBounds.width(), 2f, badgeBounds.left);
			int y = TextPlacement.raisedBaseline(badgeBounds, 7, badgeBounds.bottom);
			paint.setColor(Color.parseColor("#f0ecce"));
			paint.setUnderlineText(false);
			canvas.drawText(scoreText, x, y, paint);
			//Draw score label
			paint.setUnderlineText(false);
			String scoreLabel = game.context.getString(R.string.score);
			paint.setTextSize(FontHolder.getInstance().scale(12));		
			// The score label uses a smaller size and is placed relative to the badge's vertical
			// centre, above the number.
			canvas.drawText(scoreLabel, (int) TextPlacement.startX(paint, scoreLabel, badgeBounds.width(), 2f, badgeBounds.left), TextPlacement.raisedBaseline(badgeBounds, 8, badgeBounds.centerY()), paint);
			paint.setUnderlineText(false);
			new LabelStyle().applyTo(paint);
			drawable = ResourceManager.instance.drawables.get(ResourceManager.DRAWABLE.SACK);
			drawable.setAntiAlias(true);
			drawable.setBounds(game.gridScreen.getButtonBounds());
			drawable.draw(canvas);
			// The board's hint count is drawn centred horizontally over the sack button.
			String hints = Integer.toString(getBoard().getHints());

			//Draw hint count
			Rect hintBounds = game.gridScreen.getButtonBounds();
			paint.setColor(Color.WHITE);
			paint.setTextSize(FontHolder.getInstance().scale(15));
			canvas.drawText(hints, hintBounds.left+hintBounds.width()/2-paint.measureText(hints)/2f, TextPlacement.raisedBaseline(hintBounds, 4, hintBounds.bottom), paint);
		}
		// Runs for every screen index, including 1, so a screen registered at the current index is
		// drawn over the board.
		if (ScreenManager.getInstance().getScreenByIndex(getScreen())!=null) {
			ScreenManager.getInstance().getScreenByIndex(getScreen()).draw(canvas);
		}

	}

	/**
	 * Draws each point as a circle of radius tileSize/3 at its tile centre and joins consecutive
	 * circles with a line trimmed at both ends to the circle edges. Points hold the row in x and
	 * the column in y; an empty vector draws nothing.
	 */
	public final void drawPath(Vector<Point> points,
			android.graphics.Canvas canvas,
			Paint paint) {
		int prevX = 0;
		int prevY = 0;
		int tileSize = game.gridScreen.getTileSize();
		PointF src = new PointF();
		int nodeWidth = tileSize / 3;
		for (int k = 0; k < points.size(); k++) {
			Point point = points.get(k);
			int row = point.x;
			int col = point.y;
			int cx = (int)(tileSize*(col)+game.gridScreen.getGridLeft()+game.gridScreen.getTileSize()/2);
			int cy = (int)(tileSize*(row)+game.gridScreen.getGridTop()+game.gridScreen.getTileSize()/2);
			src.set(cx, cy);
			canvas.drawCircle(src.x, src.y, nodeWidth, paint);
			// The first point has no predecessor, so only its circle is drawn.
			if (k==0)  {
				prevX = (int) src.x;
				prevY = (int) src.y;
				continue;
			}
			// Connect the node edges, not the centers
			Point pointA = new Point((int)prevX, (int)prevY);
			Point pointB = new Point((int)src.x, (int)src.y);
			// The trim is the radius plus half the stroke; tile 90 (radius 30) with stroke 6 gives
			// 33. signum yields -1, 0 or 1 per axis, so a diagonal step is trimmed by 33 on each
			// axis.
			int sw = (int) (paint.getStrokeWidth()/2+nodeWidth);
			int dx = (int) (Math.signum(src.x-prevX)*sw);
			int dy = (int) (Math.signum(src.y-prevY)*sw);

			pointA.offset(dx, dy);
			pointB.offset(-dx, -dy);
			canvas.drawLine(pointA.x, pointA.y, pointB.x, pointB.y, paint);
			prevX = (int) src.x;
			prevY = (int) src.y;
		}
	}

	/**
	 * The board is reached through the selector held in game.game.
	 */
	public final GameBoard getBoard() {
		return this.game.game.board;
	}

	/**
	 * Locks this BoardView and delegates to the game thread's screen index; drawBoard reads it up
	 * to three times per frame.
	 */
	synchronized public int getScreen() {
		return game.getScreen();
	}

}
