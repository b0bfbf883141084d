/*
 * Drives a shake of amplitude 5 over 2.5 s in 0.01 s steps and checks that each offset stays
 * within a bound falling linearly from 5 to 0, that the first 0.2 s reach past half the amplitude,
 * and that past the duration the offset stays put and the duration reads 0.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.badlogic.gdx.math.Vector3;

public class ShakeGeneratorTest {
	@Test
	public void theShakeFadesToNothing() {
		ShakeGenerator.start(5, 2.5f);
		float early = 0;
		float elapsed = 0;
		Vector3 last = null;
		while (elapsed <= 2.5f) {
			Vector3 offset = ShakeGenerator.update(0.01f);
			last = offset.cpy();
			// At 1.25 s the bound is 5 * 1.25 / 2.5 = 2.5, plus 1e-4 of slack for float rounding.
			float bound = 5 * (2.5f - elapsed) / 2.5f + 1e-4f;
			assertTrue("offset " + offset + " at " + elapsed + " s", Math.abs(offset.x) <= bound && Math.abs(offset.y) <= bound);
			if (elapsed < 0.2f) early = Math.max(early, Math.max(Math.abs(offset.x), Math.abs(offset.y)));
			elapsed += 0.01f;
		}
		assertTrue("the shake starts near its full amplitude, max " + early, early > 2.5f);
		assertEquals(2.5f, ShakeGenerator.getDuration(), 0);

		assertTrue("the last offset " + last + " is nearly nothing", last.len() < 0.05f);
		assertEquals("past the duration the offset stays put", last, ShakeGenerator.update(0.01f));
		assertEquals("and the shake is over", 0, ShakeGenerator.getDuration(), 0);
	}
}
