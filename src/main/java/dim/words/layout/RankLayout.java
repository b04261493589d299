/*
 * Draws the rank ladder screen: background, a score panel with the title, a subtitle with the
 * total score, then one row per rankNames entry showing its name and point value. Rows are spaced
 * evenly in a band below the panel. The row at currentRankIndex() gets a rounded outline, and
 * every later row is drawn at reduced alpha. The back button sits in the inherited buttons map,
 * and super.draw runs last so it paints over the list.
 */
package dim.words.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;

import app.board.GameHelpers;
import app.board.LargeTitleStyle;
import app.board.TitleVariantStyle;
import app.ui.dialog.FontHolder;
import app.layout.BaseScreen;
import dim.words.selection.WordSelector;
import app.ui.widget.Button;

import dim.words.R;
import dim.words.manager.ResourceManager;

import java.util.LinkedHashMap;

public class RankLayout extends BaseScreen {

    public enum BUTTONS  implements BaseScreen.ButtonKey {
        BACK_BUTTON
    }
    public Button backButton = null;
    /**
     * Supplies rankNames, statistics.totalScore and currentRankIndex(). draw reads it with no null
     * check, so it must be set before the first frame.
     */
    public WordSelector rankData = null;

    public String rankTitle = null;
    public String rankSubtitle = null;

    public RankLayout(Context context, int _width, int _height, WordSelector _rankData) {
        super(null, 0, 0, _width, _height);
        rankData = _rankData;

        backButton = new Button(this);
        backButton.text = context.getString(R.string.back_btn);
        backButton.enabled = true;
        // Occupies the left half, from width/20 to width/2, between 80% and 90% of the height;
        // 600x1000 gives 30,800 to 300,900.
        backButton.bounds = new RectF( width/20 ,4 * height / 5 , width / 2 , (int)(0.9D * height));
        buttons.put(BUTTONS.BACK_BUTTON, backButton);

        new TitleVariantStyle().applyTo(backButton.textPaint);
        rankTitle = context.getResources().getString(R.string.rank_screen_title);
        rankSubtitle = context.getResources().getString(R.string.rank_screen_subtitle);
    }

    @Override
    public void draw(Canvas canvas) {
        drawDrawable(canvas, ResourceManager.DRAWABLE.BACKGROUND);

        // Draw panel
        BitmapDrawable bg = ResourceManager.instance.drawables.get(ResourceManager.DRAWABLE.SCORE_PANEL);

        // Height-to-width ratio of the panel bitmap. Since the panel is drawn half the screen
        // wide, 0.5 * width * koef is its drawn height, reused below to place the subtitle and the
        // list.
        double koef = bg.getIntrinsicHeight()/(double)bg.getIntrinsicWidth();

        bg.setBounds(
                width/4,
                (int)(0.05D * height),
                3 * width/4,
                (int)(0.5D * width * koef + 0.05D * height));
        bg.setAntiAlias(true);
        PointF headerPos = new PointF(0.5F, 0.08F);
        GameHelpers.drawCentred(canvas, ResourceManager.DRAWABLE.SCORE_PANEL, this, headerPos, 0.5F);

        // Draw header
        Paint headerFont = new Paint();
        headerFont.setTypeface(FontHolder.getInstance().angryFont);
        headerFont.setColor(Color.parseColor("#7a624f"));
        headerFont.setAntiAlias(true);
        headerFont.setTextSize(FontHolder.getInstance().scale(13));

        int xCenter = width / 2;
        float textWidth = headerFont.measureText(rankTitle);

        GameHelpers.drawTextCentred(canvas, rankTitle, headerFont, this, headerPos);

        // Draw subtitle
        String subtitle = rankSubtitle + rankData.statistics.totalScore;
        headerFont.setTypeface(FontHolder.getInstance().brushFont);
        headerFont.setColor(Color.parseColor("#1ec022"));
        headerFont.setAntiAlias(true);
        headerFont.setTextSize(FontHolder.getInstance().scale(20));
        textWidth = headerFont.measureText(subtitle);
        // The baseline sits at two thirds of the panel height plus 15% of the screen height,
        // centred on width/2 by the measured width.
        canvas.drawText(subtitle, (int)(xCenter - textWidth/2), (int)(width * 0.5D * koef * 0.67D + 0.15D * height), headerFont);

        // Draw rating screen content
        LinkedHashMap<Integer, String> rankNames = rankData.rankNames;
        // The list band starts at the same panel term plus 22% of the height and ends at five
        // sixths of the height; width 600, height 1000 and koef 0.5 give 320 to 833.
        int drawFrom = (int)(width * 0.5D * koef * 0.67D + 0.22D * height);
        int drawTo = 5 * height / 6;

        Paint pointsFont = new Paint();
        pointsFont.setTypeface(FontHolder.getInstance().brushFont);
        pointsFont.setColor(Color.parseColor("#6db258"));
        pointsFont.setAntiAlias(true);
        pointsFont.setTextSize(FontHolder.getInstance().scale(15));

        Paint nameFont = new Paint();
        nameFont.setTypeface(FontHolder.getInstance().brushFont);
        nameFont.setColor(Color.parseColor("#807345"));
        nameFont.setAntiAlias(true);
        nameFont.setTextSize(FontHolder.getInstance().scale(20));

        Paint cellFontSelected = new Paint();
        cellFontSelected.setTypeface(FontHolder.getInstance().brushFont);
        cellFontSelected.setColor(Color.RED);
        cellFontSelected.setAntiAlias(true);
        cellFontSelected.setTextSize(FontHolder.getInstance().scale(20));

        // Compared with the row counter k, so it matches a row only as a position in the map's
        // insertion order, which LinkedHashMap keeps.
        int topRank = rankData.currentRankIndex();
        int k = 0;
        for (Integer rank : rankNames.keySet()) {
            String rankName = rankNames.get(rank);
            String rankPoints = rank.toString();

            // The band is split into size() equal integer steps; 320 to 833 with five ranks puts
            // baselines at 320, 422, 525, 627 and 730. An empty map skips the loop, so the
            // division never runs.
            int top = k * (drawTo - drawFrom) / rankNames.size() + drawFrom;

            canvas.drawText(rankName, width/2-width/20, top, nameFont);
            canvas.drawText(rankPoints, (int)(width/2 - pointsFont.measureText(rankPoints)) - width/10, top, pointsFont);

            if (k == topRank) {
                // Frame the current rank between the neighbouring rows
                int prevTop = (k - 1) * (drawTo - drawFrom) / rankNames.size() + drawFrom;
                // These are the baselines a row above and below would have, computed even for the
                // first and last rows, so the frame keeps the same height at the ends.
                int nextTop = (k + 1) * (drawTo - drawFrom) / rankNames.size() + drawFrom;

                Paint cellFontHeader = new Paint();
                new LargeTitleStyle().applyTo(cellFontHeader);
                cellFontHeader.setStrokeWidth(FontHolder.scaleDp(1));
                cellFontHeader.setStyle(Paint.Style.STROKE);
                int h = FontHolder.getInstance().textHeight(cellFontHeader);

                // The frame runs from the midpoint of the previous and current baselines to the
                // midpoint of current and next. It is raised by a quarter of the text height to
                // wrap glyphs that sit above their baseline.
                canvas.drawRoundRect(new RectF(width/7, (prevTop+top)/2 - h/4, 6*width/7, (top+nextTop)/2 - h/4), FontHolder.scaleDp(5), FontHolder.scaleDp(5), cellFontHeader);

                // Alpha drops only after the current row is drawn, so that row and earlier ones
                // stay opaque and all following rows fade.
                pointsFont.setAlpha(120);
                nameFont.setAlpha(120);
            }
            k++;
        }

        super.draw(canvas);
    }
}
