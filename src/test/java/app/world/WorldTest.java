/*
 * Checks the world's collisions in the running game: bars that are solid only outside a gap and
 * after the first break, a bullet that removes one enemy and scores it, and enemy bodies that
 * block the player. Each test gets a fresh PlayScreen and its World on the game's thread, advances
 * the world with fixed 1/60 s steps, and reaches the world's private enemy list by reflection so
 * it can place enemies or check which are left. Every world call goes through RunningGame, so none
 * of them run alongside a frame.
 */
package app.world;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.math.Rectangle;

import app.screens.PlayScreen;
import game.weapons.Bullet;
import game.weapons.PrimaryBullet;
import locale.DefaultLocaleProvider;
import support.RunningGame;

public class WorldTest {
	/** Always inside the gap: its centre stays within 35%..65% of the 720 height and it is 432 tall. */
	private static final Rectangle IN_GAP = new Rectangle(600, 340, 40, 40);
	private PlayScreen play;
	private World world;

	@BeforeClass
	public static void start() throws Exception {
		RunningGame.start(new DefaultLocaleProvider());
	}

	@Before
	public void newWorld() throws Exception {
		play = RunningGame.on(() -> new PlayScreen(RunningGame.game));
		world = play.getWorld();
	}

	/** Runs the world for the given seconds at 60 steps a second, then drops the enemies it spawned. */
	private void runWorld(float seconds) throws Exception {
		RunningGame.run(() -> {
			// The count is seconds * 60 steps, so 2.5 s gives 150 updates of 1/60 s each.
			for (int i = 0; i < seconds * 60; i++) world.update(1 / 60f);
		});
		// Clearing afterwards leaves only the enemies a test places itself for the rectangles it
		// probes.
		RunningGame.run(enemies()::clear);
	}

	private List<Enemy> enemies() throws ReflectiveOperationException {
		// The list is the world's own object, so adding to it or clearing it changes the live
		// world.
		return RunningGame.field(world, "enemies");
	}

	/** A new enemy standing at (x, y) in this world. */
	private Enemy enemyAt(float x, float y) throws Exception {
		return RunningGame.on(() -> {
			Enemy e = new Enemy(RunningGame.game);
			e.setPositionXY(x, y);
			enemies().add(e);
			return e;
		});
	}

	private boolean collides(Rectangle r) throws Exception {
		return RunningGame.on(() -> world.collides(r));
	}

	@Test
	public void barsAreSolidOnlyOutsideTheGapAndAfterTheFirstBreak() throws Exception {
		Rectangle top = new Rectangle(600, 0, 10, 10);
		Rectangle bottom = new Rectangle(600, 710, 10, 10);
		// At 2.5 s the world is still in its first break, so World.paused holds.
		runWorld(2.5f);
		assertTrue(World.paused);
		assertFalse("bars are not solid during the break", collides(top) || collides(bottom));

		// At 5.5 s in all, the break is over and the bars count.
		runWorld(3);
		assertFalse(World.paused);
		assertFalse("inside the gap", collides(IN_GAP));
		assertTrue("into the top bar", collides(top));
		assertTrue("into the bottom bar", collides(bottom));
	}

	@Test
	public void aBulletKillsOneEnemyAndScoresIt() throws Exception {
		runWorld(4);
		Enemy first = enemyAt(900, 300);
		RunningGame.run(() -> {
			Bullet bullet = new PrimaryBullet(RunningGame.game);
			bullet.getHitBox().setPosition(901, 301);
			world.addBullet(bullet);
		});
		// The collision check is the call that lets the bullet meet the enemy, so the enemy is
		// gone by the next assertion.
		assertFalse(collides(IN_GAP));
		assertFalse("the enemy is gone", enemies().contains(first));
		// Progress grows by the killed enemy's health, and the score by one.
		assertEquals(first.getHealth(), play.getState().progress, 0);
		assertEquals(1, play.getState().score);

		Enemy second = enemyAt(900, 300);
		// Called only for its side effect: a spent bullet must not reach the second enemy.
		collides(IN_GAP);
		assertTrue("the bullet was spent on the first", enemies().contains(second));
		assertEquals(1, play.getState().score);
	}

	@Test
	public void thePlayerCollidesWithAnEnemy() throws Exception {
		runWorld(4);
		Rectangle body = enemyAt(600, 330).getBody();
		// A 20x20 box starting one unit inside the body's lower right corner overlaps it, while
		// one starting one unit past its right edge does not.
		assertTrue(collides(new Rectangle(body.x + body.width - 1, body.y + body.height - 1, 20, 20)));
		assertFalse(collides(new Rectangle(body.x + body.width + 1, body.y, 20, 20)));
	}
}
