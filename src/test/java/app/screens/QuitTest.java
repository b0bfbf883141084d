package app.screens;

import static org.junit.Assert.assertTrue;
import static support.RunningGame.*;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;

import locale.DefaultLocaleProvider;

/** Quitting ends the game, so it has a game of its own. */
public class QuitTest {
	@BeforeClass
	public static void launch() throws Exception {
		start(new DefaultLocaleProvider());
	}

	@Test
	public void exitButtonAndEscapeQuit() throws Exception {
		run(() -> game.setScreen(new MainMenuScreen(game)));
		// The exit button is tried with an application that only notes the exit, Escape with the real one.
		AtomicBoolean exit = new AtomicBoolean();
		run(() -> {
			Application real = Gdx.app;
			Gdx.app = replacing(Application.class, real, "exit", args -> {
				exit.set(true);
				return null;
			});
			// The exit button; it is sent to the processor directly, because Gdx.app is replaced
			// only inside this run.
			Gdx.input.getInputProcessor().touchDown(96, 244, 0, 0);
			// Restored before Escape, which must end the real application.
			Gdx.app = real;
		});
		assertTrue(exit.get());
		key(Keys.ESCAPE);
		assertTrue(exited(10));
	}
}
