/*
 * Checks the help and credits screens: the texts each draws, their back button and Escape, and the
 * credits logo's link, which goes out at once without a dialog handler and only after confirmation
 * with one.
 */
package app.screens;

import static org.junit.Assert.*;
import static support.RunningGame.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Screen;

import game.AppGame;
import game.ConfirmCallback;

public class HelpAndCreditsTest {
	/** The links the game opens: no browser starts. */
	private static final List<Object> opened = new ArrayList<>();

	@BeforeClass
	public static void launch() throws Exception {
		start(() -> "en_US");
		// Gdx.net is swapped for one whose openURI records its argument in opened.
		Gdx.net = replacing(Net.class, Gdx.net, "openURI", args -> opened.add(args[0]));
	}

	private static void show(Function<AppGame, Screen> screen) throws Exception {
		// Builds the screen from the running game and makes it current.
		run(() -> game.setScreen(screen.apply(game)));
	}

	/** The screen writes the texts; its back button and Escape return to the main menu. */
	private static void check(Function<AppGame, Screen> screen, String... texts) throws Exception {
		show(screen);
		List<String> drawn = textsOfAFrame();
		assertTrue(drawn.toString(), drawn.containsAll(Arrays.asList(texts)));
		touch(96, 100);
		assertTrue(on(() -> game.getScreen() instanceof MainMenuScreen));
		show(screen);
		key(Keys.ESCAPE);
		assertTrue(on(() -> game.getScreen() instanceof MainMenuScreen));
	}

	@Test
	public void helpShowsItsTextsAndReturns() throws Exception {
		check(HelpScreen::new, "Help", "Explore the space avoiding", "the wall and destroying all", "the enemies",
				"Pan left half screen to move", "Tap right half screen to shot");
	}

	@Test
	public void creditsShowTheirTextsAndReturn() throws Exception {
		// The version text matches the ver parameter of the logo's link below.
		check(CreditsScreen::new, "Credits", "Music", "\u00abSummer\u00bb from Bensound.com", "Thanks to", "Ver. 1.2.242");
	}

	@Test
	public void creditsLogoOpensTheStudioLinkAfterTheParentalGate() throws Exception {
		String link = "https://www.studio.example//go/site?from=ColorMultiversGame&ver=1.2.242";
		show(CreditsScreen::new);
		opened.clear();
		// Before any handler is set here, the touch opens the link at once.
		touch(640, 316);
		assertEquals(Arrays.asList(link), opened);

		ConfirmCallback[] gate = new ConfirmCallback[1];
		// The handler keeps the callback instead of showing a dialog, so nothing opens until the
		// test confirms.
		AppGame.setDialogHandler((title, text, ok, cancel, validate, callback) -> gate[0] = callback);
		try {
			opened.clear();
			touch(640, 316);
			assertTrue(opened.isEmpty());
			run(gate[0]::onConfirm);
			assertEquals(Arrays.asList(link), opened);
		} finally {
			// Cleared so later touches on the logo open the link directly again.
			AppGame.setDialogHandler(null);
		}
	}
}
