package game;

import com.badlogic.gdx.graphics.Color;

/**
 * Central configuration values shared by the game and its components.
 */
public final class Config {

    public static float overlayAlpha = 0.7f;
	/**
	 * Reads overlayAlpha once at class load, so later changes to overlayAlpha do not reach this
	 * color.
	 */
	public final static Color overlayColor = new Color(1, 1, 1, Config.overlayAlpha);
	
	public static boolean debugMode = false;
    public static boolean paused = false;

    /**
     * Design resolution, used by AppGame and LevelScreen as the virtual screen size.
     */
    public static int designWidth = 1280;
    public static int designHeight = 720;

	public static float buttonScale = 0.8f;

    public static void togglePaused() {
        paused = !paused;
    }

    public static void toggleDebug() {
        debugMode = !debugMode;
    }

    /** Splash screen timings, in seconds. */
    public static float DELAY = 1.5f;
    public static float FADE = 1f;

    /** The desktop shows an exit button in the main menu. */
    public static boolean SHOW_EXIT_BUTTON = true;

    // Maximum scale
    public static float maxScale = 2;
    public static float minScale = 2;
}
