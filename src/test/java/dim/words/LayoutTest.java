/*
 * Tests how a text panel breaks its message into lines and how the grid maps a touch point to a
 * cell, including the rule that pixels on the grid's outer edges map to no cell.
 */
package dim.words;

import android.graphics.Point;

import org.junit.Test;

import app.layout.GridScreen;
import app.ui.overlay.TextPanel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Panel text breaking and the grid's touch mapping. */
public class LayoutTest extends Play {

	@Test
	public void panelTextBreaksAtTheLastSpaceWithin25CharactersOrNotAtAll() {
		launch();
		assertArrayEquals(new String[] {"Слово «кот» здесь есть,", "но лежит по-другому"},
				new TextPanel(thread.gridScreen, "Слово «кот» здесь есть, но лежит по-другому").lines);
		// The first word is past the limit, so there is no space to break at and the whole text
		// stays on one line.
		assertArrayEquals(new String[] {"аааааааааааааааааааааааааааа б"},
				new TextPanel(thread.gridScreen, "аааааааааааааааааааааааааааа б").lines);
		// After «ии» the rest begins with a word past the limit, so «ии» stands on its own line
		// and the long remainder is not broken again.
		assertArrayEquals(new String[] {"аа бб вв гг дд ее жж зз", "ии", "кккккккккккккккккккккккккк лл"},
				new TextPanel(thread.gridScreen, "аа бб вв гг дд ее жж зз ии кккккккккккккккккккккккккк лл").lines);
	}

	@Test
	public void aTouchMapsToItsCellAndTheGridsEdgesToNone() {
		GridScreen grid = new GridScreen(320, 470, org.robolectric.RuntimeEnvironment.getApplication().getResources());
		// Five rows by four columns; cellAt returns Point(row, col), so the point at x = left + 2
		// tiles, y = top + 1 tile gives (1, 2).
		grid.setGridSize(5, 4);
		int left = grid.getGridLeft(), top = grid.getGridTop(), tile = grid.getTileSize();
		assertEquals(new Point(0, 0), grid.cellAt(left + 1, top + 1));
		assertEquals(new Point(4, 3), grid.cellAt(left + 4 * tile - 1, top + 5 * tile - 1));
		assertEquals(new Point(1, 2), grid.cellAt(left + 2 * tile, top + tile));
		// A touch exactly on the grid's left or top edge, or one tile-width past its right or
		// bottom edge, maps to no cell.
		assertNull(grid.cellAt(left, top + 1));
		assertNull(grid.cellAt(left + 1, top));
		assertNull(grid.cellAt(left + 4 * tile, top + 1));
		assertNull(grid.cellAt(left + 1, top + 5 * tile));
	}
}
