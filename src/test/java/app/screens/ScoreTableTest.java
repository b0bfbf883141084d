/*
 * Tests ScoreScreen's top-three table: insertScore shifts lower entries down and drops the last,
 * rankOf names the slot a score would take, and resetScores clears the stored keys.
 */
package app.screens;

import static app.screens.ScoreScreen.SCORE_FIRST;
import static app.screens.ScoreScreen.SCORE_SECOND;
import static app.screens.ScoreScreen.SCORE_THIRD;
import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import locale.DefaultLocaleProvider;
import support.RunningGame;

public class ScoreTableTest {
	@BeforeClass
	public static void start() throws Exception {
		RunningGame.start(new DefaultLocaleProvider());
	}

	/**
	 * Each test starts from an empty table, both stored and loaded.
	 */
	@Before
	public void emptyTable() throws Exception {
		RunningGame.run(() -> {
			ScoreScreen.openPrefs();
			ScoreScreen.resetScores();
			ScoreScreen.loadScores();
		});
	}

	/** The stored table as "score/level score/level score/level", -1 for a missing key. */
	private static String stored() throws Exception {
		return RunningGame.on(() -> {
			Preferences p = Gdx.app.getPreferences("score_file");
			String s = "";
			for (String rank : new String[] { "first", "second", "third" })
				s += " " + p.getInteger("score_" + rank, -1) + "/" + p.getInteger("level_" + rank, -1);
			return s.trim();
		});
	}

	private static int rankOf(int score) throws Exception {
		return RunningGame.on(() -> ScoreScreen.rankOf(score));
	}

	@Test
	public void lowerEntriesShiftDown() throws Exception {
		// Each insert at first pushes earlier entries down one slot.
		RunningGame.run(() -> ScoreScreen.insertScore(SCORE_FIRST, 20, 1));
		RunningGame.run(() -> ScoreScreen.insertScore(SCORE_FIRST, 50, 2));
		RunningGame.run(() -> ScoreScreen.insertScore(SCORE_FIRST, 100, 3));
		assertEquals("100/3 50/2 20/1", stored());

		// 70 into second moves 50 to third and drops 20.
		RunningGame.run(() -> ScoreScreen.insertScore(SCORE_SECOND, 70, 4));
		assertEquals("100/3 70/4 50/2", stored());

		// 60 into third replaces 50 and shifts nothing.
		RunningGame.run(() -> ScoreScreen.insertScore(SCORE_THIRD, 60, 5));
		assertEquals("100/3 70/4 60/5", stored());
		RunningGame.run(ScoreScreen::loadScores);
		// 61 beats third's 60 but not second's 70.
		assertEquals(SCORE_THIRD, rankOf(61));
	}

	@Test
	public void anEqualScoreDoesNotDisplace() throws Exception {
		RunningGame.run(() -> ScoreScreen.insertScore(SCORE_FIRST, 20, 1));
		RunningGame.run(() -> ScoreScreen.insertScore(SCORE_FIRST, 50, 2));
		RunningGame.run(() -> ScoreScreen.insertScore(SCORE_FIRST, 100, 3));
		assertEquals(SCORE_FIRST, rankOf(101));
		// rankOf needs a strictly higher score: 100 ties first and so ranks second, and 20 ties
		// third and ranks nowhere (0).
		assertEquals(SCORE_SECOND, rankOf(100));
		assertEquals(SCORE_SECOND, rankOf(51));
		assertEquals(SCORE_THIRD, rankOf(50));
		assertEquals(SCORE_THIRD, rankOf(21));
		assertEquals(0, rankOf(20));
	}

	@Test
	public void aResetClearsTheTable() throws Exception {
		RunningGame.run(() -> ScoreScreen.insertScore(SCORE_FIRST, 100, 3));
		RunningGame.run(() -> ScoreScreen.insertScore(SCORE_SECOND, 50, 2));
		// The third slot is empty, so a score of 1 takes it.
		assertEquals(SCORE_THIRD, rankOf(1));

		RunningGame.run(() -> {
			ScoreScreen.resetScores();
			ScoreScreen.loadScores();
		});
		// -1 for every key: the reset removed them rather than writing zeros.
		assertEquals("-1/-1 -1/-1 -1/-1", stored());
		assertEquals(SCORE_FIRST, rankOf(1));
		// Even on an empty table a score of 0 ranks nowhere.
		assertEquals(0, rankOf(0));
	}
}
