package app.screens;

import static org.junit.Assert.assertTrue;
import static support.RunningGame.*;

import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Graphics;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import game.Config;
import locale.DefaultLocaleProvider;

public class StartTest {
	@BeforeClass
	public static void launch() throws Exception {
		start(new DefaultLocaleProvider());
	}

	@Test
	public void splashGivesWayToTheMainMenuByItselfAndOnATouch() throws Exception {
		assertTrue(on(() -> game.getScreen() instanceof SplashScreen));
		Image logo = field(on(game::getScreen), "splashImage");
		waitFor("the logo to fade in", () -> logo.getColor().a == 1, 5);
		waitFor("the main menu", () -> game.getScreen() instanceof MainMenuScreen, 15);

		// A splash whose logo would stay for a minute: only the touch can end it soon.
		Config.FADE = 60;
		// The new splash is created and set on the game's thread, between frames.
		run(() -> game.setScreen(new SplashScreen(game)));
		// A few frames pass so the splash is showing before the touch is faked.
		frames(0.2f);
		// The window sets Gdx.input anew each frame: this touch lasts for the next frame only.
		Input touched = replacing(Input.class, Gdx.input, "isTouched", args -> true);
		((Lwjgl3Graphics) Gdx.graphics).getWindow().postRunnable(() -> Gdx.input = touched);
		// Ten seconds is far below the 60 second fade, so reaching the menu in time means the
		// touch ended the splash.
		waitFor("the main menu after a touch", () -> game.getScreen() instanceof MainMenuScreen, 10);
	}
}
