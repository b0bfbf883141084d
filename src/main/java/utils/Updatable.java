/*
 * Something stepped by update, which, unlike Renderable, takes no time delta.
 */
package utils;

public interface Updatable {
	void update();
}
