package viewport;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.math.Vector2;

import com.badlogic.gdx.utils.Scaling;

/**
 * A {@link Viewport} whose screen area is sized by the given scaling and centered on the screen.
 *
 */
public class ScalingViewport extends Viewport {
	private Scaling fitter;

	/**
	 * Creates a new viewport with the given scaling, world size and camera.
	 */
	public ScalingViewport(Scaling fitter, float worldWidth, float worldHeight, Camera camera) {
		this.fitter = fitter;
		setWorldSize(worldWidth, worldHeight);
		setCamera(camera);
	}

	@Override
	public void update(int screenWidth, int screenHeight, boolean centerCamera) {
		Vector2 scaled = fitter.apply(getWorldWidth(), getWorldHeight(), screenWidth, screenHeight);
		// Rounded to whole pixels. A viewport larger than the screen gives negative offsets, e.g.
		// (1280 - 1500) / 2 = -110.
		int viewportWidth = Math.round(scaled.x);
		int viewportHeight = Math.round(scaled.y);

		// Center.
		setScreenBounds((screenWidth - viewportWidth) / 2, (screenHeight - viewportHeight) / 2, viewportWidth, viewportHeight);

		// Pushes the new bounds to the screen and camera straight away.
		apply(centerCamera);
	}
}
