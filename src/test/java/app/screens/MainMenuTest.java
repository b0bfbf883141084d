/*
 * Exercises the main menu on a running game: its buttons, the sound toggle and its stored setting,
 * the planet's reaction to a touch and its shader passes, the black hole's pivot, and how pausing
 * and resuming replace the fonts.
 */
package app.screens;

import static org.junit.Assert.*;
import static support.RunningGame.*;

import java.lang.reflect.Proxy;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.BufferUtils;
import com.badlogic.gdx.utils.ObjectMap;

import app.input.BlackHole;
import app.input.PlanetScene;
import locale.DefaultLocaleProvider;

public class MainMenuTest {
	@BeforeClass
	public static void launch() throws Exception {
		start(new DefaultLocaleProvider());
	}

	private static void menu() throws Exception {
		run(() -> game.setScreen(new MainMenuScreen(game)));
	}

	@Test
	public void buttonsOpenTheirScreens() throws Exception {
		menu();
		// Touches at x 640 down the column open play, the ranking and help; (1184, 100) opens the
		// credits.
		touch(640, 271);
		assertTrue(on(() -> game.getScreen() instanceof PlayScreen));
		menu();
		touch(640, 387);
		assertTrue(on(() -> game.getScreen() instanceof ScoreScreen));
		menu();
		touch(640, 503);
		assertTrue(on(() -> game.getScreen() instanceof HelpScreen));
		menu();
		touch(1184, 100);
		assertTrue(on(() -> game.getScreen() instanceof CreditsScreen));
	}

	@Test
	public void soundToggleStopsAndStartsTheMusicAndIsRemembered() throws Exception {
		// Machines without a sound card play nothing: the menu music is one that notes play and stop.
		AtomicBoolean playing = new AtomicBoolean();
		// The proxy goes into SoundBank's tracks under "menu", so playMusic finds it and loads no
		// file.
		ObjectMap<String, Music> tracks = field(game.sound, "tracks");
		run(() -> tracks.put("menu", (Music) Proxy.newProxyInstance(Music.class.getClassLoader(),
				new Class<?>[] { Music.class }, (proxy, method, args) -> {
					if (method.getName().equals("play")) playing.set(true);
					if (method.getName().equals("stop")) playing.set(false);
					// Every other method returns null, which fits void methods such as setLooping.
					return method.getName().equals("isPlaying") ? playing.get() : null;
				})));
		menu();
		assertTrue(on(() -> game.sound.isMusicPlaying("menu")));
		// (96, 100) is the sound toggle; turning it off stops the current track.
		touch(96, 100);
		assertFalse(on(() -> game.sound.isMusicPlaying("menu")));
		// getBoolean defaults to true, so false here must have been stored.
		assertFalse(on(() -> Gdx.app.getPreferences("ColorMultiverseSettings").getBoolean("sound", true)));
		menu();
		// A new menu keeps the music off, since playMusic starts nothing while it is disabled.
		assertFalse(on(() -> game.sound.isMusicPlaying("menu")));
		touch(96, 100);
		assertTrue(on(() -> game.sound.isMusicPlaying("menu")));
		// The default is now false, so true must have been stored.
		assertTrue(on(() -> Gdx.app.getPreferences("ColorMultiverseSettings").getBoolean("sound", false)));
	}

	@Test
	public void aTouchOnThePlanetChangesItsLook() throws Exception {
		menu();
		// field reads the screen's private planet so its texture, colour and shader can be
		// inspected.
		PlanetScene planet = field(on(game::getScreen), "planet");
		Texture texture = on(planet::getTexture);
		Color color = on(() -> planet.getColor().cpy());
		// Either the texture or the colour must differ after the touch.
		touch(1109, 544);
		assertFalse(on(() -> planet.getTexture() == texture && planet.getColor().equals(color)));
	}

	@Test
	public void cloudsAloneAreDrawnPremultiplied() throws Exception {
		menu();
		PlanetScene planet = field(on(game::getScreen), "planet");
		// The mulAplha value each batch drawn with the planet's shader is drawn with.
		List<Float> drawnWith = on(() -> {
			List<Float> values = new ArrayList<>();
			SpriteBatch batch = new SpriteBatch() {
				@Override
				public void flush() {
					int calls = renderCalls;
					super.flush();
					// Skips flushes that drew nothing or used another shader, so each value
					// belongs to one planet draw.
					if (renderCalls == calls || getShader() != planet.shader) return;
					FloatBuffer value = BufferUtils.newFloatBuffer(1);
					// Reads the uniform back from GL after the flush, when it holds what that draw
					// used.
					Gdx.gl.glGetUniformfv(planet.shader.getHandle(), planet.shader.getUniformLocation("mulAplha"), value);
					values.add(value.get(0));
				}
			};
			planet.useBlueAtmosphere();
			batch.begin();
			planet.draw(batch);
			batch.end();
			batch.dispose();
			return values;
		});
		assertEquals("the surface, then the clouds", Arrays.asList(0f, 1f), drawnWith);
	}

	@Test
	public void theBlackHoleSpinsAroundItsPoint() throws Exception {
		menu();
		BlackHole hole = field(on(game::getScreen), "blackHole");
		float[] centre = new float[2];
		Batch batch = (Batch) Proxy.newProxyInstance(Batch.class.getClassLoader(), new Class<?>[] { Batch.class },
				(proxy, method, args) -> {
					// draw(region, x, y, originX, originY, ...): it spins and scales around x + originX, y + originY
					centre[0] = (float) args[1] + (float) args[3];
					centre[1] = (float) args[2] + (float) args[4];
					return null;
				});
		run(() -> hole.draw(batch));
		// Only the last draw call's values are kept; the black hole turns about (50, 220).
		assertArrayEquals(new float[] { 50, 220 }, centre, 0.01f);
	}

	@Test
	public void resumingMakesNewFontsAndFreesTheOld() throws Exception {
		menu();
		BitmapFont old = on(() -> game.titleFont);
		run(() -> {
			game.pause();
			game.resume();
		});
		assertNotSame(old, on(() -> game.titleFont));
		// A texture handle of 0 shows the old font's texture was released.
		assertEquals(0, (int) on(() -> old.getRegion().getTexture().getTextureObjectHandle()));
	}
}
