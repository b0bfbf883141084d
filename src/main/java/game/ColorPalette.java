/*
 * Holds one shared array of eight opaque colors, each with alpha 1, which callers read by index
 * from 0 to 7.
 */
package game;

import com.badlogic.gdx.graphics.Color;

/**
 * Fixed palette of colors used by the game.
 * 
 *
 */
public class ColorPalette {
	/**
	 * The array and its Color objects can be changed, so changing an entry changes it for every
	 * reader.
	 */
	public static Color[] palette = new Color[] { new Color(0.0f, 0.0f, 0.0f, 1), new Color(0.16470589f, 0.12156863f, 1.0f, 1), new Color(0.12156863f, 1.0f, 0.18039216f, 1),
			new Color(1.0f, 0.12156863f, 0.26666668f, 1), new Color(0.12156863f, 1.0f, 0.85490197f, 1), new Color(1.0f, 0.4862745f, 0.12156863f, 1), new Color(0.5568628f, 0.21960784f, 1.0f, 1),
			new Color(1.0f, 0.0f, 0.8f, 1) };
}
