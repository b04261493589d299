/*
 * Models a modal layer shown over a host screen. draw dims the whole host, lets a subclass paint
 * the panel through drawPanel, and then draws an optional overlay screen on top. Once dismissed,
 * the layer draws nothing and no longer counts as the host's popup.
 */
package app.ui.overlay;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;

import app.layout.BaseScreen;
import app.ui.widget.Node;

import java.util.Calendar;

public class Layer extends Node {

	static public interface SelectionListener {
		public void onSelect(int aIndex);
	}

	public BaseScreen host = null;
	public BaseScreen overlay = null;
	public boolean visible = false;
	public boolean dismissed = false;
	public boolean locked = false;

	public SelectionListener listener = null;

	public Layer(BaseScreen aHost) {
		super(aHost);
		host = aHost;
		bounds = new RectF(0, 0, 0, 0);
	}

	public void dismiss() {
		// Locking the host keeps the popup check and the clear together for other code that locks
		// the host.
		synchronized (host) {
			if (host.popup == this) {
				host.popup = null;
			}
		}
		dismissed = true;
	}

	protected void drawPanel(Canvas aCanvas) {
	}

	public void draw(Canvas aCanvas) {
		if (dismissed)
			return;

		// Dim the whole host screen behind the panel
		Paint aPaint = new Paint();
		aPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		aPaint.setColor(Color.BLACK);
		aPaint.setAlpha(160);
		aCanvas.drawRect(new Rect(0, 0, host.width, host.height), aPaint);

		drawPanel(aCanvas);

		if (overlay != null)
			overlay.draw(aCanvas);
	}

	public int getWidth() {
		if (bounds == null)
			return 0;

		return (int) bounds.width();
	}

	public int getHeight() {
		if (bounds == null)
			return 0;

		return (int) bounds.height();
	}

	public void stamp(long aIntervalMSec) {
		host.popupStartTime = Calendar.getInstance().getTimeInMillis();
		host.popupTimeout = aIntervalMSec;
	}

	/**
	 * Keeps the current size and moves only the top-left corner, so with the initial zero-size
	 * bounds the result is an empty rectangle at aPoint.
	 */
	public void setPosition(Point aPoint) {
		bounds = new RectF(aPoint.x, aPoint.y, aPoint.x + getWidth(), aPoint.y
				+ getHeight());
	}

}
