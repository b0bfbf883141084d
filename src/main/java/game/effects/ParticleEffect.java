package game.effects;

import app.world.Ship;
import j.a_2;
import j.f_2;
import render.Renderable;

public class ParticleEffect implements Renderable {

	protected f_2 emitter;
	protected final Ship ship;

	public ParticleEffect(Ship target) {
		super();
		this.ship = target;
		emitter = new f_2();
	}

	public void addModifier(a_2 pm) {
		emitter.l(pm);
	}

	protected void setEmitterPosition( float x, float y ) {
		emitter.Z(x, y);
	}

	public void update (float delta) {
		// The count is read once, so emitters added during the loop are not visited.
		int ptc = emitter.x().b;

		// Re-applies each emitter's current tint colours
		for (int i = 0; i < ptc; i++) {
			// Reads each emitter's tint colours and writes the same array back before the emitter
			// advances by delta.
			float[] colors = emitter.x().i(i)
					.k()
					.e();

			emitter.x().i(i)
					.k()
					.f(colors);
		}

		emitter.b0(delta);
	}
}
