package viewport;

import com.badlogic.gdx.math.Matrix4;

import k.e_2;

import l.j_2;
import l.k_2;
import l.l_2;

import r.g_2;

/**
 * A viewport manages a camera and the region of the screen to which the world will be rendered. The viewport's camera is never changed unless
 * {@link #setCamera(i.a_2)} is called.
 *
 */
public abstract class Viewport {
	/**
	 * Null until setCamera is called; apply, render and project all dereference it.
	 */
	private i.a_2 camera;
	private float worldWidth;
	private float worldHeight;
	private int screenX;
	private int screenY;
	private int screenWidth;
	private int screenHeight;
	/**
	 * Scratch vector reused by every project call, so no vector is allocated per call.
	 */
	final private l_2 tmpVector = new l_2();

	/**
	 * @see #apply(boolean)
	 */
	public void apply () {
		apply(false);
	}

	/**
	 * Sets the screen area, passes the world size to the camera, optionally centers the camera on the world and updates the camera.
	 */
	public void apply (boolean centerCamera) {
		// Until setScreenBounds or resize runs, all four bounds are zero.
		e_2.b(screenX, screenY, screenWidth, screenHeight);
		// The camera's view size is the world size, not the screen size; the bounds above map it
		// to pixels.
		camera.j = worldWidth;
		camera.k = worldHeight;
		// Centering uses half the world size, e.g. (640, 360) for a 1280x720 world.
		if (centerCamera) camera.a.l(worldWidth / 2, worldHeight / 2, 0);
		// Called last so the camera update sees the size and position set above.
		camera.e();
	}

	/**
	 * Hands the camera and the screen bounds, together with the given matrix and rectangles, to a static helper.
	 */
	public void render(Matrix4 viewProjection, j_2 viewport, j_2 scissor) {
		g_2.a(camera, screenX, screenY, screenWidth, screenHeight, viewProjection, viewport,scissor);
	}

	/**
	 * Returns the viewport's camera.
	 */
	public i.a_2 getCamera () {
		return camera;
	}

	/**
	 * Returns the height of the screen viewport in pixels.
	 */
	public int getScreenHeight () {
		return screenHeight;
	}

	/**
	 * Returns the width of the screen viewport in pixels.
	 */
	public int getScreenWidth () {
		return screenWidth;
	}

	/**
	 * Returns the x coordinate of the screen viewport's bottom left corner in pixels.
	 */
	public int getScreenX () {
		return screenX;
	}

	/**
	 * Returns the y coordinate of the screen viewport's bottom left corner in pixels.
	 */
	public int getScreenY () {
		return screenY;
	}

	/**
	 * Returns the height of the viewport's world.
	 */
	public float getWorldHeight () {
		return worldHeight;
	}

	/**
	 * Returns the width of the viewport's world.
	 */
	public float getWorldWidth () {
		return worldWidth;
	}

	/**
	 * Sets the viewport's camera to be used the next time {@link #apply()} is called. Multiple viewports can share the same camera.
	 */
	public void setCamera (i.a_2 camera) {
		// Takes effect on the next apply; the current screen area is left as it is.
		this.camera = camera;
	}

	/**
	 * Sets the x, y, width and height of the screen viewport in pixels.
	 */
	public void setScreenBounds (int screenX, int screenY, int screenWidth, int screenHeight) {
		// Only stored; nothing reaches the screen until apply runs.
		this.screenX = screenX;
		this.screenY = screenY;
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
	}

	/**
	 * Sets the size of the viewport's world.
	 */
	public void setWorldSize (float worldWidth, float worldHeight) {
		this.worldWidth = worldWidth;
		this.worldHeight = worldHeight;
	}

	/**
	 * Maps the given point through the camera, using this viewport's screen bounds, and stores the result in the point.
	 *
	 * @param screenCoords The point to be mapped
	 * @return the given point
	 */
	public k_2 project (k_2 screenCoords) {
		// z is fixed at 1; only x and y are copied back afterwards.
		tmpVector.l(screenCoords.a, screenCoords.b, 1);
		camera.d(tmpVector, screenX, screenY, screenWidth, screenHeight);
		// Writes into the caller's object, so the input coordinates are overwritten.
		screenCoords.e(tmpVector.a, tmpVector.b);
		return screenCoords;
	}

	/**
	 * Updates the viewport for a new screen size. It is usually called by {@link #update(int, int)}.
	 *
	 * @param screenWidth         The new viewport screen width in pixels.
	 * @param screenHeight        The new viewport screen height in pixels.
	 * @param centerCamera Whether the camera should be centered.
	 */
	public abstract void resize (int screenWidth, int screenHeight, boolean centerCamera);

	/**
	 * Final, so every update goes through resize without recentering the camera.
	 */
	public final void update (int screenWidth, int screenHeight) {
		resize(screenWidth, screenHeight, false);
	}
}
