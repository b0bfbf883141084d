/*
 * Models one column of the scrolling tunnel. It holds the wall reach each side may have (topGap,
 * bottomGap), the reach it has now (topLength, bottomLength), its x offset and colour, and whether
 * it is solid. The constructor and reset derive the gaps from a gap centre and height. update
 * grows the walls while the bar is in the rightmost eighth of the screen and shrinks them once it
 * is in the leftmost eighth.
 */
package app.world;

import com.badlogic.gdx.graphics.Color;
import game.AppGame;

public class BarSegment {
     public boolean solid;
     public float offset;
     public Color color;
     public float topGap;
     public float bottomGap;
     public float topLength;
     public float bottomLength;

    public BarSegment(float gapY, float gapHeight, float offset, boolean firstSolid) {
        this.solid = firstSolid;
        this.offset = offset;
        color = AppGame.randomColor();
        float halfGap = gapHeight / 2.0f;
        // With screenHeight 1000, gapY 500 and gapHeight 600, halfGap is 300, so topGap is 200 and
        // bottomGap is 1000 - 800 = 200.
        topGap = gapY - halfGap;
        bottomGap = AppGame.screenHeight - (gapY + halfGap);
        topLength = 0.0f;
        bottomLength = 0.0f;
    }

    public void reset(float gapY, float gapHeight, float barSpacing ,boolean solid) {
        this.solid = solid;
        // World calls this once the bar has scrolled a full spacing past the left edge, so adding
        // screenWidth + barSpacing places it just behind the rightmost bar.
        this.offset += AppGame.screenWidth + barSpacing;

        float halfGap = gapHeight / 2.0f;
        topGap = gapY - halfGap;
        bottomGap = AppGame.screenHeight - (gapY + halfGap);
        topLength = 0f;
        bottomLength = 0f;
    }

    public void update(float delta) {

        float expandDuration = AppGame.screenWidth / 8;

        // growth runs from 0.5 at offset screenWidth to 1.0 one eighth further left; with
        // screenWidth 800, expandDuration is 100 and offset 750 gives 50 / 100 * 0.5 + 0.5 = 0.75
        // of each gap.
        float growth = (AppGame.screenWidth - offset) / expandDuration * 0.5f + 0.5f;
        if (AppGame.screenWidth - expandDuration < offset) {
            topLength = topGap * growth;
            bottomLength = bottomGap * growth;
            if (topLength > topGap)
                topLength = topGap;
            if (bottomLength > bottomGap)
                bottomLength = bottomGap;

        } else if ( expandDuration > offset) {
            // Between the two zones the lengths are left as they are; here they shrink by one
            // screen height per second.
            topLength -= AppGame.screenHeight * delta;
            bottomLength -= AppGame.screenHeight * delta;
        }
    }
}
