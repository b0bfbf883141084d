package app.world;

import app.core.AppGame;
import app.core.Palette;

/**
 * Cycles through the palette colors as a tint over a horizontally scrolling background image that
 * is drawn twice so it wraps seamlessly.
 */
public class ScrollingBackground {
    private final float fadeDuration = 3.0f;
    private final float scrollSpeed = 50;
    public static i.b_2 tint;
    private final i.b_2[] frames = Palette.colors;
    private int frameIndex = 0;
    private float scrollX;
    private boolean fading;
    private float fadeTime;
    private j.i_2 backgroundImage;
    private j.i_2 tintImage;
    private i.b_2 currentColor;
    private final AppGame context;

    public ScrollingBackground(AppGame context) {
        this.context = context;
        this.backgroundImage = context.assets.loadSprite("data/gfx/background.png");
        this.tintImage = context.assets.loadSprite("data/gfx/background_tint.png");
        this.backgroundImage.x0(AppGame.width, AppGame.height);
        this.tintImage.x0(AppGame.width, AppGame.height);
        tint = new i.b_2(frames[frameIndex]);
        currentColor = new i.b_2();
    }

    public void render(j.j_2 batch) {
        backgroundImage.m(tint);
        // The second copy sits one image width to the right, overlapping by one pixel so no seam
        // shows between the two copies.
        backgroundImage.t0(scrollX + backgroundImage.l0() -1, 0);
        backgroundImage.c0(batch);
        backgroundImage.t0(scrollX, 0);
        backgroundImage.c0(batch);

        tintImage.c0(batch);
        batch.z(null);

    }

    public void startFade(i.b_2 destination) {
        fading = true;
        currentColor.j(destination);
    }

    public void nextFrame() {
        // Restarting the fade clock here means a fade still in progress is cut short and the new
        // one starts from the current tint.
        fadeTime = 0;
        // There is no wrap here, so calling this more times than there are palette entries runs
        // past the end of the array.
        frameIndex++;
        startFade(frames[frameIndex]);
    }

    public void update(float delta){
        if (fading == true){
            // Progress runs from 0 toward 1 over fadeDuration seconds, e.g. 1.5 seconds in gives
            // 0.5.
            float progress = (float) fadeTime / fadeDuration;
            tint.c(currentColor, progress);
            fadeTime += delta;
            if(fadeTime >= fadeDuration) {
                fadeTime -= fadeDuration;
                fading = false;
            }
        }

        // At 50 units per second, the offset reaches minus one image width and snaps back to zero,
        // which matches the second copy's position.
        scrollX -= delta * scrollSpeed;
        if( scrollX < -backgroundImage.l0() ){
            scrollX = 0;
        }
    }
}
