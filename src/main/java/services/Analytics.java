package services;

import com.badlogic.gdx.Gdx;

/**
 * Stand-in for an analytics service, which there is none of here: each event is written to the
 * log.
 */
public class Analytics {
	public void logEvent(String name) {
		Gdx.app.log("Analytics", name);
	}

	/**
	 * There is nothing to free here.
	 */
	public void dispose() {
	}
}
