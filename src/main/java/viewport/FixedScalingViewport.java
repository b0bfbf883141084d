package viewport;

import s.t_2;

/**
 * A {@link ScalingViewport} that always uses the same preset scaling.
 *
 */
public class FixedScalingViewport extends ScalingViewport {
	/**
	 * Creates a new viewport with the given world size and camera.
	 */
	public FixedScalingViewport(float worldWidth, float worldHeight, i.a_2 camera) {
		// The scaling is always t_2.b; only world size and camera vary.
		super(t_2.b, worldWidth, worldHeight, camera);
	}
}
