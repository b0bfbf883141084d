package app.actions;

import com.badlogic.gdx.scenes.scene2d.Action;

import app.world.World;

/**
 * Steps the world once by the frame's delta, and is then done.
 */
public class WorldUpdateAction extends Action {
	private final World world;

	public WorldUpdateAction(World world) {
		this.world = world;
	}

	@Override
	public boolean act(float delta) {
		world.update(delta);
		// True ends the action, so InputHandler drops it after this single step.
		return true;
	}
}
