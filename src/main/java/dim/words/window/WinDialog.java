/*
 * Builds a centred victory panel whose size comes from the parent screen's width, with a game
 * button and a menu button. Both buttons go into a separate BaseScreen of the panel's size, and
 * that container then replaces the panel's overlay. Either button reports its choice to the
 * listener and dismisses the panel. After the background is drawn, drawPanel adds a faded icon and
 * the message lines, each tilted slightly.
 */
package dim.words.window;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;

import app.board.DarkSubtitleStyle;
import app.board.HintStyle;
import app.layout.BaseScreen;
import app.ui.dialog.FontHolder;
import app.ui.overlay.BackgroundPanel;
import app.ui.widget.Button;

import dim.words.manager.ResourceManager;

/**
 * WinDialog: окно победы с кнопками перехода к игре и возврата в меню.
 */
public class WinDialog extends BackgroundPanel {

    /**
     * Имя уникальное (в пределах экрана), чтобы не путать кнопки
     */
    public enum BUTTONS implements BaseScreen.ButtonKey {
        /**
         * Кнопка перехода к игре
         */
        GAME_BUTTON,
        /**
         * Кнопка возврата в меню
         */
        MENU_BUTTON,
    }

    /**
     * Строки сообщения
     */
    public String[] messageLines = null;

    /**
     * Что будет написано на кнопке игры
     */
    public String gameButtonText = null;

    /**
     * Что будет написано на кнопке меню
     */
    public String menuButtonText = null;

    public WinDialog(final BaseScreen parent, String aMessage, String gameButtonText, String menuButtonText) {
        super(parent);

        // aMessage must not be null; each piece between "<br>" tags is drawn as its own line, so
        // "You won<br>Play again?" gives two lines.
        messageLines = aMessage.split( "<br>" );

        this.gameButtonText = gameButtonText;
        this.menuButtonText = menuButtonText;

        int screenWidth = parent.width;

        int windowWidth = (int) (0.85*screenWidth);
        // The height is 1.1 times the width, so with a parent width of 1000 the panel is 850 by
        // 935 and the left margin is 75.
        int windowHeight = (int) (1.1*windowWidth);

        int leftMargin = (screenWidth - windowWidth) / 2;
        int topMargin = (parent.height - windowHeight) / 2;


        // окошко с текстом:
        setPosition( new Point( leftMargin, topMargin) );
        // These two calls replace the right edge and then the bottom, keeping the current left and
        // top, so the panel ends up windowWidth by windowHeight.
        bounds.set( bounds.left, bounds.top, bounds.left + windowWidth, bounds.bottom );
        bounds.set( bounds.left, bounds.top, bounds.right, bounds.top + windowHeight );

        // The container takes the panel's offset and size, and its button map is the one that
        // becomes the overlay at the end.
        BaseScreen buttonsContainer = new BaseScreen( parent, leftMargin, topMargin, getWidth(), getHeight() );

        /*
        GAME BUTTON
         */
        float centralLeft = (float) (getWidth()*0.15);
        // Button positions are fractions of the panel size; for 850 by 935 the game button starts
        // at x 127.5 and y 514.25 and is 595 wide.
        float centralTop = (float) (getHeight()*0.55);

        float buttonWidth = (float) (getWidth()*0.7);
        float buttonHeight = getHeight()/7;

        Button btGame = new Button(this);
        btGame.bounds = new RectF(centralLeft, centralTop,
                centralLeft + buttonWidth, centralTop + buttonHeight);
        btGame.text = this.gameButtonText;
        final DarkSubtitleStyle yesTextStyle = new DarkSubtitleStyle();
        yesTextStyle.applyTo( btGame.textPaint );
        btGame.underlined = true;
        buttonsContainer.buttons.put(BUTTONS.GAME_BUTTON, btGame);
        // The listener gets 1 here and 2 from the menu button, and the panel is dismissed even
        // when no listener is set.
        btGame.clickListener = new Button.ClickListener() {
            @Override
            public void onClick() {
                if (null != listener) {
                    listener.onSelect(1);
                }
                WinDialog.this.dismiss();
            }
        };

        /*
        MENU BUTTON
         */
        Button btMenu = new Button(buttonsContainer);

        // The menu button sits at 75% of the height, just below the game button, which ends near
        // 69%; it shares the same left edge and size.
        double verticalFactor = 0.75;
        double height = getHeight();
        float menuTop = (float) (height *verticalFactor);

        final HintStyle menuButtonStyle = new HintStyle();
        menuButtonStyle.applyTo( btMenu.textPaint );
        btMenu.bounds = new RectF(centralLeft, menuTop,
                centralLeft + buttonWidth, menuTop + buttonHeight);
        btMenu.underlined = true;

        btMenu.text = this.menuButtonText;
        btMenu.clickListener = new Button.ClickListener() {
            @Override
            public void onClick() {
                if (null != listener) {
                    listener.onSelect(2);
                }
                WinDialog.this.dismiss();
            }
        };
        buttonsContainer.buttons.put(BUTTONS.MENU_BUTTON, btMenu);

        overlay = buttonsContainer;

    } // WinDialog method


    @Override
    public void drawPanel(Canvas canvas) {
        super.drawPanel( canvas );

        // если закрылись, больше не рисуем текст:
        if (dismissed) {
            return;
        }

        // The icon comes from the shared ResourceManager and gets alpha 50 out of 255, so it shows
        // faded. It is a square a third of the panel width on each side, placed 60% across and 10%
        // down.
        ResourceManager r = ResourceManager.instance;
        BitmapDrawable printIcon = r.drawables.get(ResourceManager.DRAWABLE.PRINT);
        printIcon.setAlpha(50);
        int iconLeft = (int) (getBounds().left + 0.6d*getWidth());
        int iconTop = (int) (getBounds().top + 0.1d*getHeight());
        int iconWidth = getWidth() / 3;
        int iconHeight = getWidth() / 3;
        Rect iconBounds = new Rect();
        iconBounds.set(iconLeft, iconTop, iconLeft + iconWidth, iconTop + iconHeight);
        printIcon.setBounds(iconBounds);
        // draw it
        printIcon.draw(canvas);

        // The first line's baseline starts 20% across and 35% down the panel.
        float bx = (float) (getBounds().left + 0.2d*getWidth());
        float by = (float) (getBounds().top + 0.35d*getHeight());

        Paint textPaint = new Paint();
        textPaint.setTypeface( FontHolder.getInstance().angryFont );
        textPaint.setColor( Color.parseColor("#1ec022") );
        textPaint.setTextSize(FontHolder.getInstance().scale(20));
        textPaint.setAntiAlias(true);

        for (int i = 0; i < messageLines.length; i++) {
            String messageLine = messageLines[i];

            // Saving and restoring around the rotation tilts each line by minus 5 degrees about
            // its own start point, so the turns do not add up; after each line the baseline moves
            // down 1.2 text heights.
            canvas.save();
            canvas.rotate(-5, bx, by );
            canvas.drawText( messageLine, bx, by, textPaint );
            canvas.restore();
            by += 1.2d * FontHolder.getInstance().textHeight( textPaint );
        }


    } // drawPanel() method


} // WinDialog class
