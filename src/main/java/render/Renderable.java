/*
 * Something advanced by each frame's delta and drawn with a sprite batch.
 */
package render;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public interface Renderable {
	void update(float delta);
	void render(SpriteBatch batch);
}
