/*
 * Updatable that also converts seconds into ticks and can render itself.
 */
package app.ui;

import utils.Updatable;

public interface Ticker extends Updatable {
	long toTicks(float seconds);
	@Override
	void update();
	void render();
}
