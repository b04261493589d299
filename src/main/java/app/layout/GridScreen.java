/*
 * Lays out a rows-by-columns grid of square tiles centred on the screen, with a header band above
 * it and a fixed bottom margin below. Tile size, grid left and grid top are computed lazily and
 * cached, with -1 marking a value not yet computed, and setGridSize clears that cache. The header,
 * panel, label and button rectangles are all derived from those grid edges. cellAt maps a touch
 * point back to a row and column.
 */
package app.layout;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

import dim.words.manager.ResourceManager;

import java.lang.reflect.Field;

public class GridScreen extends BaseScreen {

    public int columns = 0;
    public int rows = 0;

    /**
     * headerHeight is set only as a side effect of getTileSize, so it stays -1 until that method
     * runs.
     */
    public int tileSize = -1;
    public int bottomMargin = 80;
    public int headerHeight = -1;
    public Resources resources = null;

    public int gridLeft = -1;
    public int gridTop = -1;

    public void setGridSize(int r, int c) {
        columns = c;
        rows = r;

        // Clearing the caches makes the next getters recompute for the new grid. headerHeight is
        // not cleared but is rewritten by the next getTileSize.
        tileSize = -1;
        gridLeft = -1;
        gridTop = -1;
    }

    public int getGridRight() {return getGridLeft() + columns * getTileSize();}

    public int getGridTop() { 
        // Java evaluates left to right, so getTileSize runs before headerHeight is read and
        // headerHeight is already set. With a 480x800 screen, a 5x5 grid, tile 83 and header 133:
        // (800-415-80-133)/2+133 = 219.
        if (gridTop == -1)
        	gridTop = (height - getTileSize() * rows - bottomMargin - headerHeight) / 2 + headerHeight;
    	
        return gridTop; 
    }
    
    public int getGridLeft() {
        if (gridLeft == -1)
        	gridLeft = (width - getTileSize() * columns) / 2;
        
        return gridLeft;
    }
    
    public int getTileSize() {
        // Requires rows and columns to be non-zero, because both divide below. The screen size
        // class is read from Configuration.screenLayout by reflection, and any exception,
        // including one from a null resources, counts as neither small nor normal.
        if (tileSize == -1) {
            int gridPadding = width / 15;
            int gridFactor;

            boolean small;
            try {
                Configuration config = resources.getConfiguration();
                Field f = config.getClass().getDeclaredField("screenLayout");
                int screenconfig = f.getInt(config);

                small = (screenconfig & Configuration.SCREENLAYOUT_SIZE_MASK) ==
                        Configuration.SCREENLAYOUT_SIZE_SMALL;
            } catch (Exception ex) {
                small = false;
            }

            boolean normal = false;
            if (!small) {
                try {
                    Configuration config = resources.getConfiguration();
                    Field f = config.getClass().getDeclaredField("screenLayout");
                    int screenconfig = f.getInt(config);

                    normal = (screenconfig & Configuration.SCREENLAYOUT_SIZE_MASK) ==
                            Configuration.SCREENLAYOUT_SIZE_NORMAL;
                } catch (Exception ex) {
                    normal = false;
                }
            }

            // Small and normal screens get a taller header
            if (small || normal) {
                gridFactor = 6;
            } else {
                gridFactor = 10;
            }

            // Example: a 480x800 normal screen with a 5x5 grid gives padding 32 and header 800/6 =
            // 133. Then w = (480-64)/5 = 83 and h = (800-133-80)/5 = 117, so the smaller value,
            // 83, becomes the tile size.
            headerHeight = height / gridFactor;

            int w = (width - gridPadding * 2) / columns;
            int h = (height - headerHeight - bottomMargin) / rows;
            if (h > w) {
                tileSize = w;
            } else {
                tileSize = h;
            }
        }
        return tileSize;
    }

    public GridScreen(int width, int height, Resources resources) {
        super(null, 0, 0, width, height);
        this.resources = resources;
        columns = 0;
        rows = 0;
    }

    public Rect getHeaderBounds() {
        // Spans the grid's width from the top of the screen down to four fifths of gridTop,
        // leaving a gap above the grid. gridTop 219 gives bottom 219 - 43 = 176.
        return new Rect(getGridLeft(), 0, getGridRight(), getGridTop() - getGridTop() / 5);
    }
    

    public Rect getLabelBounds(Paint paint, String text) {
        // Starts from the panel square and widens it to the larger of 1.5 times its side or the
        // text width plus a fifth of the side. It is then centred and shifted right by width/15.
        Rect bounds = getPanelBounds();
        double w = bounds.width();
        int minWidth = (int) (w * 1.5);

        int textWidth = (int) (paint.measureText(text) + bounds.width()/5);

        bounds.set(bounds.left, bounds.top, bounds.left + ((textWidth > minWidth) ? textWidth : minWidth), bounds.bottom);
        bounds.offsetTo(width/2 - bounds.width()/2 + width / 15, bounds.top);
        
        return bounds;
    }
    
    public Rect getPanelBounds() {
    	Rect bounds = getHeaderBounds();
        // The square is inset 30% of the header height from its top and bottom and capped at
        // height/15. A header of 176 gives dy 52 and side 72, capped to 53 on an 800-high screen.
        int dy = (int) ((bounds.bottom - bounds.top) * 0.3);
        
        int h = bounds.bottom - bounds.top - dy*2;
        int maxHeight = height/15;
        if (maxHeight < h) {
            h = maxHeight;
        }        
        return new Rect(bounds.left, bounds.top + dy, bounds.left + h, bounds.top + dy + h);
    }

	public Point cellAt(int x, int y) {
		// The strict comparisons exclude the edges. The result holds the row in x and the column
		// in y: with left 32, top 219 and tile 83, the point (150, 320) gives row 1, column 1.
		if (x > getGridLeft() && x < getGridRight() && y > getGridTop() && y < getGridTop() + getTileSize() * rows)
			return new Point((y - getGridTop()) / getTileSize(), (x - getGridLeft()) / getTileSize());
		else
			return null;
	}

    public Rect getButtonBounds() {
        Rect headerBounds = getHeaderBounds();
        ResourceManager.DRAWABLE drawable = ResourceManager.DRAWABLE.SACK;
        // The SACK bitmap is scaled to the header height less a fifth of it at top and bottom,
        // keeping its aspect ratio. It is then moved right by 82% of the header width.
        int h = ResourceManager.instance.drawables.get(drawable).getBitmap().getHeight();
        int w = ResourceManager.instance.drawables.get(drawable).getBitmap().getWidth();

        int padding = headerBounds.height() / 5;
        int newHeight = headerBounds.height() - padding * 2;

        int newWidth = (int) ((float) newHeight / (float) h * w);
        Rect res = new Rect(headerBounds.left, padding + headerBounds.top, newWidth +  headerBounds.left, padding + headerBounds.top + newHeight);
        res.offset((int) (getHeaderBounds().width() * 0.82),0);

        return res;
    }
}
