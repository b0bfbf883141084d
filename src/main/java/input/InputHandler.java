package input;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.utils.Array;

/**
 * Holds the actions the screens queue; the game runs them once a frame and drops each that is
 * done.
 */
public class InputHandler {
	private final Array<Action> actions = new Array<Action>();

	public void add(Action action) {
		actions.add(action);
	}

	public void act(float delta) {
		for (int i = 0; i < actions.size; i++) {
			if (actions.get(i).act(delta)) {
				// i-- reads the same index again, since removal shifts the next action into it.
				actions.removeIndex(i--);
			}
		}
	}

	public void clear() {
		actions.clear();
	}

	public void dispose() {
		clear();
	}
}
