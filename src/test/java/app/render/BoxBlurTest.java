package app.render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.junit.Test;

public class BoxBlurTest {
	/** A w x h RGBA image filled with one colour. */
	private static ByteBuffer image(int w, int h, int rgba) {
		// A new buffer is big-endian, so each pixel's bytes are written in the order RR GG BB AA.
		ByteBuffer b = ByteBuffer.allocateDirect(w * h * 4);
		for (int i = 0; i < w * h; i++) b.putInt(rgba);
		// Flipped so the limit is w * h * 4 bytes and blurBuffer sees the whole image.
		b.flip();
		return b;
	}

	/** The pixel at (x, y) as 0xRRGGBBAA, whatever the buffer's byte order. */
	private static int pixel(ByteBuffer b, int w, int x, int y) {
		// The absolute read on a duplicate leaves the position and order of the caller's buffer
		// unchanged.
		return b.duplicate().order(ByteOrder.BIG_ENDIAN).getInt((y * w + x) * 4);
	}

	@Test
	public void aPlainImageStaysPlain() {
		// radius inside the row, and radius reaching past both sides of it
		for (int radius : new int[] { 1, 9 }) {
			ByteBuffer out = BoxBlur.blurBuffer(image(4, 3, 0x336699ff), 4, 3, radius, 2);
			// 4 x 3 pixels at 4 bytes each.
			assertEquals(48, out.limit());
			for (int i = 0; i < 12; i++) assertEquals("radius " + radius, 0x336699ff, pixel(out, 4, i % 4, i / 4));
		}
	}

	@Test
	public void oneBrightPixelSpreadsToItsNeighbours() {
		ByteBuffer in = image(5, 5, 0x000000ff);
		// The absolute put leaves the position at 0 after the flip.
		in.putInt((2 * 5 + 2) * 4, 0xffffffff);
		ByteBuffer out = BoxBlur.blurBuffer(in, 5, 5, 1, 1);
		// a 3x3 box: 255 / 9 = 28 on the centre and its eight neighbours, alpha stays opaque
		int spread = 0x1c1c1cff;
		for (int y = 1; y <= 3; y++)
			for (int x = 1; x <= 3; x++) assertEquals(x + "," + y, spread, pixel(out, 5, x, y));
		assertEquals(0x000000ff, pixel(out, 5, 0, 0));
		assertEquals(0x000000ff, pixel(out, 5, 4, 2));
		assertEquals(0x000000ff, pixel(out, 5, 2, 4));
	}

	@Test
	public void aBufferOfTheWrongSizeIsRefused() {
		// One byte short of, and one byte over, the 200 bytes that a 10 x 5 RGBA image needs.
		for (int bytes : new int[] { 199, 201 }) {
			try {
				BoxBlur.blurBuffer(ByteBuffer.allocateDirect(bytes), 10, 5, 1, 1);
				fail(bytes + " bytes for 10x5 pixels");
			} catch (IllegalArgumentException expected) {
			}
		}
	}
}
