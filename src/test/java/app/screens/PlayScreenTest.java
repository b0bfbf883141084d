/*
 * Plays on a running game: a drag on the left half steers the ship, a right-half touch or S fires
 * at an enemy placed ahead, levels advance with time, D toggles green debug outlines and Escape
 * returns to the menu.
 */
package app.screens;

import static org.junit.Assert.*;
import static support.RunningGame.*;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.ScreenUtils;

import app.world.Enemy;
import game.Config;
import locale.DefaultLocaleProvider;

public class PlayScreenTest {
	private static PlayScreen play;

	@BeforeClass
	public static void launch() throws Exception {
		start(new DefaultLocaleProvider());
		// The game always passes through the menu, which registers the tweens that move the enemies.
		run(() -> game.setScreen(new MainMenuScreen(game)));
	}

	private static void play() throws Exception {
		play = on(() -> new PlayScreen(game));
		run(() -> game.setScreen(play));
	}

	private static Vector2 ship() throws Exception {
		return on(() -> play.getPlayer().getPosition().cpy());
	}

	/** Puts an enemy in the ship's line of fire, a little ahead. */
	private static void enemyAhead() throws Exception {
		on(() -> {
			Enemy enemy = new Enemy(game);
			// 200 right and 20 up of the ship; screen y grows downward here, as the joystick test
			// shows.
			enemy.setPosition(play.getPlayer().getPosition().cpy().add(200, -20));
			List<Enemy> enemies = field(play.getWorld(), "enemies");
			return enemies.add(enemy);
		});
	}

	@Test
	public void joystickMovesTheShip() throws Exception {
		play();
		Vector2 start = ship();
		run(() -> Gdx.input.getInputProcessor().touchDown(200, 500, 0, 0));
		// Drag of +60 x and -60 y, which is right and up on the y-down screen.
		run(() -> Gdx.input.getInputProcessor().touchDragged(260, 440, 0));
		frames(0.3f);
		Vector2 moved = ship();
		assertTrue("dragged up and right, the ship went from " + start + " to " + moved,
				moved.x > start.x + 10 && moved.y < start.y - 10);
		// Releases the drag so the joystick does not stay held for later tests.
		run(() -> Gdx.input.getInputProcessor().touchUp(260, 440, 0, 0));
	}

	@Test
	public void rightHalfTouchAndSKeyFire() throws Exception {
		play();
		enemyAhead();
		touch(900, 300);
		waitFor("a hit", () -> play.getState().score == 1, 2);
		enemyAhead();
		key(Keys.S);
		waitFor("a second hit", () -> play.getState().score == 2, 2);
		// Two hits leave progress at 200 or more.
		assertTrue(on(() -> play.getState().progress) >= 200);
	}

	@Test
	public void levelsAdvanceAfterTheBreak() throws Exception {
		play();
		// After frames(2) level is still 0; waitFor allows 3 more for level 1.
		frames(2);
		assertEquals(0, (int) on(() -> play.getState().level));
		waitFor("level 1", () -> play.getState().level == 1, 3);
	}

	private static int greenPixels() throws Exception {
		return on(() -> {
			game.render();
			byte[] pixels = ScreenUtils.getFrameBufferPixels(0, 0, 1280, 720, false);
			int green = 0;
			for (int i = 0; i < pixels.length; i += 4) {
				// Bytes are RGBA, so green is 0, 0xff (read as -1 in a signed byte), 0.
				if (pixels[i] == 0 && pixels[i + 1] == -1 && pixels[i + 2] == 0) green++;
			}
			return green;
		});
	}

	@Test
	public void dTogglesTheOutlines() throws Exception {
		play();
		key(Keys.D);
		assertTrue(Config.debugMode);
		// More than 20 pure-green pixels show the outline drawn; with debug off, none may remain.
		assertTrue("the ship's outline is green", greenPixels() > 20);
		key(Keys.D);
		assertFalse(Config.debugMode);
		assertEquals(0, greenPixels());
	}

	@Test
	public void escapeReturnsToTheMenu() throws Exception {
		play();
		key(Keys.ESCAPE);
		assertTrue(on(() -> game.getScreen() instanceof MainMenuScreen));
	}
}
