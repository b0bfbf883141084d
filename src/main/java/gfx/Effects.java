package gfx;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;

import app.screens.SplashScreen;
import game.Config;

/**
 * The full-screen colour layer: it starts clear, setColor shows that colour over the design area,
 * and update fades it out in a second.
 */
public class Effects {
	private final Sprite layer;

	public Effects() {
		layer = new Sprite(SplashScreen.createPixelTexture());
		layer.setBounds(0, 0, Config.designWidth, Config.designHeight);
		// Starts clear, so nothing covers the screen until setColor is called.
		layer.setColor(Color.CLEAR);
	}

	public void setColor(Color color) {
		layer.setColor(color);
	}

	public void update(float delta) {
		// Alpha drops by delta each frame, so full colour is gone in one second; alpha 1 after
		// 0.25 s is 0.75.
		layer.setAlpha(Math.max(0, layer.getColor().a - delta));
	}

	public void draw(Batch batch, float delta) {
		layer.draw(batch);
	}
}
