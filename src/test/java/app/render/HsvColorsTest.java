/*
 * Checks HsvColors.fromHsv, which takes hue in degrees and saturation and value in percent,
 * including how inputs outside those ranges are clamped.
 */
package app.render;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.badlogic.gdx.graphics.Color;

public class HsvColorsTest {
	private static void assertRgb(int r, int g, int b, Color c) {
		assertEquals("red", r / 255f, c.r, 1e-6f);
		assertEquals("green", g / 255f, c.g, 1e-6f);
		assertEquals("blue", b / 255f, c.b, 1e-6f);
	}

	@Test
	public void eachHueSectorMixesItsOwnChannels() {
		// s 50%, v 100%, a quarter into each sector: v = 255, p = 128, t = 159, q = 223
		assertRgb(255, 159, 128, HsvColors.fromHsv(15, 50, 100));
		assertRgb(223, 255, 128, HsvColors.fromHsv(75, 50, 100));
		assertRgb(128, 255, 159, HsvColors.fromHsv(135, 50, 100));
		assertRgb(128, 223, 255, HsvColors.fromHsv(195, 50, 100));
		assertRgb(159, 128, 255, HsvColors.fromHsv(255, 50, 100));
		assertRgb(255, 128, 223, HsvColors.fromHsv(315, 50, 100));
	}

	@Test
	public void outOfRangeInputsAreClamped() {
		// -30 clamps to hue 0, pure red; 500 clamps to 360, which gives the same red.
		assertRgb(255, 0, 0, HsvColors.fromHsv(-30, 100, 100));
		assertEquals(HsvColors.fromHsv(360, 100, 100), HsvColors.fromHsv(500, 100, 100));
		assertRgb(255, 0, 0, HsvColors.fromHsv(500, 100, 100));
		// Saturation 150 clamps to 100, so p = 0 and t = 255 × 0.25 ≈ 64.
		assertRgb(255, 64, 0, HsvColors.fromHsv(15, 150, 100));
		// Saturation -20 clamps to 0, leaving grey at v = 127.5, rounded to 128.
		assertRgb(128, 128, 128, HsvColors.fromHsv(15, -20, 50));
		assertRgb(255, 159, 128, HsvColors.fromHsv(15, 50, 300));
	}
}
