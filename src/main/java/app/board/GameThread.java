/*
 * Runs the word game on its own thread. The constructor loads the word lists, bitmaps and sounds,
 * then builds and registers the screens and wires their buttons to setScreen and startGame. It
 * restores saved progress through loadPreferences, which must come after the menu and grid screens
 * exist. run() loops until phase is 3: it moves phase 0 to 1, and while phase is 1 it locks the
 * surface canvas and either paints the loading text or hands the canvas to the board drawer.
 * pause() writes the board, selection, statistics and settings to default shared preferences under
 * the keys loadPreferences reads back.
 */
package app.board;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import app.layout.BaseScreen;
import app.layout.GridScreen;
import app.layout.HelpLayout;
import app.layout.Placeholder;
import app.layout.ScreenManager;
import app.ui.overlay.Layer;
import dim.words.selection.SelectionPaths;
import dim.words.selection.WordSelector;
import app.ui.widget.Button;
import app.rate.RateDialogListener;
import app.rate.TrackerHelper;
import app.rate.RatePrompt;

import dim.achievements.StatisticsData;
import dim.words.GameState;
import dim.words.R;
import dim.words.game.GameBoard;
import dim.words.layout.FtueLayout;
import dim.words.layout.GamePrepareLayout;
import dim.words.layout.MenuLayout;
import dim.words.layout.RankLayout;
import dim.words.manager.ResourceManager;
import dim.words.manager.SoundManager;
import dim.words.window.RateDialog;
import dim.words.window.WinDialog;

import java.util.HashMap;
import java.util.Vector;

/**
 * Render thread for the word game. It builds every screen, draws the current one to the surface in
 * run(), saves the game in pause() and restores it in loadPreferences(). Phase 3 is the only
 * value that ends run().
 */
public class GameThread extends Thread implements WordSelector.SelectionListener {
	// 0 starting, 1 running, 2 paused, 3 finished
	public int phase = 0;

	// 1 draws the loading screen
	public int drawMode = 1;

	/**
	 * Set once in the constructor and used for resources, system services and the default shared
	 * preferences.
	 */
	public Context context = null;
	/**
	 * Only checked for null in run(): the board is drawn while this is non-null, and the field is
	 * not read anywhere else here.
	 */
	public Placeholder renderer = null;

	public SurfaceHolder surfaceHolder; // pointer to the surface to draw to

	/**
	 * Holds the board, selection and rank data; the constructor creates it with this thread as its
	 * selection listener.
	 */
	public WordSelector game = null;
	/**
	 * Refreshed from dictionaries whenever startGame or the tutorial Next button sets up a board.
	 */
	public WordDictionary currentDictionary = null;
	public DictionaryManager dictionaries = null;
	/**
	 * Its selectedIndex picks the rows and columns in startGame and is saved under "boardsize".
	 */
	public BoardSizeOptions boardSettings = null;
	/**
	 * Cleared under its own lock when a game starts, the tutorial starts or a saved game fails to
	 * load.
	 */
	public SelectionPaths gameStore = null;

	public GridScreen gridScreen = null;
	public MenuLayout menuLayout = null;
	public GamePrepareLayout prepareLayout = null;
	public RankLayout rankLayout = null;
	public FtueLayout ftueLayout = null;
	public GameTimer gameTimer = null;

	public int launchCounter = 0;
	/**
	 * Incremented once per started game and persisted; 0 sends the Start button to screen 5, even
	 * values trigger interstitials and multiples of 10 an extra track call.
	 */
	public int gameCounter = 0;

	public ViewListener viewListener = null;
	public BoardView canvasDrawer;
	/**
	 * Filled with eleven colours in the constructor, gray first.
	 */
	public Vector<Integer> colors = new Vector<>();
	public AdManager adController = null;
	public StatisticsData statistics = null;

	/**
	 * Picks the pause after each board frame in run(): 20 ms when true, 100 ms otherwise.
	 */
	public boolean quickRedraw = false;
	public UiEventListener activity = null;

	public interface ViewListener {
	}

	/**
	 * Reads the index under both this thread's lock and the ScreenManager lock, the same pair
	 * setScreen takes, so reads and writes of currentIndex do not interleave.
	 */
	public synchronized int getScreen() {
		ScreenManager screenManager = ScreenManager.getInstance();
		synchronized (screenManager) {
			return screenManager.currentIndex;
		}
	}

	/**
	 * Builds a new board at the selected size, counts the chosen dictionary's words, bumps
	 * gameCounter, resets the selection paths and switches to screen 1.
	 */
	public void startGame() {
		TrackerHelper.track();
		SoundManager.instance.play(SoundManager.SOUNDS.BUTTON_PRESSED);

		currentDictionary = dictionaries.getCurrentDictionary();
		currentDictionary.countWords();

		// Both dimensions come from the same sizes entry at selectedIndex, which loadPreferences
		// restores with a default of 3.
		int rows = boardSettings.sizes.get(boardSettings.selectedIndex).rows;
		int cols = boardSettings.sizes.get(boardSettings.selectedIndex).cols;
		WordDictionary dictionary = currentDictionary;

		// up to three attempts to fill a new board with words of the dictionary
		try {
			boolean generated = false;
			// For example, if fillBoard fails twice and succeeds on the third board, the loop
			// breaks with generated true; after three failures the last board tried stays
			// installed.
			for (int attempt = 0; attempt < 3; attempt++) {
				GameBoard board = new GameBoard(rows, cols);
				// Installed before filling, so game.board always ends as the most recent board
				// even when every attempt fails.
				game.board = board;
				if (GameHelpers.fillBoard(board, board.getRows(), game.board.getCols(), dictionary)) {
					generated = true;
					break;
				}
			}
			if (!generated) {
				TrackerHelper.track();
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
		}

		// Resizes the grid from whatever board ended up installed, not from the requested size.
		gridScreen.setGridSize(game.board.getRows(), game.board.getCols());

		if (!currentDictionary.header.equals("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd")
				&& !currentDictionary.header.equals("\ufffd\ufffd\ufffd\ufffd\ufffd")
				&& !currentDictionary.header.equals("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd")) {
			currentDictionary.header.equals("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");
		}

		TrackerHelper.track();
		TrackerHelper.track();
		boardSettings.getSizeName(context);
		TrackerHelper.track();

		// Incremented before the checks below, so the very first game sees gameCounter 1.
		gameCounter++;

		// Clearing and seeding happen under one lock on gameStore, so other code that locks the
		// same object never sees them half done.
		synchronized (gameStore) {
			gameStore.clear();

			// Only on the first game of a launch counter of 1: one random chain from the new board
			// is added to solvedPaths before play starts.
			if (gameCounter == 1 && launchCounter == 1) {
				Vector<Point> firstHint = game.board.randomChain(gameStore);
				gameStore.solvedPaths.add(firstHint);
				TrackerHelper.track();
			}

			// True for games 10, 20, 30 and so on.
			if (gameCounter % 10 == 0) {
				TrackerHelper.track();
			}
		}

		setScreen(1);
	}

	/**
	 * The order of steps matters: dictionaries, board options and game must exist before the
	 * screens are built, and the menu and grid screens before loadPreferences, which touches them.
	 */
	public GameThread(SurfaceHolder surfaceHolder, Context context, Handler mHandler, SelectionPaths selectionPaths) {
		Log.w(GameThread.class.getName(), "LOADING FLOW ---> sTarting contstructing Words thread");

		setName("WordsThread");
		this.surfaceHolder = surfaceHolder;

		this.context = context;
		this.gameStore = selectionPaths;

		// create dictionary list and load the dictionaries
		dictionaries = new DictionaryManager(context);

		// A list's header is only known after loadWords, so each map key is read after loading.
		WordDictionary standard = new WordDictionary();
		standard.loadWords(dictionaries.context.getResources().openRawResource(R.raw.final_rus));
		dictionaries.dictionariesByName.put(standard.header, standard);
		dictionaries.availableNames.add(standard.header);

		WordDictionary states = new WordDictionary();
		states.loadWords(dictionaries.context.getResources().openRawResource(R.raw.final_rus_states));
		dictionaries.dictionariesByName.put(states.header, states);
		dictionaries.availableNames.add(states.header);
		// The states list becomes defaultName, while selectedName below starts as the first list
		// added until loadPreferences selects the saved name.
		dictionaries.defaultName = states.header;

		WordDictionary cities = new WordDictionary();
		cities.loadWords(dictionaries.context.getResources().openRawResource(R.raw.rus_cities));
		dictionaries.dictionariesByName.put(cities.header, cities);
		dictionaries.availableNames.add(cities.header);

		WordDictionary professions = new WordDictionary();
		professions.loadWords(dictionaries.context.getResources().openRawResource(R.raw.professions));
		dictionaries.dictionariesByName.put(professions.header, professions);
		dictionaries.availableNames.add(professions.header);

		WordDictionary animals = new WordDictionary();
		animals.loadWords(dictionaries.context.getResources().openRawResource(R.raw.animals));
		dictionaries.dictionariesByName.put(animals.header, animals);
		dictionaries.availableNames.add(animals.header);

		// This list is stored by id 0 only and not added to availableNames, so it is absent from
		// the name list.
		WordDictionary food = new WordDictionary();
		food.loadWords(dictionaries.context.getResources().openRawResource(R.raw.food));
		dictionaries.dictionariesById.put(0, food);

		dictionaries.selectedName = dictionaries.availableNames.get(0);

		boardSettings = new BoardSizeOptions(this.context);

		gameTimer = new GameTimer();

		if (game == null) {
			game = new WordSelector(gameStore, this.context.getResources());
			game.listener = this;
			// statistics is still null at this point; loadPreferences later passes the loaded or
			// new statistics object.
			game.setStatistics(this.statistics);
			game.dictionaryManager = this.dictionaries;
		}

		// The display's width and height size every screen built below.
		Display display = ((WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

		// A fresh map replaces any earlier drawables on the shared ResourceManager, keyed by the
		// DRAWABLE enum.
		ResourceManager resourceManager = ResourceManager.instance;
		Resources resources = this.context.getResources();
		HashMap<ResourceManager.DRAWABLE, BitmapDrawable> drawables = new HashMap<>();
		resourceManager.drawables = drawables;
		drawables.put(ResourceManager.DRAWABLE.BACKGROUND, (BitmapDrawable) resources.getDrawable(R.drawable.bg));
		resourceManager.drawables.put(ResourceManager.DRAWABLE.HELP_PAGE,
				(BitmapDrawable) resources.getDrawable(R.drawable.help));
		resourceManager.drawables.put(ResourceManager.DRAWABLE.MENU_BTN,
				(BitmapDrawable) resources.getDrawable(R.drawable.menu_btn));

		// small screens get the small hint button
		boolean smallScreen;
		// screenLayout is read by reflection and masked to its size bits; any failure falls back
		// to the normal hint button.
		try {
			Configuration configuration = resources.getConfiguration();
			smallScreen = (configuration.getClass().getDeclaredField("screenLayout").getInt(configuration) & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL;
		} catch (Exception e) {
			smallScreen = false;
		}
		resourceManager.drawables.put(ResourceManager.DRAWABLE.HINT_BTN,
				(BitmapDrawable) resources.getDrawable(smallScreen ? R.drawable.hint_btn_small : R.drawable.hint_btn));

		// high density or large screens get the large menu caption
		int densityDpi = 0;
		try {
			// On failure densityDpi stays 0, which is below DENSITY_HIGH, so the screen size check
			// below decides the caption.
			densityDpi = DisplayMetrics.class.getDeclaredField("densityDpi").getInt(resources.getDisplayMetrics());
		} catch (Exception e) {
			// keep the default density
		}
		int captionId;
		// For example, a 240 dpi device gets the large caption whatever its size, a 160 dpi large
		// or xlarge screen also gets it, and a 160 dpi normal screen gets the regular one.
		if (densityDpi >= DisplayMetrics.DENSITY_HIGH) {
			captionId = R.drawable.menu_caption_large;
		} else {
			boolean largeScreen;
			try {
				Configuration configuration = resources.getConfiguration();
				int size = configuration.getClass().getDeclaredField("screenLayout").getInt(configuration) & Configuration.SCREENLAYOUT_SIZE_MASK;
				largeScreen = size == Configuration.SCREENLAYOUT_SIZE_LARGE || size == Configuration.SCREENLAYOUT_SIZE_XLARGE;
			} catch (Exception e) {
				largeScreen = false;
			}
			captionId = largeScreen ? R.drawable.menu_caption_large : R.drawable.menu_caption;
		}
		resourceManager.drawables.put(ResourceManager.DRAWABLE.MENU_CAPTION,
				(BitmapDrawable) resources.getDrawable(captionId));

		resourceManager.drawables.put(ResourceManager.DRAWABLE.SOUNDS_ON,
				(BitmapDrawable) resources.getDrawable(R.drawable.sounds_on));
		resourceManager.drawables.put(ResourceManager.DRAWABLE.SOUNDS_OFF,
				(BitmapDrawable) resources.getDrawable(R.drawable.sounds_off));
		resourceManager.drawables.put(ResourceManager.DRAWABLE.TOUCH,
				(BitmapDrawable) resources.getDrawable(R.drawable.touch));
		resourceManager.drawables.put(ResourceManager.DRAWABLE.ACH_BTN,
				(BitmapDrawable) resources.getDrawable(R.drawable.star));
		resourceManager.drawables.put(ResourceManager.DRAWABLE.LEADERBOARD_BTN,
				(BitmapDrawable) resources.getDrawable(R.drawable.leaderboard_btn));
		resourceManager.drawables.put(ResourceManager.DRAWABLE.PURCHASE_BTN,
				(BitmapDrawable) resources.getDrawable(R.drawable.purchase_btn));
		resourceManager.drawables.put(ResourceManager.DRAWABLE.ROLL_PAPER,
				(BitmapDrawable) resources.getDrawable(R.drawable.roll_paper));
		resourceManager.drawables.put(ResourceManager.DRAWABLE.OLD_PAPER,
				(BitmapDrawable) resources.getDrawable(R.drawable.old_paper));
		resourceManager.drawables.put(ResourceManager.DRAWABLE.PRINT,
				(BitmapDrawable) resources.getDrawable(R.drawable.print));
		resourceManager.drawables.put(ResourceManager.DRAWABLE.SCORE_PANEL,
				(BitmapDrawable) resources.getDrawable(R.drawable.score_panel));
		resourceManager.drawables.put(ResourceManager.DRAWABLE.SACK,
				(BitmapDrawable) resources.getDrawable(R.drawable.sack));
		resourceManager.drawables.put(ResourceManager.DRAWABLE.FTUE1,
				(BitmapDrawable) resources.getDrawable(R.drawable.ftue1));

		ScreenManager.getInstance();

		SoundManager soundManager = SoundManager.instance;
		soundManager.enabled = true;
		// Up to six sounds can play at once on the music stream.
		SoundPool pool = soundManager.soundPool = new SoundPool(6, AudioManager.STREAM_MUSIC, 0);
		// The array is sized by the ordinal of SOUND_COUNT, so every sound stored below needs a
		// smaller ordinal or the store throws ArrayIndexOutOfBoundsException.
		soundManager.soundIds = new int[SoundManager.SOUNDS.SOUND_COUNT.ordinal()];
		// load returns an id straight away and decodes the sample in the background, priority 1.
		soundManager.soundIds[SoundManager.SOUNDS.BUTTON_PRESSED.ordinal()] = pool.load(this.context, R.raw.handle_paper, 1);
		soundManager.soundIds[SoundManager.SOUNDS.SETTING_CHANGED.ordinal()] = soundManager.soundPool.load(this.context, R.raw.item_click, 1);
		soundManager.soundIds[SoundManager.SOUNDS.WORD_FOUND.ordinal()] = soundManager.soundPool.load(this.context, R.raw.word_found, 1);
		soundManager.soundIds[SoundManager.SOUNDS.VICTORY.ordinal()] = soundManager.soundPool.load(this.context, R.raw.victory, 1);
		soundManager.soundIds[SoundManager.SOUNDS.SELECTED.ordinal()] = soundManager.soundPool.load(this.context, R.raw.selected, 1);
		soundManager.soundIds[SoundManager.SOUNDS.NO_SUCH_WORD.ordinal()] = soundManager.soundPool.load(this.context, R.raw.nosuch_word, 1);

		// The grid screen is registered first; run() and showWinDialog later look it up by its
		// simple class name.
		gridScreen = new GridScreen(display.getWidth(), display.getHeight(), context.getResources());
		ScreenManager.getInstance().register(gridScreen);

		int width = display.getWidth();
		int height = display.getHeight();

		menuLayout = new MenuLayout(this.context, width, height, game);
		ScreenManager.getInstance().register(menuLayout);

		// With no game yet played or restored (gameCounter 0) Start leads to screen 5; otherwise
		// to screen 2, whose start button calls startGame.
		menuLayout.getButton(MenuLayout.BUTTONS.START_BUTTON).clickListener = new Button.ClickListener() {
			@Override
			public void onClick() {
				TrackerHelper.track();

				SoundManager.instance.play(SoundManager.SOUNDS.BUTTON_PRESSED);

				if (gameCounter == 0) {
					SoundManager.instance.play(SoundManager.SOUNDS.BUTTON_PRESSED);
					setScreen(5);
				} else {
					setScreen(2);
				}
			}
		};

		menuLayout.getButton(MenuLayout.BUTTONS.RESUME_BUTTON).clickListener = new Button.ClickListener() {
			@Override
			public void onClick() {

				// Acts only while the current game still has words left; otherwise the tap does
				// nothing.
				if (game.hasRemainingWords()) {
					TrackerHelper.track();

					SoundManager.instance.play(SoundManager.SOUNDS.BUTTON_PRESSED);

					if (game.hasRemainingWords()) {
						setScreen(1);
					}
				}
			}
		};
		menuLayout.getButton(MenuLayout.BUTTONS.RANK_BUTTON).clickListener = new Button.ClickListener() {
			@Override
			public void onClick() {
				TrackerHelper.track();

				SoundManager.instance.play(SoundManager.SOUNDS.BUTTON_PRESSED);
				setScreen(4);
			}
		};
		menuLayout.getButton(MenuLayout.BUTTONS.HELP_BUTTON).clickListener = new Button.ClickListener() {
			@Override
			public void onClick() {
				TrackerHelper.track();

				SoundManager.instance.play(SoundManager.SOUNDS.BUTTON_PRESSED);
				setScreen(3);
			}
		};

		// The ^= true flips the stored flag and the same new value drives the toggle's checked
		// state.
		menuLayout.soundToggle.clickListener = new Button.ClickListener() {
			@Override
			public void onClick() {
				SoundManager soundManager = SoundManager.instance;
				boolean enabled = soundManager.enabled ^= true;

				soundManager.play(SoundManager.SOUNDS.SETTING_CHANGED);
				menuLayout.soundToggle.setChecked(enabled);

				TrackerHelper.track();

				TrackerHelper.track();
			}
		};

		// Must run after menuLayout and gridScreen exist, because loading touches the sound toggle,
		// the grid size and setScreen(0), which reads the resume button.
		loadPreferences();
		// After the restore, Resume is enabled only when the restored game still has words to
		// find.
		boolean resumeEnabled = game.hasRemainingWords();

		menuLayout.getButton(MenuLayout.BUTTONS.RESUME_BUTTON).enabled = resumeEnabled;

		// Re-lays out the menu buttons after the enabled change.
		menuLayout.buttonGroup.layoutEntries();

		// Shares dictionaries and boardSettings, so choices made on this screen are what startGame
		// reads.
		prepareLayout = new GamePrepareLayout(this.context, width, height, dictionaries, boardSettings);
		ScreenManager.getInstance().register(prepareLayout);

		prepareLayout.buttons.get(GamePrepareLayout.BUTTONS.START_BUTTON).clickListener = new Button.ClickListener() {
			@Override
			public void onClick() {
				// startGame plays the button sound itself.
				startGame();
			}
		};
		prepareLayout.buttons.get(GamePrepareLayout.BUTTONS.BACK_BUTTON).clickListener = new Button.ClickListener() {
			@Override
			public void onClick() {
				TrackerHelper.track();

				SoundManager.instance.play(SoundManager.SOUNDS.BUTTON_PRESSED);
				setScreen(0);
			}
		};

		rankLayout = new RankLayout(this.context, width, height, game);
		ScreenManager.getInstance().register(rankLayout);

		rankLayout.buttons.get(RankLayout.BUTTONS.BACK_BUTTON).clickListener = new Button.ClickListener() {
			@Override
			public void onClick() {
				TrackerHelper.track();

				SoundManager.instance.play(SoundManager.SOUNDS.BUTTON_PRESSED);
				setScreen(0);
			}
		};

		HelpLayout helpLayout = new HelpLayout(this.context, width, height);
		ScreenManager.getInstance().register(helpLayout);

		// Back returns to screen 0 like the other back buttons, which also recomputes the Resume
		// button.
		helpLayout.buttons.get(GamePrepareLayout.BUTTONS.BACK_BUTTON).clickListener = new Button.ClickListener() {
			@Override
			public void onClick() {
				TrackerHelper.track();

				SoundManager.instance.play(SoundManager.SOUNDS.BUTTON_PRESSED);
				setScreen(0);
			}
		};

		ftueLayout = new FtueLayout(this.context, width, height);
		ScreenManager.getInstance().register(ftueLayout);

		// Instead of generating a board, Next loads a fixed 5 by 4 tutorial board from a
		// hand-built state, then starts play on screen 1.
		ftueLayout.buttons.get(FtueLayout.BUTTONS.NEXT_BUTTON).clickListener = new Button.ClickListener() {
			@Override
			public void onClick() {
				TrackerHelper.track();
				SoundManager.instance.play(SoundManager.SOUNDS.BUTTON_PRESSED);

				// fixed tutorial board
				GameBoard board = game.board = new GameBoard(5, 4);
				GameState state = new GameState();
				state.gameboardRows = 5;
				state.gameboardCols = 4;
				state.gameboardHintPathLenght = 0;
				state.gameboardHintRootIndex = 0;
				// Twenty letters, one per cell of the 5 by 4 board, in row-major order.
				state.gameboardLetters = "\u0443\u0440\u0438\u043b\u043f\u043e\u0440\u0438\u0430\u043d\u0432\u0447\u0433\u0441\u0435\u0433\u043d\u0438\u044f\u0438";
				// One packed link value per cell, twenty in all, in the same packing pause()
				// writes.
				state.gameboardLinks = new int[] { 262145, 32767, 229375, 458754, 524288, 589830, 327690, 720899,
						786436, 2147418117, 393230, 2147418119, 1048584, 2147418129, 655375, 917523, 1114124, 851984,
						1277951, 983058 };
				state.gameboardSolvedPathsCount = 0;
				// Two hints with a hint path length of 0 is within the limits loadPreferences
				// accepts.
				state.hints = 2;
				board.loadFromState(state);
				gridScreen.setGridSize(game.board.getRows(), game.board.getCols());

				dictionaries.selectDictionary("\u0447\u0438\u043b\u0438");
				currentDictionary = dictionaries.getCurrentDictionary();
				currentDictionary.countWords();

				TrackerHelper.track();

				TrackerHelper.track();

				boardSettings.getSizeName(GameThread.this.context);
				TrackerHelper.track();

				gameCounter++;

				// Only cleared: unlike startGame, the tutorial never seeds a first hint path.
				synchronized (gameStore) {
					gameStore.clear();
				}

				setScreen(1);
			}
		};

		// run() moves phase 0 to 1 on its first pass, which starts drawing.
		setPhase(0);

		// which screen will be activated on game start?
		int screen = getScreen();
		// Re-applies a restored screen 1 or 2; screen 1 is set again only when words remain.
		if (screen == 1) {
			if (game.hasRemainingWords()) {
				setScreen(1);
			}
		} else if (screen == 2) {
			setScreen(2);
		}

		colors.add(Color.GRAY);
		colors.add(Color.parseColor("#ef5511"));
		colors.add(Color.parseColor("#8c6239"));
		colors.add(Color.parseColor("#f26d7d"));
		colors.add(Color.parseColor("#db4747"));
		colors.add(Color.parseColor("#8393ca"));
		colors.add(Color.parseColor("#9e907f"));
		colors.add(Color.parseColor("#42a121"));
		colors.add(Color.parseColor("#24a354"));
		colors.add(Color.parseColor("#0eb289"));
		colors.add(Color.parseColor("#1da9dd"));

		// The drawer reads game state through this back reference when run() hands it the canvas.
		canvasDrawer = new BoardView();
		canvasDrawer.game = this;

		// When the prompt is due, a rating dialog replaces any popup on the current screen, is
		// stamped with 1000 ms, and optedOut is set so it is not offered again.
		if (RatePrompt.shouldShowRate(this.context, gameCounter)) {
			Context rateContext = this.context;
			int games = gameCounter;
			if (RatePrompt.shouldShowRate(rateContext, games)) {
				TrackerHelper.track();
				TrackerHelper.track();
				Layer rateDialog = new RateDialog(ScreenManager.getInstance().getCurrentScreen(), rateContext);
				rateDialog.visible = true;
				rateDialog.listener = new RateDialogListener(rateContext, games);
				ScreenManager.getInstance().getCurrentScreen().dismissPopup();
				ScreenManager.getInstance().getCurrentScreen().setPopup(rateDialog);
				rateDialog.stamp(1000L);
				RatePrompt.optedOut = true;
			}
		}
		Log.w(GameThread.class.getName(), "LOADING FLOW ---> finiShed contstructing Words thread");
	}

	/**
	 * Restores the saved game, screen, board size, sound, counters, statistics, reward flags and
	 * dictionary; absent keys fall back to their defaults.
	 */
	public void loadPreferences() {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);

		// The "" default stands for a missing key.
		String json = settings.getString("gamestate", "");

		// An empty string means no saved game. pause stores null when there is no game, which
		// removes the key and also lands here.
		if (!json.equals("")) {
			Log.w(this.getName(), "!!! Loading preferences");

			// fromText may return null; the check below treats a null state as invalid.
			GameState gameState = (GameState) GameHelpers.fromText(json);

			boolean loaded = false;
			try {
				// reject saved states that exceed the board limits or the hint counts
				boolean valid = gameState != null
						&& gameState.gameboardRows <= 20
						&& gameState.gameboardCols <= 20
						&& (gameState.gameboardLetters == null
								|| gameState.gameboardRows * gameState.gameboardCols == gameState.gameboardLetters.length())
						&& gameState.hints <= 2
						&& gameState.gameboardHintPathLenght + gameState.hints <= 2;

				if (valid) {
					// A board is created on demand when none exists yet.
					if (game.board == null) {
						game.board = new GameBoard();
					}
					// The selection is restored only when the board accepts the state, and under
					// the selection lock so drawing code never sees it half restored.
					if (game.board.loadFromState(gameState)) {
						synchronized (game.selection) {
							game.selection.restore(gameState, game.board);
							loaded = true;
						}
					}
				}
			} catch (NullPointerException e) {
				e.printStackTrace();
			}

			// On a failed load the selection paths are cleared and the menu is shown.
			if (!loaded) {
				gameStore.clear();
				setScreen(0);
				TrackerHelper.track();
			} else {
				gridScreen.setGridSize(game.board.getRows(), game.board.getCols());
				// Returns to the screen saved by pause(), defaulting to 0.
				int screen = settings.getInt("screen", 0);
				setScreen(screen);
			}
		} else {
			setScreen(0);
		}

		int savedIndex = settings.getInt("boardsize", 3);
		boardSettings.selectedIndex = savedIndex;

		boolean soundsEnabled = settings.getBoolean("sounds_enabled", true);

		SoundManager.instance.enabled = soundsEnabled;

		menuLayout.soundToggle.setChecked(soundsEnabled);

		launchCounter = settings.getInt("launch_counter", 0);
		gameCounter = settings.getInt("game_counter", 0);

		// loading of statistics
		json = settings.getString("statistics", "");

		// Keeps the higher total score. With 500 in memory, a loaded 300 or 0 becomes 500, while a
		// loaded 800 stays 800; a null load leaves statistics null until the fallback below.
		if (!json.equals("")) {
			int savedScore = 0;

			if (statistics != null) {
				savedScore = statistics.totalScore;
			}

			StatisticsData loadedStatistics = (StatisticsData) GameHelpers.fromText(json);

			statistics = loadedStatistics;

			if (loadedStatistics != null) {
				if (loadedStatistics.totalScore == 0 || savedScore > loadedStatistics.totalScore) {
					loadedStatistics.totalScore = savedScore;
				}
			}
		}

		// Ensures statistics is never null after loading.
		if (statistics == null) {
			statistics = new StatisticsData();
		}

		int dictionaryHintFlag = settings.getInt("dictionary_hint", 0);

		if (game != null) {
			game.rewardFlags = dictionaryHintFlag;
			game.setStatistics(statistics);
		}

		// With no saved name, "" is passed to selectDictionary.
		String key = settings.getString("dictionary", "");
		dictionaries.selectDictionary(key);
	}

	/**
	 * Stores the ad manager and makes its ad view visible once at least one game has been counted.
	 */
	public void attachAdController(AdManager adManager) {
		adController = adManager;

		if (gameCounter > 0) {
			ViewGroup adView = adManager.adView;
			if (adView != null && adView.getVisibility() != View.VISIBLE) {
				adManager.adView.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Writes the index under both this thread's lock and the ScreenManager lock, matching
	 * getScreen.
	 */
	public synchronized void setScreen(int index) {
		ScreenManager screenManager = ScreenManager.getInstance();
		synchronized (screenManager) {
			screenManager.currentIndex = index;
		}

		// Entering screen 0 recomputes Resume: enabled only when words remain and the board is not
		// fully covered by the selection; the && skips the board check when no words remain.
		if (index == 0) {
			menuLayout.getButton(MenuLayout.BUTTONS.RESUME_BUTTON).enabled = game.hasRemainingWords()
					&& !game.board.isFullyCovered(game.selection);
			menuLayout.buttonGroup.layoutEntries();
		}

		synchronized (TrackerHelper.class) {
		}
	}

	/**
	 * Shows a win popup on the grid screen, with a rank title when the player levelled up and a
	 * plain message otherwise.
	 */
	public void showWinDialog(boolean isLevelUp) {
		BaseScreen gameScreen = ScreenManager.getInstance().getScreen(GridScreen.class.getSimpleName());

		String text;

		if (isLevelUp) {
			int rankIndex = game.currentRankIndex();
			// The rank name is taken by position in the order of rankNames.values().
			text = "Новое Звание: <br>" + "   -" + (String) game.rankNames.values().toArray()[rankIndex] + "-";
		} else {
			text = "Отлично!";
		}

		Layer dialog = new WinDialog(gameScreen, text, "Следующая игра", "Меню");

		// The listener maps choice 1 to a new game and choice 2 to screen 2.
		dialog.listener = new WinDialogListener();

		BaseScreen popupParent = ScreenManager.getInstance().getScreen(GridScreen.class.getSimpleName());
		popupParent.setPopup(dialog);
		// The dialog is stamped with 700 ms.
		dialog.stamp(700L);
	}

	@Override
	public void run() {
		Log.w(GameThread.class.getName(), "LOADING FLOW ---> Thread is started");

		Canvas canvas;
		boolean mainCanvasPrinted = false;

		while (getPhase() != 3) {
			try {
				if (getPhase() == 1) {
					if (!mainCanvasPrinted) {
						Log.w(getClass().getName(), "LOADING FLOW ---> MAIN GRAPHIC STARTED!!!");
						mainCanvasPrinted = true;
					}

					canvas = null;

					// try locking the canvas for exclusive pixel editing on the
					// surface
					try {
						// A null dirty rect locks the whole surface; a null canvas, when the
						// surface is unavailable, skips the frame.
						canvas = surfaceHolder.lockCanvas(null);

						if (canvas != null) {
							if (drawMode == 1) {
								synchronized (surfaceHolder) {
									// Both dimensions come from the registered grid screen, which
									// holds the display size.
									int width = ScreenManager.getInstance().getScreen(GridScreen.class.getSimpleName()).width;
									int height = ScreenManager.getInstance().getScreen(GridScreen.class.getSimpleName()).height;
									Paint pen = new Paint();

									pen.setStyle(Paint.Style.FILL);
									pen.setColor(Color.BLACK);

									canvas.drawRect(0, 0, width, height, pen);

									pen.setStyle(Paint.Style.FILL_AND_STROKE);
									pen.setColor(Color.WHITE);
									// With Paint's default left alignment the text starts at the
									// centre point.
									canvas.drawText("Loading...", width / 2, height / 2, pen);
								}
							} else {
								if (renderer != null) {
									synchronized (surfaceHolder) {
										try {
											if (canvasDrawer != null) {
												canvasDrawer.drawBoard(canvas);

												try {
													// throttle drawing so slow devices are not flooded with frames
													int timer = isQuickRedraw() ? 20 : 100;
													Thread.sleep(timer);
												} catch (InterruptedException e) {
													e.printStackTrace();
												}
											}
										} catch (ArrayIndexOutOfBoundsException e) {
											e.printStackTrace(); // Print Stack Trace
										} catch (java.lang.ArithmeticException e) {
											e.printStackTrace(); // Print Stack Trace
										}
									}
								}
							}
						}
					} finally {
						// do this in a finally so that if an exception is
						// thrown during the above, we don't leave the Surface
						// in an inconsistent state
						if (canvas != null) {
							surfaceHolder.unlockCanvasAndPost(canvas);
						}
					}
				} else if (this.getPhase() == 0) {
					setPhase(1);
				}
			} catch (NullPointerException e) {
				e.printStackTrace(); // Print Stack Trace
				throw e;
			}
		}

		Log.w(GameThread.class.getName(), "LOADING FLOW ---> Thread is finished");
	}

	/**
	 * Handles the win dialog: 1 starts the next game, 2 goes to screen 2; both show an
	 * interstitial when gameCounter is even.
	 */
	public class WinDialogListener implements Layer.SelectionListener {
		@Override
		public void onSelect(int id) {
			if (id == 1) {
				// Checked before startGame increments the counter, so after the fourth game
				// (gameCounter 4) an ad shows and then game five starts.
				if (adController != null && (gameCounter % 2 == 0)) {
					Log.w(WinDialogListener.class.getName(), "---> showing interstitial");
					adController.showOrLoadAd();
				}

				startGame();
			} else if (id == 2) {
				TrackerHelper.track();

				SoundManager.instance.play(SoundManager.SOUNDS.BUTTON_PRESSED);
				setScreen(2);

				if (adController != null && (gameCounter % 2 == 0)) {
					Log.w(WinDialogListener.class.getName(), "---> showing interstitial");
					adController.showOrLoadAd();
				}
			}
		}
	}

	synchronized public int getPhase() {
		return phase;
	}

	synchronized public boolean isQuickRedraw() {
		return quickRedraw;
	}

	/**
	 * Stops drawing by setting phase 2 and writes all state to shared preferences; a second call
	 * while already paused writes nothing.
	 */
	public void pause() {
		Log.w(GameThread.class.getName(), "LOADING FLOW---> pause() begin");

		if (surfaceHolder == null) {
			Log.w(GameThread.class.getName(), "LOADING FLOW ---> pause() surfaceHolder is null");
		}
		String stateName = GameThread.class.getName();

		if (getPhase() == 2) {
			Log.w(stateName, "---> pause() ALREADY PAUSED");
		} else {
			setPhase(2);

			SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
			SharedPreferences.Editor editor = settings.edit();

			if (game != null) {
				GameState gameState = new GameState();

				GameBoard board = game.board;

				if (board != null) {
					synchronized (board) {
						// Letters are appended in row-major order, so a 5 by 4 board gives 20
						// characters where cell r, c sits at r * cols + c.
						String str = new String();

						for (int r = 0; r < board.getRows(); r++) {
							for (int c = 0; c < board.getCols(); c++) {
								char ch = board.getCell(r, c).letter;
								str += ch;
							}
						}

						gameState.gameboardLetters = str;

						gameState.gameboardCols = board.getCols();
						gameState.gameboardRows = board.getRows();
						gameState.gameboardLinks = new int[board.getCols() * board.getRows()];

						// each link keeps the previous cell index in the high 16 bits and the next
						// one in the low 16 bits, 0x7FFF meaning no link
						for (int i = 0; i < board.getCols() * board.getRows(); i++) {
							dim.words.game.GameBoard.Cell link = board.getCellAt(i);
							int mask = 0;
							short prevMask = 0;
							dim.words.game.GameBoard.Cell next = link.nextLink;
							dim.words.game.GameBoard.Cell prev = link.prevLink;

							if (prev != null) {
								// For example on a 4-column board, prev at row 1, col 2 gives 6
								// and no next gives 32767, so the link is 6 << 16 | 32767 =
								// 425983.
								prevMask = (short) (prev.row * board.getCols() + prev.col);
							} else {
								prevMask = Short.MAX_VALUE;
							}

							short nextMask = 0;

							if (next != null) {
								nextMask = (short) (next.row * board.getCols() + next.col);
							} else {
								nextMask = Short.MAX_VALUE;
							}

							// Indices stay below 32768 for boards up to 20 by 20, so neither half
							// is negative and the high half is not sign-extended.
							mask = prevMask;
							mask = mask << 16;
							mask |= nextMask;
							gameState.gameboardLinks[i] = mask;
						}

						gameState.hints = board.hints;
					}

					// The selection is saved under its own lock so a concurrent change cannot be
					// half captured.
					synchronized (game.selection) {
						SelectionPaths selection = game.selection;
						if (selection != null) {
							selection.save(gameState);
						}
					}
				}

				String json = GameHelpers.toText(gameState);

				editor.putString("gamestate", json);
			} else {
				editor.putString("gamestate", null);
			}

			if (statistics != null) {
				String json = GameHelpers.toText(statistics);
				editor.putString("statistics", json);
			}

			// These keys mirror the ones loadPreferences reads, with the same names.
			editor.putInt("boardsize", boardSettings.selectedIndex);

			editor.putString("dictionary", dictionaries.selectedName);

			// Saved so loadPreferences can return to the same screen.
			editor.putInt("screen", getScreen());

			editor.putBoolean("sounds_enabled", SoundManager.instance.enabled);
			editor.putInt("launch_counter", launchCounter);
			editor.putInt("game_counter", gameCounter);
			editor.putInt("dictionary_hint", game.rewardFlags);
			Log.w(this.getName(), "!!! Saving preferences");

			// commit writes synchronously, so the save is complete before pause returns.
			editor.commit();

			stateName = GameThread.class.getName();

			Log.w(stateName, "---> pause() end");
		}
	}

	public synchronized void setQuickRedraw(boolean value) {
		quickRedraw = value;
	}

	synchronized public void setPhase(int phase) {
		this.phase = phase;
	}

	/**
	 * Takes the same surfaceHolder lock that run() holds while drawing, so the phase change waits
	 * for a frame being drawn inside it; unlike pause() it saves nothing.
	 */
	public void onSurfaceDestroyed() {
		synchronized (surfaceHolder) {
			setPhase(2);
		}
	}

}
