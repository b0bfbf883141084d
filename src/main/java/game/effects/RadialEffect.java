/*
 * Keeps a radial particle effect centred on its ship by moving the emitter to the ship's midpoint
 * on construction and again before each update, so it follows the ship's latest position.
 */
package game.effects;

import app.world.Ship;
import com.badlogic.gdx.Gdx;

public class RadialEffect extends ParticleEffect {

	public RadialEffect(Ship target) {
		super(target);

		emitter.load(Gdx.files.internal("data/gfx/particle/radial.p"), Gdx.files.internal("data/gfx/particle/"));
		emitter.start();
		setEmitterPosition(ship.getWidth() / 2 + ship.getPositionX(), ship.getHeight() / 2 + ship.getPositionY());
	}

	@Override
	public void update(float delta) {
		setEmitterPosition(ship.getWidth() / 2 + ship.getPositionX(), ship.getHeight() / 2 + ship.getPositionY());
		super.update(delta);
	}
}
