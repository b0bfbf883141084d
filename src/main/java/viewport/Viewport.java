package viewport;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.math.Matrix4;

import com.badlogic.gdx.graphics.glutils.HdpiUtils;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;

/**
 * A viewport manages a camera and the region of the screen to which the world will be rendered. The viewport's camera is never changed unless
 * {@link #setCamera(Camera)} is called.
 *
 */
public abstract class Viewport extends com.badlogic.gdx.utils.viewport.Viewport {
	/**
	 * Null until setCamera is called; apply, render, project and unproject all dereference it.
	 */
	private Camera camera;
	private float worldWidth;
	private float worldHeight;
	private int screenX;
	private int screenY;
	private int screenWidth;
	private int screenHeight;
	/**
	 * Scratch vector reused by every project and unproject call, so no vector is allocated per call.
	 */
	final private Vector3 tmpVector = new Vector3();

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
		// Until setScreenBounds or update runs, all four bounds are zero.
		HdpiUtils.glViewport(screenX, screenY, screenWidth, screenHeight);
		// The camera's view size is the world size, not the screen size; the bounds above map it
		// to pixels.
		camera.viewportWidth = worldWidth;
		camera.viewportHeight = worldHeight;
		// Centering uses half the world size, e.g. (640, 360) for a 1280x720 world.
		if (centerCamera) camera.position.set(worldWidth / 2, worldHeight / 2, 0);
		// Called last so the camera update sees the size and position set above.
		camera.update();
	}

	/**
	 * Hands the camera and the screen bounds, together with the given matrix and rectangles, to a static helper.
	 */
	public void render(Matrix4 viewProjection, Rectangle viewport, Rectangle scissor) {
		ScissorStack.calculateScissors(camera, screenX, screenY, screenWidth, screenHeight, viewProjection, viewport,scissor);
	}

	/**
	 * Returns the viewport's camera.
	 */
	public Camera getCamera () {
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
	public void setCamera (Camera camera) {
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
	public Vector2 project (Vector2 screenCoords) {
		// z is fixed at 1; only x and y are copied back afterwards.
		tmpVector.set(screenCoords.x, screenCoords.y, 1);
		camera.project(tmpVector, screenX, screenY, screenWidth, screenHeight);
		// Writes into the caller's object, so the input coordinates are overwritten.
		screenCoords.set(tmpVector.x, tmpVector.y);
		return screenCoords;
	}

	/**
	 * Maps the given point back through the camera, using this viewport's screen bounds, and stores the result in the point.
	 *
	 * @param screenCoords The point to be mapped
	 * @return the given point
	 */
	public Vector2 unproject (Vector2 screenCoords) {
		tmpVector.set(screenCoords.x, screenCoords.y, 1);
		camera.unproject(tmpVector, screenX, screenY, screenWidth, screenHeight);
		screenCoords.set(tmpVector.x, tmpVector.y);
		return screenCoords;
	}

	/**
	 * Updates the viewport for a new screen size. It is usually called by {@link #update(int, int)}.
	 *
	 * @param screenWidth         The new viewport screen width in pixels.
	 * @param screenHeight        The new viewport screen height in pixels.
	 * @param centerCamera Whether the camera should be centered.
	 */
	public abstract void update (int screenWidth, int screenHeight, boolean centerCamera);
}
