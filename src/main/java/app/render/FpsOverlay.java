/*
 * Draws the current frames-per-second count in the top-left corner with its own font and
 * SpriteBatch. update calls tick, which adds up the elapsed milliseconds and refreshes the shown
 * value about once a second. resize rebuilds a camera centred on half the new size and sets it as
 * the batch projection, so drawing uses pixel coordinates. dispose frees the font and the batch.
 */
package app.render;

import com.badlogic.gdx.Gdx;

import com.badlogic.gdx.graphics.OrthographicCamera;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

import com.badlogic.gdx.utils.TimeUtils;
import utils.Updatable;

public class FpsOverlay implements Updatable {
	private float elapsedMillis = 0;
	private float fps = Gdx.graphics.getFramesPerSecond();
	private BitmapFont font;
	private Batch batch;
	private OrthographicCamera camera;
	long lastNanos;

	public FpsOverlay() {
		lastNanos = TimeUtils.nanoTime();
		font = new BitmapFont();
		batch = new SpriteBatch();
		camera = new OrthographicCamera(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
	}

	@Override
	public void update() {
		tick();
	}

	public void renderFps() {
		batch.begin();
		// The text is drawn 3 pixels in from the left edge and 3 pixels below the top edge.
		font.draw(batch, (int) fps + " fps", 3, Gdx.graphics.getHeight() - 3);
		batch.end();
	}

	public void resize(int width, int height) {
		camera = new OrthographicCamera(width, height);
		camera.position.set(width / 2f, height / 2f, 0);
		camera.update();
		batch.setProjectionMatrix(camera.combined);
	}

	public void tick() {
		// lastNanos is reset right after measuring, so each tick counts only the time since the
		// previous one.
		long elapsed = TimeUtils.nanosToMillis(TimeUtils.timeSinceNanos(lastNanos));
		lastNanos = TimeUtils.nanoTime();

		elapsedMillis += elapsed;
		if (elapsedMillis >= 1000) {
			// The counter goes back to zero rather than subtracting 1000, so any time past the
			// second is dropped.
			elapsedMillis = 0;
			fps = Gdx.graphics.getFramesPerSecond();
		}
	}

	public void dispose() {
		font.dispose();
		batch.dispose();
	}
}
