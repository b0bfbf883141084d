package app.screens;

import static org.junit.Assert.*;
import static support.RunningGame.*;

import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.ObjectMap;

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
		ObjectMap<String, Music> tracks = field(game.sound, "tracks");
		run(() -> tracks.put("menu", (Music) Proxy.newProxyInstance(Music.class.getClassLoader(),
				new Class<?>[] { Music.class }, (proxy, method, args) -> {
					if (method.getName().equals("play")) playing.set(true);
					if (method.getName().equals("stop")) playing.set(false);
					return method.getName().equals("isPlaying") ? playing.get() : null;
				})));
		menu();
		assertTrue(on(() -> game.sound.isMusicPlaying("menu")));
		touch(96, 100);
		assertFalse(on(() -> game.sound.isMusicPlaying("menu")));
		assertFalse(on(() -> Gdx.app.getPreferences("ColorMultiverseSettings").getBoolean("sound", true)));
		menu();
		assertFalse(on(() -> game.sound.isMusicPlaying("menu")));
		touch(96, 100);
		assertTrue(on(() -> game.sound.isMusicPlaying("menu")));
		assertTrue(on(() -> Gdx.app.getPreferences("ColorMultiverseSettings").getBoolean("sound", false)));
	}

	@Test
	public void aTouchOnThePlanetChangesItsLook() throws Exception {
		menu();
		PlanetScene planet = field(on(game::getScreen), "titleLabel");
		Texture texture = on(planet::getTexture);
		Color color = on(() -> planet.getColor().cpy());
		touch(1109, 544);
		assertFalse(on(() -> planet.getTexture() == texture && planet.getColor().equals(color)));
	}
}
