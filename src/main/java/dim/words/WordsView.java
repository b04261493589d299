package dim.words;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import app.board.AdManager;
import app.board.GameThread;
import app.board.HintListener;
import app.board.UiEventListener;
import app.layout.Placeholder;
import app.layout.ScreenManager;
import app.ui.overlay.Layer;
import dim.words.selection.SelectionPaths;
import dim.words.selection.WordSelector;
import app.ui.dialog.FontHolder;
import app.rate.TrackerHelper;

import dim.words.manager.SoundManager;
import dim.words.window.HintDialog;
import dim.words.window.InfoDialog;

import java.util.Vector;

/** 
 * View that draws the game board and handles touches.
 */
public class WordsView extends SurfaceView implements SurfaceHolder.Callback, DialogInterface.OnDismissListener {

	/** Handle for the application's main thread. */
	public GameThread thread;
	
	/** Renderer state handed to the thread when the surface is created. */
	public Placeholder renderer;
	
	/** Current selection path and cursor. */
	public SelectionPaths selection = null;
	
	public AdManager adUnit = null;

    public UiEventListener uiEventListener = null;
	/**
	 * Constructs a WordsView to draw the game within and creates
	 * the main game thread.
	 * @param pContext The context to bundle our view with
	 * @param pAttrs View attributes
	 */
	public WordsView(Context pContext, AttributeSet pAttrs) {
		super(pContext, pAttrs);
		
		SurfaceHolder sh = getHolder();
		sh.addCallback(this);
		selection = new SelectionPaths();

		// These are static values shared across views; the screen height is stored as the font
		// size basis.
		FontHolder.context = pContext;

		// Получаем размеры экрана устройства
		WindowManager wm = (WindowManager)pContext.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		FontHolder.screenSize = display.getHeight();

		createThread(sh, pContext);

		// make self focusable to get keyboard events
		setFocusable(true);
		setClickable(true);

		// attach an empty view listener to the thread
		thread.viewListener = new ScreenListener() {};
	}

	/** The view listener that GameThread.setScreen expects. */
	public interface ScreenListener extends GameThread.ViewListener {
	}

	/**
	 * Builds a new GameThread without starting it. The ad manager and UI listener are reattached
	 * only if they are already set. On first construction both are null, and setAdUnit and
	 * setUiEventListener attach them afterwards.
	 */
	public final void createThread(SurfaceHolder pHolder, Context pContext){
		Log.w(this.getClass().getName(),"LOADING FLOW ---> start creating thread");
		//create thread only; words are NOT created for the first time here
		thread = new GameThread(
				pHolder, 							// game surface holder
				pContext,                           // main game framework
				new Handler() { 	                // internal message handler
					@Override
					public void handleMessage(Message msg) {
						// messages are ignored
					}
				},
				selection                           // main game selection describing logic
		);

		if (adUnit != null)
			thread.attachAdController(adUnit);

        if (uiEventListener != null)
            thread.activity = uiEventListener;
		Log.w(this.getClass().getName(),"LOADING FLOW ---> end creating thread");
	}

	/** 
	 * Handles a touch on the game screen. This allows the user to swipe letters
	 * on screen, forming a selection path, and to press the panel and hint buttons.
	 * @param event the touch event
	 */
	public final void handleTouch(MotionEvent event) {
		SoundManager.SOUNDS snd=SoundManager.SOUNDS.BUTTON_PRESSED;

		// The board view gets the first chance at every event. If it consumes the event, no
		// selection or button handling happens.
		if (thread.gridScreen.dispatchTouch(event)) return;

		// The gameboard doesn't want to handle the event: handle it here

		float x = event.getX();
		float y = event.getY();

		switch (event.getAction()) {
		// A path left over from the previous gesture is accepted first if it forms a word. The
		// path then restarts at the touched cell, or stays empty if the touch is not on a cell.
		case MotionEvent.ACTION_DOWN:
			// it seems that user began new word:
			// move pointer to initial place over gameboard
			synchronized (selection) {
				selection.cursor.x=(int)x;
				selection.cursor.y=(int)y;

				if (thread.game.board.isValidChain(selection.currentPath)) {
					SoundManager.instance.play(SoundManager.SOUNDS.WORD_FOUND);
					selection.endPath();
				}

				selection.currentPath.clear();
				Point p = thread.gridScreen.cellAt(selection.cursor.x, selection.cursor.y);
				if (p != null) {
					selection.currentPath.add(p);
				}

				// Quick redraw stays on while dragging and is switched off on ACTION_UP.
				thread.setQuickRedraw(true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// keep on adding cells to the path while the cursor
			// is moved over a cell that is not in the path yet
			synchronized (selection) {
				selection.cursor.x=(int)x;
				selection.cursor.y=(int)y;
				
				Point cellCursor = thread.gridScreen.cellAt(selection.cursor.x, selection.cursor.y);

				// Only cells that isPointUnused accepts are appended. Moving off the board adds
				// nothing.
				if (cellCursor!=null && selection.isPointUnused(cellCursor)) { 
					selection.currentPath.add(cellCursor);
					SoundManager.instance.play(SoundManager.SOUNDS.SELECTED);
				}
			}

			break;
		case MotionEvent.ACTION_UP:
			{
				GameThread gameThread = getThread();

				gameThread.setQuickRedraw(false);

				// Check if finishing the shape makes a word
				// Play sound if it does not

				synchronized (selection){
					Vector<Point> points = selection.currentPath;

					// An empty or missing path makes no sound. A non-empty path that tryWord
					// rejects plays NO_SUCH_WORD.
					if (points != null && points.size() != 0 && !gameThread.game.submitSelection()) {
						SoundManager.instance.play(SoundManager.SOUNDS.NO_SUCH_WORD);
					}
				}

				// Is the click within the bounds of the panel?
				Rect rect = gameThread.gridScreen.getPanelBounds();
				// A tap on the panel returns to screen 0, and the break skips the hint button
				// check.
				if( rect.contains((int)x, (int)y)){
					// compute panel click operation
					TrackerHelper.track();
					SoundManager.instance.play(snd);
					gameThread.setScreen(0);
					break;
				}

				if( gameThread.gridScreen.getButtonBounds().contains((int)x, (int)y)){
					// compute button operation
					TrackerHelper.track();

					SoundManager.instance.play(snd);

					WordSelector currentGame = gameThread.game;

					// The hint button does nothing once the solved path count reaches the board's
					// path count.
					boolean fulloword = (currentGame.selection.getSolvedPathCount() >= currentGame.board.getRootCount());
					if (! fulloword ) {
						// With no hints left, any current popup is dismissed and replaced by an
						// info dialog.
						if ((gameThread.game.board.getHints() > 0) == false) {
							// Создаем Popup с  текстом
							ScreenManager.getInstance().getScreenByIndex(gameThread.getScreen()).dismissPopup();
							Layer popup = new InfoDialog(
									ScreenManager.getInstance().getScreenByIndex(gameThread.getScreen()),
									gameThread.context,
									gameThread.context.getString(R.string.no_hints)
							);
							popup.visible = true;
							ScreenManager.getInstance().getScreenByIndex(gameThread.getScreen()).setPopup(popup);
							popup.stamp(200l);

							TrackerHelper.track();

						} else {
							// Создаем диалог подсказки с текстом
							try {
								// Any failure while building the hint dialog is caught, so a tap
								// cannot crash the touch handler.
								Layer popup = new HintDialog( ScreenManager.getInstance().getCurrentScreen(), gameThread.context);
								popup.visible = true;
								Layer.SelectionListener listener = new HintListener(gameThread);
								popup.listener = listener;
								ScreenManager.getInstance().getCurrentScreen().setPopup(popup);
								popup.stamp(50l);
							} catch (Exception e) {
								e.printStackTrace();
							}

						}
					}
				}
			}
			break;

		case MotionEvent.ACTION_CANCEL:
			{
				GameThread gameThread = getThread();

				// finish the selection path if it makes a word
				synchronized (selection) {
					// Cancel accepts the path silently if it forms a word; the next ACTION_DOWN
					// clears the path.
					if (gameThread.game.board.isValidChain(selection.currentPath)) {
						selection.endPath();
					}
				}

				break;
			}
		}
	}

	/** 
	 * Pauses or uNpauses the game based on window focus.
	 * @param hasWindowFocus pause if hasWindowFocus is false 
	 */
	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		Log.w(this.getClass().getName(),"LOADING FLOW ---> start onWindowFocusChanged, focus is "+((hasWindowFocus) ? "ACTIVE" : "INACTIVE"));
		super.onWindowFocusChanged(hasWindowFocus);
		if (!hasWindowFocus) {
			thread.pause();
		} else {
			Log.w(GameThread.class.getName(), "LOADING FLOW---> uNpause() begin");
			thread.setPhase(1);
			Log.w(GameThread.class.getName(), "LOADING FLOW ---> uNpause() end");
		}

		// do sound and drawing only while we are visible
		thread.drawMode = !hasWindowFocus ? 1 : 0;
		Log.w(this.getClass().getName(),"LOADING FLOW ---> end onWindowFocusChanged");
	}

    /**
     * Attach ui eventListener
     */
    public void setUiEventListener (UiEventListener listener) {
        uiEventListener=listener;
        thread.activity = listener;
    }

	/* Callback invoked when the surface dimensions change. */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}
	/* Callback invoked when the Surface has been created and is ready to be used. */
	@Override
	public void surfaceCreated(SurfaceHolder pHolder) {
		Log.w(this.getClass().getName(),"LOADING FLOW ---> creating surface");

		// первое создание потока (все приложение в целом), когда запускается
		// восстановление потока после того, как доступ к экрану был утерян и после
		// того, как приложение было свернуто на длительное время
		// A Java Thread cannot be restarted once it has finished, so a terminated thread is
		// replaced with a new one before start() below.
		if (thread.getState() == Thread.State.TERMINATED) {
			createThread(pHolder, getContext());
			// Restore state.
            thread.onSurfaceDestroyed();
		}
		
		Display display = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();
		
		Resources pRes = getContext().getResources();
		
		Placeholder pRenderer = new Placeholder();
		this.renderer = pRenderer;
		
		// The renderer is swapped under the surfaceHolder lock so the game thread never sees it
		// mid-change.
		synchronized (thread.surfaceHolder) {
			thread.renderer = pRenderer;
		}

		float bannerHeight = AdSize.BANNER.getHeight();
		// workaround for check if density > 320 (not to show on small devices)
		final float densityDpi = thread.context.getResources().getDisplayMetrics().densityDpi;
		// The value is scaled by densityDpi/160. For example, at 480 dpi a value of 50 gives 150,
		// and the margin becomes 150 * 1.3 = 195. The margin is only set when the product exceeds
		// 20.
		int bannerPixels = (int) ((densityDpi/DisplayMetrics.DENSITY_DEFAULT)*bannerHeight);
		
		if (bannerPixels > 20)
			thread.gridScreen.bottomMargin = (int)(bannerPixels * 1.3f);
		
		thread.setPhase(1);
		
		// start() may be called only once per Thread object; a second call throws
		// IllegalThreadStateException.
		thread.start();
		
		Log.w(this.getClass().getName(),"LOADING FLOW ---> end creating surface");
	}
	
	/* Callback invoked when the Surface has been destroyed. */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// we have to tell thread to shut down & wait for it to finish, or else
		// it might touch the Surface after we return and explode
        Log.w(this.getClass().getName(),"---> surfaceDestroyed() terminating thread");
        // Phase 3 is set before joining. join blocks until the thread ends, and an interrupt
        // simply retries the join.
        thread.setPhase(3);
        boolean retry = true;
        while (retry) {
            try {
            	thread.join();
                retry = false;
                Log.w(this.getClass().getName(),"---> surfaceDestroyed() try to join thread");
            } catch (InterruptedException e) {
            }
        }
	}
	
	/**
	 * Returns a handle to the thread that is driving animation. This is a
	 * different thread than that which created this View.
	 *
	 * @return the animation thread.
	 */
	public GameThread getThread() {
		return this.thread;
	}

	public void setAdview(AdView adView) {
	}

	/** 
	 * OnDismissListener impl here
	 */
	@Override
	public void onDismiss(DialogInterface dialog) {
	}

	/** 
	 * OnSizeChangedListener impl here
	 */
	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches are consumed and ignored until surfaceCreated has set renderer.
		if (renderer == null)
			return true;

		try {
			// Board touch handling runs only on screen 1. Every screen then receives the event
			// through ScreenManager, and a bad screen index is only logged.
			if (thread.getScreen()==1){
				handleTouch(event);
			}

			ScreenManager.getInstance().getScreenByIndex( thread.getScreen() ).dispatchTouch(event);
		} catch (ArrayIndexOutOfBoundsException ex) {
			ex.printStackTrace();
		}

		return super.onTouchEvent(event);
	}

	/**
	 * This attaches the manager to the current thread. createThread reattaches it from this field
	 * for any replacement thread.
	 */
	public void setAdUnit(AdManager adUnit) {
		this.adUnit = adUnit;
		thread.attachAdController(adUnit);
	}
}
