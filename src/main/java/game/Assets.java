package game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.utils.ObjectMap;

/**
 * Loads each texture once, hands the same one out again, and disposes them with the game.
 */
public class Assets {
	private final ObjectMap<String, Texture> textures = new ObjectMap<String, Texture>();

	/**
	 * Cached by path: a repeated path returns the same texture, which only dispose frees.
	 */
	public Texture loadTexture(String path) {
		Texture texture = textures.get(path);
		if (texture == null) {
			texture = new Texture(Gdx.files.internal(path));
			textures.put(path, texture);
		}
		return texture;
	}

	/** Returns a sprite of the texture, flipped for the camera, which is set to y-down. */
	public Sprite loadSprite(String path) {
		Sprite sprite = new Sprite(loadTexture(path));
		sprite.flip(false, true);
		return sprite;
	}

	public void dispose() {
		for (Texture texture : textures.values()) {
			texture.dispose();
		}
		// Cleared after disposing, so a later load makes a new texture rather than returning a
		// freed one.
		textures.clear();
	}
}
