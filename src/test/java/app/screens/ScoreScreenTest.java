/*
 * Checks the ranking screen over a known table: the stored scores and levels it draws, its delete
 * dialog with exit and OK, and its back button and Escape.
 */
package app.screens;

import static org.junit.Assert.*;
import static support.RunningGame.*;

import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.Sprite;


public class ScoreScreenTest {
	@BeforeClass
	public static void launch() throws Exception {
		start(() -> "en_US");
	}

	/** The ranking screen, over a table of 900 at level 7, 400 at level 4 and 50 at level 2. */
	private static void ranking() throws Exception {
		run(() -> {
			ScoreScreen.openPrefs();
			ScoreScreen.resetScores();
			ScoreScreen.loadScores();
			ScoreScreen.insertScore(ScoreScreen.SCORE_FIRST, 900, 7);
			// Inserted in slot order on an empty table, so nothing shifts.
			ScoreScreen.insertScore(ScoreScreen.SCORE_SECOND, 400, 4);
			ScoreScreen.insertScore(ScoreScreen.SCORE_THIRD, 50, 2);
			game.setScreen(new ScoreScreen(game));
		});
	}

	private static boolean stored() throws Exception {
		return on(() -> Gdx.app.getPreferences("score_file").getInteger("score_first", 0) == 900);
	}

	@Test
	public void tableShowsTheStoredScores() throws Exception {
		ranking();
		List<String> texts = textsOfAFrame();
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("900", "400", "50", "7", "4", "2", "Ranking")));
		Screen screen = on(game::getScreen);
		Sprite image = field(screen, "scoreImage");
		float first = field(screen, "row1Y"), third = field(screen, "row3Y");
		// Row 1 must lie past the image's y and row 3 before its far edge, so all rows fall on it.
		assertTrue("the rows lie on the score image", image.getY() < first && third < image.getY() + image.getHeight());
	}

	@Test
	public void deleteAsksThenOkClearsAndExitKeeps() throws Exception {
		ranking();
		touch(96, 620); // delete
		// While the dialog is up, its question is the only text drawn.
		assertEquals(Arrays.asList("Are you sure you want to reset?"), textsOfAFrame());
		// (768, 360) is exit, which keeps the scores both on screen and stored.
		touch(768, 360); // exit
		assertTrue(textsOfAFrame().contains("900"));
		assertTrue(stored());
		touch(96, 620);
		touch(512, 360); // OK
		List<String> texts = textsOfAFrame();
		assertFalse(texts.toString(), texts.contains("900"));
		// After the reset the table shows zeros in place of the scores.
		assertTrue(texts.contains("0"));
		assertFalse(stored());
	}

	@Test
	public void backAndEscapeReturnToTheMenu() throws Exception {
		ranking();
		// (96, 100) is the back button, as on the other screens.
		touch(96, 100);
		assertTrue(on(() -> game.getScreen() instanceof MainMenuScreen));
		ranking();
		key(Keys.ESCAPE);
		assertTrue(on(() -> game.getScreen() instanceof MainMenuScreen));
	}
}
