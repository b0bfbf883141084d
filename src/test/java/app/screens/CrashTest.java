/*
 * Drives a running game through crashes: an enemy placed on the ship ends the round in a
 * GameOverScreen, which stores the score in the top-three table and offers back or replay while
 * lives remain.
 */
package app.screens;

import static org.junit.Assert.*;
import static support.RunningGame.*;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.Gdx;

import app.world.Enemy;
import locale.DefaultLocaleProvider;

public class CrashTest {
	@BeforeClass
	public static void launch() throws Exception {
		start(new DefaultLocaleProvider());
		// The game always passes through the menu, which registers the tweens that move the enemies.
		run(() -> game.setScreen(new MainMenuScreen(game)));
	}

	/**
	 * Opens a new PlayScreen whose progress the crash stores as its score.
	 */
	private static PlayScreen play(float progress) throws Exception {
		PlayScreen play = on(() -> new PlayScreen(game));
		run(() -> {
			game.setScreen(play);
			play.getState().progress = progress;
		});
		return play;
	}

	/** An enemy meets the ship; once the game over shows, it is taken away. */
	private static void crash(PlayScreen play) throws Exception {
		List<Enemy> enemies = field(play.getWorld(), "enemies");
		run(() -> {
			Enemy enemy = new Enemy(game);
			enemy.setPosition(play.getPlayer().getPosition().cpy());
			enemies.add(enemy);
		});
		waitFor("the game over", () -> game.getScreen() instanceof GameOverScreen, 3);
		// Cleared afterwards so the same PlayScreen can be replayed without colliding again.
		run(enemies::clear);
	}

	private static int stored(String key) throws Exception {
		return on(() -> Gdx.app.getPreferences("score_file").getInteger(key, -1));
	}

	@Test
	public void crashCostsALifeRanksAPlacingScoreAndShowsTheGameOver() throws Exception {
		run(() -> {
			ScoreScreen.openPrefs();
			ScoreScreen.resetScores();
			ScoreScreen.loadScores();
			// Table before the crash: 1000/5, 300/3, 100/1; progress 500 ranks second, shifting
			// 300 to third and dropping 100.
			ScoreScreen.insertScore(ScoreScreen.SCORE_FIRST, 100, 1);
			ScoreScreen.insertScore(ScoreScreen.SCORE_FIRST, 300, 3);
			ScoreScreen.insertScore(ScoreScreen.SCORE_FIRST, 1000, 5);
		});
		PlayScreen play = play(500);
		crash(play);
		assertEquals(2, play.getState().lives);
		assertEquals(1000, stored("score_first"));
		assertEquals(500, stored("score_second"));
		// The crashed game was still on level 0.
		assertEquals(0, stored("level_second"));
		assertEquals(300, stored("score_third"));
		touch(512, 360); // back
		assertTrue(on(() -> game.getScreen() instanceof MainMenuScreen));

		// 50 is below the third score, 300, so the table is left as it was.
		crash(play(50));
		assertEquals(300, stored("score_third"));
	}

	@Test
	public void replayResumesTheSameGameWhileLivesAreLeft() throws Exception {
		PlayScreen play = play(0);
		crash(play);
		touch(768, 360); // replay
		assertSame(play, on(game::getScreen));
		// With one life left, the next crash reaches zero and replay no longer returns to play.
		run(() -> play.getState().lives = 1);
		crash(play);
		assertEquals(0, play.getState().lives);
		touch(768, 360);
		assertTrue(on(() -> game.getScreen() instanceof GameOverScreen));
	}
}
