/*
 * Offers four board sizes through three parallel vectors that share one index, plus the chosen
 * index. getSizeName turns the localized name at that index back into a fixed English key.
 */
package app.board;

import android.content.Context;

import dim.words.R;

import java.util.Vector;

public class BoardSizeOptions {
	public static class BoardSize
	{
		public int rows = 0;
		public int cols = 0;
		public BoardSize(int rows,int cols)
		{
			this.rows = rows;
			this.cols = cols;
		}
	}
	
	/**
	 * The same index in sizes, sizeNames and sizeValues describes one option, so additions must go
	 * to all three in step.
	 */
	public Vector<BoardSize> sizes;
	public Vector<String> sizeNames;
	public Vector<Integer> sizeValues;

	/**
	 * Defaults to index 0, the 8 by 6 "small" entry.
	 */
	public int selectedIndex = 0;

	public BoardSizeOptions(Context context)
	{
		sizes = new Vector<BoardSize>();
		sizeNames = new Vector<String>();
		sizeValues = new Vector<Integer>();

		sizes.add(new BoardSize(8,6));
		sizeNames.add(context.getString(R.string.gameboard_size_small));
		sizeValues.add(1);

		sizes.add(new BoardSize(10,7));
		sizeNames.add(context.getString(R.string.gameboard_size_normal));
		sizeValues.add(2);

		sizes.add(new BoardSize(12,8));
		sizeNames.add(context.getString(R.string.gameboard_size_big));
		sizeValues.add(3);

		// Added last, so index 3 holds value 0: list order and sizeValues order differ.
		sizes.add(new BoardSize(5,4));
		sizeNames.add(context.getString(R.string.gameboard_size_verysmall));
		sizeValues.add(0);
	}

	public String getSizeName(Context context)
	{
		String name = sizeNames.get(selectedIndex);
		// Compares against each localized string in turn, so if two translations were equal the
		// earlier check wins; no match returns "Unknown".
		if (name.equals(context.getString(R.string.gameboard_size_verysmall))) return "VerySmall";
		else if (name.equals(context.getString(R.string.gameboard_size_small))) return "Small";
		else if (name.equals(context.getString(R.string.gameboard_size_normal))) return "Normal";
		else if (name.equals(context.getString(R.string.gameboard_size_big))) return "Big";
		else return "Unknown";
	}
	
}
