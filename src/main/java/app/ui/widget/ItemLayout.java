/*
 * Lays out buttons, in the order of their keys in the tree map, as a centred vertical stack inside
 * a rectangle.
 */
package app.ui.widget;

import android.graphics.Rect;
import android.graphics.RectF;

import app.layout.BaseScreen;

import java.util.Map;
import java.util.TreeMap;

public class ItemLayout {
	
	public Rect area;
	public TreeMap<BaseScreen.ButtonKey, Button> entries = new TreeMap<BaseScreen.ButtonKey, Button>();

	public ItemLayout(Rect aArea) {
		area = aArea;
	}
	
	// Stacks the enabled entries vertically, evenly spaced and centred in the area
	public void layoutEntries() {
		int aCount = 0;
		for(Button it : entries.values()) {
			if(it.enabled)
				aCount++;
		}
		
		int aHorizPos = 0;
		int aVertPos = 0;
		int aHeight = area.height() / 6;
		int aWidth = area.width();
		
		aHorizPos = area.left + area.width() / 2;
		// E.g. area height 600 with two enabled buttons: spacing is 200, centres fall at top+200
		// and top+400, and each button is 100 tall and as wide as the area.
		aVertPos = area.height()/(aCount + 1);
		
		int aIndex = 1;
		
		for(Map.Entry<BaseScreen.ButtonKey, Button> it: entries.entrySet()) {
			Button aButton = it.getValue();
			
			// Disabled buttons keep their old bounds and take no slot.
			if(!aButton.enabled)
				continue;
			
			aButton.bounds = new RectF(
					aHorizPos - aWidth / 2,
					area.top + aIndex * aVertPos - aHeight / 2,
					aHorizPos + aWidth / 2,
					area.top + aIndex * aVertPos + aHeight / 2
				);
			
			aIndex++;
		}
	}
}
