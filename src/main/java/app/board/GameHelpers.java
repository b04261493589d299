package app.board;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.util.Base64;
import android.util.Log;

import app.layout.BaseScreen;
import dim.words.game.GameBoard;
import dim.words.manager.ResourceManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashSet;
import java.util.Random;
import java.util.Vector;

/**
 * The game's helpers: the board generator, the text form of saved objects, centred drawing and
 * logging.
 */
public class GameHelpers {

	/**
	 * Fills the board with words of the dictionary. A random path through every cell, a
	 * serpentine made random by backbite moves, is cut into pieces that each take an unused word
	 * of their length; a piece is linked from its root cell to its end cell. False when no word
	 * fits what is left, so the caller tries again.
	 */
	public static boolean fillBoard(GameBoard board, int rows, int cols, WordDictionary dictionary) {
		Random random = dictionary.random;
		int count = rows * cols;

		// Serpentine: row by row, every other row from right to left.
		int[] path = new int[count];
		for (int i = 0; i < count; i++) {
			int row = i / cols;
			int col = i % cols;
			path[i] = row * cols + (row % 2 == 0 ? col : cols - 1 - col);
		}

		// Backbite: link an end to one of its neighbours and cut the path behind that neighbour.
		for (int move = 0; move < count * 10; move++) {
			if (random.nextBoolean()) {
				reverse(path, 0, count - 1);
			}
			int end = path[count - 1];
			Vector<Integer> neighbours = new Vector<Integer>();
			if (end >= cols) neighbours.add(end - cols);
			if (end + cols < count) neighbours.add(end + cols);
			if (end % cols > 0) neighbours.add(end - 1);
			if (end % cols < cols - 1) neighbours.add(end + 1);
			int next = neighbours.get(random.nextInt(neighbours.size()));
			if (next == path[count - 2]) {
				continue;
			}
			int i = 0;
			while (path[i] != next) {
				i++;
			}
			reverse(path, i + 1, count - 1);
		}

		// fillable[n]: n cells can be cut into lengths that have words
		boolean[] fillable = new boolean[count + 1];
		fillable[0] = true;
		for (int n = 1; n <= count; n++) {
			for (int length = 2; length <= n && !fillable[n]; length++) {
				fillable[n] = dictionary.wordsByLength.get(length) != null && fillable[n - length];
			}
		}

		HashSet<String> used = new HashSet<String>();
		int at = 0;
		while (at < count) {
			int left = count - at;
			Vector<String> fitting = new Vector<String>();
			for (int length = 2; length <= left; length++) {
				Vector<String> words = dictionary.wordsByLength.get(length);
				if (words != null && fillable[left - length]) {
					for (String word : words) {
						if (!used.contains(word)) fitting.add(word);
					}
				}
			}
			if (fitting.isEmpty()) {
				return false;
			}
			String word = fitting.get(random.nextInt(fitting.size()));
			used.add(word);

			GameBoard.Cell previous = null;
			for (int i = 0; i < word.length(); i++) {
				GameBoard.Cell cell = board.getCellAt(path[at + i]);
				cell.letter = word.charAt(i);
				cell.prevLink = previous;
				if (previous != null) {
					previous.nextLink = cell;
				} else {
					cell.setRoot(true);
				}
				previous = cell;
			}
			previous.setEnd(true);
			at += word.length();
		}
		return true;
	}

	private static void reverse(int[] values, int from, int to) {
		for (; from < to; from++, to--) {
			int value = values[from];
			values[from] = values[to];
			values[to] = value;
		}
	}

	/**
	 * The object in Java serialization, as Base64 text; null when it can't be written.
	 */
	public static String toText(Object object) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(object);
			out.close();
			return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
		} catch (IOException ex) {
			logWarning("Could not write " + object, ex);
			return null;
		}
	}

	/**
	 * The object that toText wrote; null when the text can't be read.
	 */
	public static Object fromText(String text) {
		try {
			return new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.DEFAULT))).readObject();
		} catch (Exception ex) {
			logWarning("Could not read a saved object", ex);
			return null;
		}
	}

	/**
	 * Draws the drawable centred at (x times the screen's width, y times its height), as wide as
	 * widthPart of the screen's width, its height kept in the image's proportion.
	 */
	public static void drawCentred(Canvas canvas, ResourceManager.DRAWABLE target, BaseScreen screen, PointF centre, float widthPart) {
		BitmapDrawable drawable = ResourceManager.instance.drawables.get(target);
		int width = (int) (screen.width * widthPart);
		int height = width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
		int left = (int) (screen.width * centre.x) - width / 2;
		int top = (int) (screen.height * centre.y) - height / 2;
		drawable.setBounds(left, top, left + width, top + height);
		drawable.draw(canvas);
	}

	/**
	 * Draws the text centred on the point (x times the screen's width, y times its height).
	 */
	public static void drawTextCentred(Canvas canvas, String text, Paint paint, BaseScreen screen, PointF centre) {
		float x = screen.width * centre.x - paint.measureText(text) / 2;
		float y = screen.height * centre.y - (paint.ascent() + paint.descent()) / 2;
		canvas.drawText(text, x, y, paint);
	}

	public static void logWarning(String message, Throwable error) {
		Log.w("Words", message, error);
	}

}
