/*
 * Runs a trail particle effect at the ship's far corner, its position plus its full width and
 * height, and places it again before each update so it follows the ship.
 */
package game.effects;

import app.world.Ship;
import com.badlogic.gdx.Gdx;

public class TrailEffect extends ParticleEffect {

	public TrailEffect(Ship target) {
		super(target);

		emitter.load(Gdx.files.internal("data/gfx/particle/trail.p"), Gdx.files.internal("data/gfx/particle/"));
		emitter.start();
		setEmitterPosition(ship.getWidth() + ship.getPositionX(), ship.getHeight() + ship.getPositionY());
	}

	@Override
	public void update(float delta) {
		setEmitterPosition(ship.getWidth() + ship.getPositionX(), ship.getHeight() + ship.getPositionY());
		super.update(delta);
	}
}
