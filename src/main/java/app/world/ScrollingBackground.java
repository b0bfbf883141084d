/*
 * Scrolls a screen-sized background to the left forever by drawing it twice side by side, with a
 * tint overlay image on top. The background is tinted by a colour that fades toward the next
 * palette entry or toward any colour given to startFade. update advances the fade and the scroll,
 * and render draws with the current tint. tint is static, so every instance shares it and other
 * code can read it.
 */
package app.world;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import game.AppGame;
import game.ColorPalette;

public class ScrollingBackground {
    private final float fadeDuration = 3.0f;
    private final float scrollSpeed = 50;
    public static Color tint;
    private final Color[] frames = ColorPalette.palette;
    private int frameIndex = 0;
    private float scrollX;
    private boolean fading;
    private float fadeTime;
    private Sprite backgroundImage;
    private Sprite tintImage;
    private Color targetColor;
    private final AppGame context;

    public ScrollingBackground(AppGame context) {
        this.context = context;
        this.backgroundImage = context.assets.loadSprite("data/gfx/background.png");
        this.tintImage = context.assets.loadSprite("data/gfx/background_tint.png");
        this.backgroundImage.setSize(AppGame.screenWidth, AppGame.screenHeight);
        this.tintImage.setSize(AppGame.screenWidth, AppGame.screenHeight);
        tint = new Color(frames[frameIndex]);
        targetColor = new Color();
    }

    public void render(SpriteBatch batch) {
        backgroundImage.setColor(tint);
        // The second copy sits one width to the right, less one pixel of overlap, so no seam
        // shows.
        backgroundImage.setPosition(scrollX + backgroundImage.getWidth() -1, 0);
        backgroundImage.draw(batch);
        backgroundImage.setPosition(scrollX, 0);
        backgroundImage.draw(batch);

        tintImage.draw(batch);
        // Leaves the batch on its default shader for whatever draws next.
        batch.setShader(null);

    }

    public void startFade(Color destination) {
        fading = true;
        targetColor.set(destination);
    }

    /**
     * frameIndex + 1 must be below the palette length, or the array read throws.
     */
    public void nextFrame() {
        fadeTime = 0;
        frameIndex++;
        startFade(frames[frameIndex]);
    }

    public void update(float delta){
        if (fading){
            // progress goes from 0 to 1 over three seconds, but each lerp starts from the already
            // moved tint, so the colour closes in faster as the fade goes on.
            float progress = fadeTime / fadeDuration;
            tint.lerp(targetColor, progress);
            fadeTime += delta;
            if(fadeTime >= fadeDuration) {
                // The overshoot is kept; nextFrame clears it, but a fade started by calling
                // startFade directly begins with it.
                fadeTime -= fadeDuration;
                fading = false;
            }
        }

        scrollX -= delta * scrollSpeed;
        // Once scrolled a full width, the view matches the start, so jumping back to 0 is
        // invisible.
        if( scrollX < -backgroundImage.getWidth() ){
            scrollX = 0;
        }
    }
}
