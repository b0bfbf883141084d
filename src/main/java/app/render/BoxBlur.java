/*
 * Blurs RGBA pixmaps with a repeated box filter. blurRegion puts the requested region into an
 * RGBA8888 pixmap, or uses the source itself when no copy is needed, and blurBuffer unpacks its
 * bytes into one int per pixel. blurPixels then runs pairs of passes, each averaging along rows
 * and writing the result transposed, so the second pass of a pair averages the original columns
 * and restores the layout. The ints are packed back into bytes and copied into a new pixmap that
 * the caller owns.
 */
package app.render;

import com.badlogic.gdx.utils.BufferUtils;

import com.badlogic.gdx.graphics.Pixmap;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class BoxBlur {

	/**
	 * Return a blurred image of the source region.
	 */
	public static Pixmap blurRegion (Pixmap source, int sx, int sy, int sw, int sh, int dx, int dy, int dw, int dh, int radius, int iterations, boolean disposeSource) {

		// True only when the source region covers the whole source image; together with sameTarget
		// this decides whether a copy can be skipped.
		boolean sameSize = sx == 0 && sy == 0 && sw == source.getWidth() && sh == source.getHeight();
        boolean sameTarget = dx == 0 && dy == 0 && dw == source.getWidth() && dh == source.getHeight();

		Pixmap pixmap;
		boolean disposable;

		// The source is reused only if it is already RGBA8888 and both the region and the target
		// are the full image; any other case draws into a new dw by dh RGBA8888 pixmap.
		if (source.getFormat() == Pixmap.Format.RGBA8888 && sameSize && sameTarget) {
            /* The source can be read directly, no copy needed */
			pixmap = source;
			disposable = disposeSource;
		} else {
			pixmap = new Pixmap(dw, dh, Pixmap.Format.RGBA8888);
			pixmap.drawPixmap(source, sx, sy, sw, sh, dx, dy, dw, dh);
			// The copy is created here, so it is always disposed after blurring, whatever
			// disposeSource says.
			disposable = true;

			if (disposeSource)
				source.dispose();

		}

		// The pixel buffer must hold exactly dw*dh*4 bytes or blurBuffer throws.
		ByteBuffer pixels = blurBuffer(pixmap.getPixels(), dw, dh, radius, iterations);

		// blurBuffer returns a newly allocated buffer, so the working pixmap is no longer read
		// after this point.
		if (disposable)
			pixmap.dispose();

		Pixmap result = new Pixmap(dw, dh, Pixmap.Format.RGBA8888);
		ByteBuffer resultPixels = result.getPixels();
		((Buffer) resultPixels).clear();
		// The clear before this put writes from position 0, and the flip after it resets the
		// position so readers start at the first pixel.
		resultPixels.put(pixels);
		((Buffer) resultPixels).flip();
		return result;
	}

	public static Pixmap blurWhole(Pixmap pixmap, int radius, int iterations, boolean disposeSource) {
		return blurRegion(pixmap, 0, 0, pixmap.getWidth(), pixmap.getHeight(),
                                       0, 0, pixmap.getWidth(), pixmap.getHeight(), radius, iterations, disposeSource);
	}


	public static ByteBuffer blurBuffer(ByteBuffer inputRgba, int width, int height, int radius, int iterations) {
		// Only the limit is checked, so a buffer of the right byte count is accepted whatever its
		// actual layout.
		if (inputRgba.limit() != width * height * 4) {
			throw new IllegalArgumentException("inputRGBA must be in RGBA format");
		}
	
		int[] pixels = toPixels(inputRgba);
		int[] filtered = blurPixels(pixels, width, height, radius, iterations);
		return toBuffer(filtered);
	}

	/**
	 * Works on a copy, so the caller's array is left unchanged; with zero iterations the result is
	 * just that copy.
	 */
	public static int[] blurPixels(int[] pixels, int w, int h, int radius, int iterations) {
		int[] newPixels = new int[w * h];
		int[] transposePixels = new int[w * h];
		System.arraycopy(pixels, 0, newPixels, 0, w * h);

		// Each iteration blurs w-wide rows into an h by w transposed array, then blurs those rows,
		// which are the original columns, back into newPixels.
		for (int i = 0; i < iterations; i++) {
			blurPass(newPixels, transposePixels, w, h, radius);
			blurPass(transposePixels, newPixels, h, w, radius);
		}
		return newPixels;
	}

	/**
	 * One horizontal box-blur pass; the output is written transposed.
	 */
	public static void blurPass(int[] inPixels, int[] outPixels, int width, int height, int radius) {
		int widthMinus1 = width - 1;
		int radiusPlus1 = radius + 1;
		int tableSize = 2 * radius + 1;
		// Lookup table from a window sum to its average; with radius 2 the window holds 5 pixels,
		// so a sum of 1000 maps to 200.
		int div[] = new int[256 * tableSize];

		for (int i = 0; i < 256 * tableSize; i++) {
			div[i] = i / tableSize;
		}

		int inIndex = 0;
		int[] indexTable = new int[radiusPlus1];

		// Column offsets for the initial right half of the window, clamped to the last column;
		// with width 3 and radius 4 they are 0,1,2,2,2.
		if (radius < width) {
			for (int i = 0; i < radius + 1; i++) {
				indexTable[i] = i;
			}
		} else {
			for (int i = 0; i < width; i++) {
				indexTable[i] = i;
			}

			for (int i = width; i < radius + 1; i++) {
				indexTable[i] = widthMinus1;
			}
		}

		for (int y = 0; y < height; y++) {
			// The window for x = 0 counts the first pixel radius+1 times, standing in for the left
			// neighbours beyond the edge.
			int ta = 0, tr = 0, tg = 0, tb = 0;
			int pixel = inPixels[inIndex];
			int interA = pixel >> 24 & 0xff;
			int interR = pixel >> 16 & 0xff;
			int interG = pixel >> 8 & 0xff;
			int interB = pixel & 0xff;
			ta += radiusPlus1 * interA;
			tr += radiusPlus1 * interR;
			tg += radiusPlus1 * interG;
			tb += radiusPlus1 * interB;

			for (int i = 1; i <= radius; i++) {
				pixel = inPixels[inIndex + indexTable[i]];
				ta += (pixel >> 24) & 0xff;
				tr += (pixel >> 16) & 0xff;
				tg += (pixel >> 8) & 0xff;
				tb += pixel & 0xff;
			}

			// Output starts at column y of the transposed array and moves down one row, height
			// entries, per x.
			int outIndex = y;

			for (int x = 0; x < width; x++) {
				// Packs the four channel averages back into one int.
				outPixels[outIndex] = div[ta] << 24 | div[tr] << 16 | div[tg] << 8 | div[tb];
				// The window slides by adding the pixel at x+radius+1 and removing the one at
				// x-radius, both clamped to the row; with radius 1, x = 0 sums p0,p0,p1 and x = 1
				// sums p0,p1,p2.
				int nextX = x + radiusPlus1;
				if (nextX >= widthMinus1)
					nextX = widthMinus1;

				int prevX = x - radius;
				if (prevX < 0)
					prevX = 0;

                int nextPixel = inPixels[inIndex + nextX];
				int prevPixel = inPixels[inIndex + prevX];

				ta += ((nextPixel >> 24) & 0xff) - ((prevPixel >> 24) & 0xff);
				tr += ((nextPixel >> 16) & 0xff) - ((prevPixel >> 16) & 0xff);
				tg += ((nextPixel >> 8) & 0xff) - ((prevPixel >> 8) & 0xff);
				tb += (nextPixel & 0xff) - (prevPixel & 0xff);
				outIndex += height;
			}

			inIndex += width;
		}
	}

	public static int[] toPixels(ByteBuffer rgba) {
		// Reads with relative gets, so the buffer's position advances; the first byte of each
		// group of four becomes the top 8 bits.
		int[] pixels = new int[rgba.limit() / 4];
		for (int i = 0; i < pixels.length; i++) {
			pixels[i] = ((rgba.get() & 0xff) << 24) | //
					((rgba.get() & 0xff) << 16) | //
					((rgba.get() & 0xff) << 8) | //
					((rgba.get() & 0xff));
		}
		return pixels;
	}

	public static ByteBuffer toBuffer(int[] pixels) {
		ByteBuffer bb = BufferUtils.newByteBuffer(pixels.length * 4);
		for (int pixel : pixels) {
			// Writes bytes in the same order toPixels reads them, top 8 bits first.
			bb.put((byte) ((pixel & 0xff000000) >>> 24))
				.put((byte) ((pixel & 0xff0000) >>> 16))
				.put((byte) ((pixel & 0xff00) >>> 8))
				.put((byte) ((pixel & 0xff)));
		}
		((Buffer) bb).flip();
		return bb;
	}
}
