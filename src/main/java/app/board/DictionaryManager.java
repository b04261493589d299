/*
 * Keeps word dictionaries in maps by name and by integer id, with a list of available names.
 * selectDictionary picks a valid name, and getCurrentDictionary looks it up in the by-name map.
 */
package app.board;

import android.content.Context;

import java.util.HashMap;
import java.util.Vector;

public class DictionaryManager {
	public Context context = null;
	public String selectedName = null;
	public String defaultName = null;

	//Data
	public HashMap<String,WordDictionary> dictionariesByName;
	public HashMap<Integer,WordDictionary> dictionariesById;
	public Vector<String> availableNames;

	/**
	 * Returns null when selectedName is still null or has no entry in dictionariesByName.
	 */
	public WordDictionary getCurrentDictionary()
	{
		return dictionariesByName.get(selectedName);
	}
	
	public DictionaryManager(Context a_context)
	{
		context = a_context;
		dictionariesByName = new HashMap<String,WordDictionary>();
		dictionariesById = new HashMap<Integer,WordDictionary>();
		availableNames = new Vector<String>();
	}

	/**
	 * Uses the requested name if listed, otherwise defaultName if listed, otherwise the first
	 * entry; an empty availableNames makes get(0) throw ArrayIndexOutOfBoundsException.
	 */
	public void selectDictionary(String name)
	{
		if (!availableNames.contains(name))
		{
			if (availableNames.contains(defaultName)) name = defaultName;
			else
			{
				name = availableNames.get(0);
			}
		}
		selectedName = name;
	}

}
