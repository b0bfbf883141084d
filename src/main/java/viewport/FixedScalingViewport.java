package viewport;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.utils.Scaling;

/**
 * A {@link ScalingViewport} that always uses the same preset scaling.
 *
 */
public class FixedScalingViewport extends ScalingViewport {
	/**
	 * Creates a new viewport with the given world size and camera.
	 */
	public FixedScalingViewport(float worldWidth, float worldHeight, Camera camera) {
		// The scaling is always Scaling.fit; only world size and camera vary.
		super(Scaling.fit, worldWidth, worldHeight, camera);
	}
}
