/*
 * Gives tree nodes bounds relative to a parent; getBounds adds the left/top offset of every
 * ancestor.
 */
package app.ui.widget;

import android.graphics.RectF;

public class Node {
	
	public Node parent = null;
	public RectF bounds = null;
	
	// Bounds in absolute coordinates, offset by the parent's position
	public RectF getBounds() {
		RectF res = (bounds == null) ? new RectF() : bounds;
		
		if(parent != null) {
			RectF aBoundsWithOffset = new RectF(res);
			aBoundsWithOffset.offset(parent.getBounds().left, parent.getBounds().top);
			return aBoundsWithOffset;
		}
		
		// Without a parent, the node's own rectangle is returned, not a copy.
		return res;
	}

	public Node(Node aParent) {
		parent = aParent;
	}

}
