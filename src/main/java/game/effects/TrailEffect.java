package game.effects;

import app.world.Ship;
import d.i_2;

public class TrailEffect extends ParticleEffect {

	public TrailEffect(Ship target) {
		super(target);

		emitter.G(i_2.e.b("data/gfx/particle/trail.p"), i_2.e.b("data/gfx/particle/"));
		emitter.a0();
		// The emitter sits at the ship's far corner, position plus width and height.
		setEmitterPosition(ship.getWidth() + ship.getPositionX(), ship.getHeight() + ship.getPositionY());
	}

	@Override
	public void update(float delta) {
		// The emitter is repositioned before advancing, so particles spawn at the ship's current
		// corner.
		setEmitterPosition(ship.getWidth() + ship.getPositionX(), ship.getHeight() + ship.getPositionY());
		super.update(delta);
	}
}
