package viewport;

import l.k_2;

import s.t_2;

/**
 * A {@link Viewport} whose screen area is sized by the given scaling and centered on the screen.
 *
 */
public class ScalingViewport extends Viewport {
	private t_2 fitter;

	/**
	 * Creates a new viewport with the given scaling, world size and camera.
	 */
	public ScalingViewport(t_2 fitter, float worldWidth, float worldHeight, i.a_2 camera) {
		this.fitter = fitter;
		setWorldSize(worldWidth, worldHeight);
		setCamera(camera);
	}

	@Override
	public void resize(int screenWidth, int screenHeight, boolean centerCamera) {
		k_2 scaled = fitter.a(getWorldWidth(), getWorldHeight(), screenWidth, screenHeight);
		// Rounded to whole pixels. A viewport larger than the screen gives negative offsets, e.g.
		// (1280 - 1500) / 2 = -110.
		int viewportWidth = Math.round(scaled.a);
		int viewportHeight = Math.round(scaled.b);

		// Center.
		setScreenBounds((screenWidth - viewportWidth) / 2, (screenHeight - viewportHeight) / 2, viewportWidth, viewportHeight);

		// Pushes the new bounds to the screen and camera straight away.
		apply(centerCamera);
	}
}
