/*
 * Checks FixedScalingViewport inside the running game. fit maps a 1280x720 world, drawn by a
 * camera with y pointing down, into a window of a given size and reports the screen bounds and the
 * projected world corners. The tests confirm letterboxing for wide and tall windows, that
 * unproject reverses project, and that touching the projected centre of a main menu button after a
 * real window resize opens that button's screen.
 */
package viewport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector2;

import app.screens.HelpScreen;
import app.screens.MainMenuScreen;
import app.screens.ScoreScreen;
import locale.DefaultLocaleProvider;
import support.RunningGame;

public class ViewportTest {
	@BeforeClass
	public static void start() throws Exception {
		RunningGame.start(new DefaultLocaleProvider());
	}

	/** The screen bounds and the window pixels of the world's top left and bottom right corners. */
	private static String fit(int width, int height) throws Exception {
		return RunningGame.on(() -> {
			OrthographicCamera camera = new OrthographicCamera();
			// With y down, world y 0 is the top edge, which project puts at the highest pixel row
			// since it counts from the bottom.
			camera.setToOrtho(true, 1280, 720);
			Viewport v = new FixedScalingViewport(1280, 720, camera);
			v.update(width, height, true);
			Vector2 topLeft = v.project(new Vector2(0, 0));
			Vector2 bottomRight = v.project(new Vector2(1280, 720));
			return v.getScreenX() + "," + v.getScreenY() + " " + v.getScreenWidth() + "x" + v.getScreenHeight()
					+ " top left " + Math.round(topLeft.x) + "," + Math.round(topLeft.y)
					+ " bottom right " + Math.round(bottomRight.x) + "," + Math.round(bottomRight.y);
		});
	}

	/**
	 * For 1200x500 the scale is min(1200/1280, 500/720) = 0.694, so the world is 889 wide and
	 * starts at (1200 - 889) / 2 = 155; for 600x800 it is 0.469, giving 338 high at (800 - 338) /
	 * 2 = 231.
	 */
	@Test
	public void theWorldKeepsItsShapeInAnyWindow() throws Exception {
		// wider: bars left and right
		assertEquals("155,0 889x500 top left 155,500 bottom right 1044,0", fit(1200, 500));
		// taller: bars above and below
		assertEquals("0,231 600x338 top left 0,569 bottom right 600,231", fit(600, 800));
	}

	@Test
	public void unprojectUndoesProject() throws Exception {
		RunningGame.run(() -> {
			OrthographicCamera camera = new OrthographicCamera();
			camera.setToOrtho(true, 1280, 720);
			Viewport v = new FixedScalingViewport(1280, 720, camera);
			v.setScreenBounds(100, 50, 640, 360);
			Vector2 p = v.project(new Vector2(333, 222));
			// unproject takes y from the top of the window, so the projected y is flipped against
			// the window height.
			Vector2 back = v.unproject(new Vector2(p.x, Gdx.graphics.getHeight() - p.y));
			assertEquals(333, back.x, 0.01f);
			assertEquals(222, back.y, 0.01f);
		});
	}

	/** Resizes the window, then touches the centre of the menu button at game height y. */
	private static Screen touchMenuButton(int width, int height, float y) throws Exception {
		Viewport v = RunningGame.game.viewport;
		String before = RunningGame.on(() -> {
			RunningGame.game.setScreen(new MainMenuScreen(RunningGame.game));
			// The resize takes effect in later frames, so the wait below polls until the window
			// has the new size and the viewport's size differs from before.
			Gdx.graphics.setWindowedMode(width, height);
			return v.getScreenWidth() + "x" + v.getScreenHeight();
		});
		RunningGame.waitFor("the viewport to follow a " + width + "x" + height + " window", () -> Gdx.graphics.getWidth() == width
				&& Gdx.graphics.getHeight() == height && !before.equals(v.getScreenWidth() + "x" + v.getScreenHeight()), 10);
		// 640 is the horizontal middle of the 1280 world units, where the buttons are centred.
		Vector2 p = RunningGame.on(() -> v.project(new Vector2(640, y)));
		// project counts pixels from the bottom, touches count them from the top
		RunningGame.touch(Math.round(p.x), height - Math.round(p.y));
		return RunningGame.on(() -> RunningGame.game.getScreen());
	}

	@Test
	public void aTouchLandsOnTheButtonDrawnUnderIt() throws Exception {
		// The splash must give way to the menu before its buttons can be touched.
		RunningGame.waitFor("the main menu", () -> RunningGame.game.getScreen() instanceof MainMenuScreen, 15);
		// Help spans 455..551 and Ranking 339..435 of the 720 game units
		assertTrue(touchMenuButton(1200, 500, 503) instanceof HelpScreen);
		// 387 is the middle of Ranking's span as 503 is of Help's, and the two windows letterbox
		// on different sides.
		assertTrue(touchMenuButton(600, 800, 387) instanceof ScoreScreen);
	}
}
