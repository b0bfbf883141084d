package app.screens;

import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import locale.DefaultLocaleProvider;
import support.RunningGame;

public class StartTest {
	@BeforeClass
	public static void start() throws Exception {
		RunningGame.start(new DefaultLocaleProvider());
	}

	@Test
	public void splashGivesWayToTheMainMenuByItself() throws Exception {
		assertTrue(RunningGame.on(() -> RunningGame.game.getScreen() instanceof SplashScreen));
		RunningGame.waitFor("the main menu", () -> RunningGame.game.getScreen() instanceof MainMenuScreen, 15);
		System.out.println("audio: " + RunningGame.on(() -> com.badlogic.gdx.Gdx.audio.getClass().getName()));
	}
}
