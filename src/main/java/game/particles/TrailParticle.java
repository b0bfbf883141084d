package game.particles;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import app.world.Ship;
import app.world.World;
import game.AppGame;

/**
 * One piece of the ship's trail: an image left at a point that fades out, then dies.
 */
public class TrailParticle implements Particle {
	/**
	 * Seconds the particle lives; alpha falls linearly from 1 to 0 over this time.
	 */
	private static final float LIFETIME = 0.4f;
	private final Sprite sprite;
	private float life = LIFETIME;

	public TrailParticle(AppGame game, float x, float y, World world) {
		sprite = game.assets.loadSprite("data/gfx/particle/particle.png");
		sprite.setBounds(x, y, Ship.pixelScale / 4, Ship.pixelScale / 4);
	}

	@Override
	public void update(float delta) {
		life -= delta;
		// Clamped because life goes below 0 on the last frame; life 0.1 gives alpha 0.25.
		sprite.setAlpha(Math.max(0, life / LIFETIME));
	}

	public boolean isAlive() {
		return life > 0;
	}

	@Override
	public void render(SpriteBatch batch) {
		sprite.draw(batch);
	}
}
