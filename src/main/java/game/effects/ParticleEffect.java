/*
 * Wraps a libGDX particle effect tied to one Ship, advancing it in update and drawing it through
 * either draw or render, which behave the same. Subclasses load and start the effect and move the
 * emitter before each update.
 */
package game.effects;

import app.world.Ship;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import render.Renderable;

public class ParticleEffect implements Renderable {

	/**
	 * The effect is created empty and emits nothing until a subclass loads and starts it.
	 */
	protected com.badlogic.gdx.graphics.g2d.ParticleEffect emitter;
	protected final Ship ship;

	public ParticleEffect(Ship target) {
		super();
		this.ship = target;
		emitter = new com.badlogic.gdx.graphics.g2d.ParticleEffect();
	}

	public void draw(Batch batch) {
		emitter.draw(batch);
	}

	protected void setEmitterPosition( float x, float y ) {
		emitter.setPosition(x, y);
	}

	public void update (float delta) {
		int count = emitter.getEmitters().size;

		// Re-applies each emitter's current tint colours
		for (int i = 0; i < count; i++) {
			float[] colors = emitter.getEmitters().get(i)
					.getTint()
					.getColors();

			emitter.getEmitters().get(i)
					.getTint()
					.setColors(colors);
		}

		emitter.update(delta);
	}

	public void render(SpriteBatch batch) {
		emitter.draw(batch);
	}
}
