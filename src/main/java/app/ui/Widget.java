/*
 * Updatable UI element that can be activated, enabled or disabled, faded and rendered.
 */
package app.ui;

import utils.Updatable;

public interface Widget extends Updatable {
	void activate();
	boolean isEnabled();
	@Override
	void update();
	void render();

	void setEnabled(boolean enabled);
	void setAlpha(float alpha);

	/**
	 * Receives the widget whose state changed.
	 */
	public interface WidgetListener {
		void onChanged(Widget widget);
	}
}
