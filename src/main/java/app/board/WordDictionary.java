/*
 * Loads a word list from a UTF-8 stream into vectors keyed by word length. It keeps the first line
 * as a header and tracks the shortest and longest lengths seen. countWords then stores the size of
 * each length's vector.
 */
package app.board;

import android.util.SparseArray;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.Random;
import java.util.Vector;

public class WordDictionary {
	public SparseArray<Vector<String>> wordsByLength = null;
	public SparseArray<Integer> wordCounts = null;
	/**
	 * Starts at Integer.MAX_VALUE and maxLength at 0, so with no words the countWords loop never
	 * runs.
	 */
	public int minLength = Integer.MAX_VALUE;
	public int maxLength;
	public Random random = new Random();
	public String header = null;
	
	public void countWords()
	{
		wordCounts.clear();
		// Lengths inside the range that have no words, such as 4 between 3 and 5, are skipped by
		// the null check, so wordCounts holds only lengths that were read.
		for (int i=minLength;i<=maxLength;i++)
		{
			if (wordsByLength.get(i) != null) {
				wordCounts.put(i, wordsByLength.get(i).size());
			}
		}
	}
	
	/**
	 * Example: header then "cat", "dog", "house" gives {3:[cat,dog], 5:[house]}, min 3, max 5,
	 * counts {3:2, 5:1}; an empty stream leaves header null.
	 */
	public void loadWords(InputStream stream)
	{
		wordsByLength = new SparseArray<Vector<String>>();
		wordCounts = new SparseArray<Integer>();

		int buffsize = 1024*8;
		BufferedReader in = null;
		try {
			in = new BufferedReader(new InputStreamReader(stream,"UTF-8"), buffsize);
			//Read header
			header = in.readLine();
			// readLine returns null at end of stream, which ends the loop.
			while (true) {
				String tmpword = in.readLine();
				if (tmpword == null) break;
				// Lines of zero or one character are dropped.
				if (tmpword.length() > 1) {
					int length = tmpword.length();
					// Min and max are updated only when a length is first seen, which is enough
					// because later words of that length change neither.
					if (wordsByLength.get(length) == null) {
						wordsByLength.put(length, new Vector<String>()); //Create new
						if (length > maxLength) maxLength = length;
						if (length < minLength) minLength = length;
					}
					wordsByLength.get(length).add(tmpword);
				}
			}
		} catch (FileNotFoundException fne) {
			fne.printStackTrace();
		} catch(UnsupportedEncodingException usee)
		{
			usee.printStackTrace();
		}
		catch(IOException ioe)
		{
			ioe.printStackTrace();
		}
		// Runs even after a caught read error, so counts match whatever words were read before the
		// failure.
		countWords();
	}


}
