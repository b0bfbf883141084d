package game.particles;

import render.Renderable;

/**
 * Something short-lived drawn in the world; it is dropped once it is no longer alive.
 */
public interface Particle extends Renderable {
	/**
	 * False once its time is up; the owner then drops it.
	 */
	boolean isAlive();
}
