/*
 * Converts hue, saturation and value into an opaque libGDX Color. Inputs are clamped to their
 * ranges, and the hue picks one of six 60-degree sectors. Each channel is then set to v, p, q or
 * t, rounded to 8-bit steps.
 */
package app.render;

import com.badlogic.gdx.graphics.Color;

public class HsvColors {
	/**
	 * Hue in degrees [0, 360], saturation and value in percent [0, 100].
	 */
	public static Color fromHsv(float h, float s, float v) {
		h = Math.max(0, Math.min(360, h));
		s = Math.max(0, Math.min(100, s));
		v = Math.max(0, Math.min(100, v));
		s /= 100f;
		v /= 100f;
		// The modulo makes a hue of 360 the same as 0, and dividing by 60 leaves the sector index
		// in the integer part and the offset within it in the fraction.
		h = h % 360 / 60;
		int i = (int) Math.floor(h);
		float f = h - i;
		float p = v * (1 - s);
		float q = v * (1 - s * f);
		float t = v * (1 - s * (1 - f));

		float r;
		float g;
		float b;

		// For h 90, s 100, v 100, h becomes 1.5, i is 1 and f is 0.5, so q is 0.5 and the result
		// is r 128, g 255, b 0.
		switch (i) {
			case 0:
				r = Math.round(v * 255);
				g = Math.round(t * 255);
				b = Math.round(p * 255);
				break;
			case 1:
				r = Math.round(q * 255);
				g = Math.round(v * 255);
				b = Math.round(p * 255);
				break;
			case 2:
				r = Math.round(p * 255);
				g = Math.round(v * 255);
				b = Math.round(t * 255);
				break;
			case 3:
				r = Math.round(p * 255);
				g = Math.round(q * 255);
				b = Math.round(v * 255);
				break;
			case 4:
				r = Math.round(t * 255);
				g = Math.round(p * 255);
				b = Math.round(v * 255);
				break;
			default:
				r = Math.round(v * 255);
				g = Math.round(p * 255);
				b = Math.round(q * 255);
		}
		return new Color(r / 255f, g / 255f, b / 255f, 1);
	}
}
