/*
 * Draws a labelled drop-down: the title on the left, and on the right an outlined button showing
 * the current choice with a downward arrow. Tapping the button opens a single-choice alert dialog;
 * OK stores the picked option and reports its index to the callback, while Cancel leaves the
 * choice as it was. layout must run before drawButton, which uses the bounds that layout sets.
 */
package app.ui.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;

import app.board.LargeTitleStyle;
import app.ui.dialog.CancelListener;
import app.ui.dialog.DialogHolder;

import dim.words.R;

import java.util.Vector;

public class OptionSelector extends BoundedWidget {

	static abstract public class SelectionCallback {
		public abstract void onChoose(int aIndex);
	}
	
	public String title = null;
	public String message = null;
	public Vector<String> options = null;
	public Button optionButton = null;
	public SelectionCallback callback = null;
	public Rect arrowBounds = new Rect();
	
	public String selected = "";
	public int selectedIndex = -1;
	public Paint paint = null;
	public Context context;
	
	public OptionSelector(Node aParent, String aTitle, final String aMessage, final Vector<String> aOptions,
			final String aSelectedItem, final Context aContext, final SelectionCallback aCallback) {
		super(aParent);
		
		// Construction stops here when the preselected item is not listed, leaving paint,
		// optionButton and context null.
		if(aOptions.indexOf(aSelectedItem) == -1)
			return;
		
		paint = new Paint();
		paint.setAntiAlias(true);
		
		title = aTitle;
		message = aMessage;
		options = aOptions;
		selected = aSelectedItem;
		context = aContext;
		callback = aCallback;
		
		optionButton = new Button(aParent);
		optionButton.text = aSelectedItem;
		optionButton.clickListener = new Button.ClickListener() {
			
			@Override
			public void onClick() {				
				AlertDialog.Builder alert = new AlertDialog.Builder(context);
				alert.setTitle(message);
					
			    alert.setPositiveButton(context.getString(R.string.dialog_ok_button), new DialogInterface.OnClickListener() {
				
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// selectedIndex holds the last item tapped in the list, or the preselected
						// one if nothing was tapped since the dialog opened.
						selected = options.get(selectedIndex);
						optionButton.text = selected;
						callback.onChoose(selectedIndex);
					}
				});
			    
			    alert.setNegativeButton(context.getString(R.string.dialog_cancel_button), new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
			    
				CharSequence[] entries = new CharSequence[options.size()];
				
				for (int i = 0; i < options.size() ; i++) {
					entries[i] = (options.get(i));
				}

				// Recomputed on every open, so an item tapped before a Cancel does not carry over.
				selectedIndex = options.indexOf(selected);
						
				alert.setSingleChoiceItems(entries, selectedIndex, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						selectedIndex = which;
					}
				});
			
				// Only one dialog is shown at a time
				DialogHolder holder = DialogHolder.getInstance();
				try {
					// Any dialog still recorded is dismissed first, ignoring exceptions, so only
					// one is open.
					DialogInterface activeDialog = DialogHolder.m_activeDialog;
					if(activeDialog != null) {
						activeDialog.dismiss();
						DialogHolder.m_activeDialog = null;
					}
				} catch (Exception e) {
				}
			
				alert.setOnCancelListener(new CancelListener(holder));
				// show returns the dialog, which is recorded so that a later open can dismiss it
				// and the cancel listener can clear it.
				DialogHolder.m_activeDialog = alert.show();
				
			}
		};
	}
	
	public void drawButton(Canvas aCanvas) {
		paint.setStyle(Paint.Style.STROKE);
		new LargeTitleStyle().applyTo(paint);
		paint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
		aCanvas.drawRoundRect(optionButton.bounds, 3 * context.getResources().getDisplayMetrics().density, 3 * context.getResources().getDisplayMetrics().density,
				paint);

		// Drop-down arrow pointing down
		Point p1 = new Point(arrowBounds.left, arrowBounds.top + arrowBounds.height()/10);
		Point p2 = new Point(arrowBounds.right, arrowBounds.top + arrowBounds.height()/10);
		Point p3 = new Point(arrowBounds.left + arrowBounds.width()/2, arrowBounds.bottom - arrowBounds.height()/10);

		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		Path path = new Path();
		path.setFillType(Path.FillType.EVEN_ODD);
		path.moveTo(p1.x, p1.y);
		path.lineTo(p2.x, p2.y);
		path.lineTo(p3.x, p3.y);
		path.lineTo(p1.x, p1.y);
		path.close();

		aCanvas.drawPath(path, paint);
		
		Paint aPaint = optionButton.textPaint;
		// The title is centred in the strip from x = 0 to the option button's left edge.
		RectF aBounds = measureTextBounds(aPaint, 
        		title, new RectF(0, bounds.top, optionButton.bounds.left, bounds.bottom));
		aCanvas.drawText(title, aBounds.left, aBounds.bottom,
				optionButton.textPaint);
		optionButton.drawButton(aCanvas);
	}
	
	public void layout(RectF aRect) {
		bounds = aRect;
		// E.g. bounds 0..500 wide and 60 tall: the button runs from 250 - 100 = 150 to 500.
		optionButton.bounds = new RectF(bounds.centerX() - bounds.width()/5,
				bounds.top,
				bounds.right,
				bounds.bottom
		);
		
		int h = (int)(optionButton.bounds.height() / 3);
		// With that button h = 20, giving a 20x20 arrow box from 460 to 480 across and 20 to 40
		// down.
		arrowBounds.set(
				(int) (optionButton.bounds.right - optionButton.bounds.height() + h),
				h + (int) optionButton.bounds.top,
				(int) optionButton.bounds.right - h,
				(int) optionButton.bounds.bottom - h
		);
		
		optionButton.topOffset = 0;
		// A right padding of height minus h, 40 here, shifts the centred text 20 pixels left, away
		// from the arrow.
		optionButton.rightPadding = (int) optionButton.bounds.height() - h;
		optionButton.baseOffset = 0;
		optionButton.leftPadding = 0;
	}

}
