package game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;

import com.badlogic.gdx.math.Vector3;

public class LevelScreen extends OrthographicCamera {
	private float timeLeft;
	private float duration;
	private AppGame game;

	public LevelScreen(AppGame game) {
		this.game = game; // Cyclic Dependency - Use with care
	}

	// Called every frame.
	// Applies any effect to the screen we want, such as "shake" the screen ..
	@Override
	public void update() {
		super.update();

		// ---- TIMER FOR LEVEL DECREASES OVER TIME. ----
		decreaseTimer(Gdx.graphics.getDeltaTime());

		// ---- GENERATES A SHAKE EFFECT OF SOME LEVEL ----
		if (ShakeGenerator.getDuration() > 0) {
			// Advances the shake by the frame delta before its offset is applied.
			ShakeGenerator.update(Gdx.graphics.getDeltaTime());
			translate(ShakeGenerator.getOffset());
		} else {
			// Design-resolution center, e.g. (640, 360) for 1280x720, using integer division.
			Vector3 pos = new Vector3(Config.designWidth / 2, Config.designHeight / 2, 0);
			// Lerp the camera center back to the center
			position.lerp(pos, 0.2f);
		}
	}

	// Shakes the camera and reports the next level event
	public void onNextLevel() {
		shake(5f, 2.5f);
		game.analytics.logEvent("next_level2");
	}

	// Generic shake
	public void shake(float amplitude, float duration) {
		ShakeGenerator.start(amplitude, duration);
	}

	public void shakeGently() {
		shake(2f, 1.5f);
	}

	public void decreaseTimer(float delta) {
		if (timeLeft > 0) {
			// Counts down in units of duration: with duration 30, a 1-second delta removes 1/30.
			timeLeft -= delta / duration;
			if (timeLeft <= 0) {
				// Clamped so timeLeft never goes below zero.
				timeLeft = 0;
			}
		}
	}
}
