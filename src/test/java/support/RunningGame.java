package support;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Buttons;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;

import game.AppGame;
import game.Config;
import game.LocaleProvider;

/**
 * Starts the real game as DesktopLauncher does (one per test JVM), with its preferences in a
 * temporary folder, and runs the test's steps on the game's own thread between frames.
 */
public final class RunningGame {
	public static AppGame game;
	/**
	 * Written by the application thread and read by the test thread, hence volatile.
	 */
	public static volatile Throwable crash;
	private static Thread thread;

	public static AppGame start(LocaleProvider locale) throws Exception {
		// A new folder on each run, so preferences saved by earlier runs do not change what the
		// tests see.
		File prefs = Files.createTempDirectory("prefs").toFile();
		// Released once create() has run, or once the application has failed to start.
		final CountDownLatch created = new CountDownLatch(1);
		// Set before the application thread exists, so create() already sees it.
		AppGame.setLocaleProvider(locale);
		game = new AppGame() {
			@Override
			public void create() {
				super.create();
				created.countDown();
			}
		};
		final Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setWindowedMode(Config.designWidth, Config.designHeight);
		config.setPreferencesConfig(prefs.getAbsolutePath() + "/", FileType.Absolute);
		// Lwjgl3Application runs its loop inside the constructor and returns only when the game
		// stops, so it needs a thread of its own.
		thread = new Thread(() -> {
			try {
				new Lwjgl3Application(game, config);
			} catch (Throwable t) {
				crash = t;
				// Releasing the latch here lets start fail at once instead of waiting the full 60
				// s.
				created.countDown();
			}
		});
		thread.start();
		if (!created.await(60, TimeUnit.SECONDS) || crash != null) {
			throw new AssertionError("the game did not start", crash);
		}
		return game;
	}

	/** Runs the call on the game's thread, after the current frame, and returns its result. */
	public static <T> T on(final Callable<T> call) throws Exception {
		// Slot 0 holds the result; slot 1 holds whatever the call threw.
		final Object[] result = new Object[2];
		final CountDownLatch done = new CountDownLatch(1);
		Gdx.app.postRunnable(() -> {
			try {
				result[0] = call.call();
			} catch (Throwable t) {
				result[1] = t;
			}
			done.countDown();
		});
		// A stopped game never runs the call: after 30 s the test fails, with the crash, if any,
		// as the cause.
		if (!done.await(30, TimeUnit.SECONDS)) {
			throw new AssertionError("the game stopped running", crash);
		}
		if (result[1] instanceof Exception) throw (Exception) result[1];
		// Errors and other throwables come back wrapped, with the original as the cause.
		if (result[1] != null) throw new AssertionError(result[1]);
		@SuppressWarnings("unchecked") T value = (T) result[0];
		return value;
	}

	public static void run(final Runnable step) throws Exception {
		on(() -> {
			step.run();
			return null;
		});
	}

	/** Waits, frame by frame, until the condition (checked on the game's thread) holds. */
	public static void waitFor(String what, BooleanSupplier condition, float seconds) throws Exception {
		long end = System.nanoTime() + (long) (seconds * 1e9);
		// Each check is a round trip to the game's thread, so at least one frame passes between
		// checks, plus 20 ms.
		while (!on(condition::getAsBoolean)) {
			if (System.nanoTime() > end) throw new AssertionError("timed out waiting for " + what, crash);
			Thread.sleep(20);
		}
	}

	/** Lets the game render for a while. */
	public static void frames(float seconds) throws Exception {
		long end = System.nanoTime() + (long) (seconds * 1e9);
		while (System.nanoTime() < end) {
			// Each empty call returns only after the game's thread has run it.
			on(() -> null);
		}
	}

	/** A touch at window pixels (x, y), down then up, through the current input processor. */
	public static void touch(final int x, final int y) throws Exception {
		run(() -> Gdx.input.getInputProcessor().touchDown(x, y, 0, Buttons.LEFT));
		run(() -> Gdx.input.getInputProcessor().touchUp(x, y, 0, Buttons.LEFT));
	}

	public static void key(final int keycode) throws Exception {
		run(() -> Gdx.input.getInputProcessor().keyDown(keycode));
	}

	/** True once the game has stopped, as Gdx.app.exit() makes it. */
	public static boolean exited(float seconds) throws InterruptedException {
		// False if the game is still running when the given seconds are up.
		thread.join((long) (seconds * 1000));
		return !thread.isAlive();
	}

	/** A private field of the game's code. */
	@SuppressWarnings("unchecked")
	public static <T> T field(Object owner, String name) throws ReflectiveOperationException {
		// Finds only fields declared by the object's runtime class, not inherited ones.
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return (T) field.get(owner);
	}

	/** One of the Gdx interfaces that answers `method` itself and passes every other call to the real one. */
	public static <T> T replacing(Class<T> type, T real, String method, Function<Object[], Object> answer) {
		// Methods are matched by name only, so every overload of that name gets the answer.
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type },
				(proxy, m, args) -> m.getName().equals(method) ? answer.apply(args) : m.invoke(real, args)));
	}

	/** Renders a frame with the game's fonts noting what they write, and returns those texts. */
	public static List<String> textsOfAFrame() throws Exception {
		return on(() -> {
			List<String> texts = new ArrayList<>();
			List<Object[]> saved = new ArrayList<>();
			// Each public BitmapFont field of AppGame is swapped for a recording copy that shares
			// the same glyph data and regions.
			for (Field field : AppGame.class.getFields()) {
				if (field.getType() != BitmapFont.class) continue;
				BitmapFont font = (BitmapFont) field.get(game);
				saved.add(new Object[] { field, font });
				// Only these two draw overloads record text.
				field.set(game, new BitmapFont(font.getData(), font.getRegions(), font.usesIntegerPositions()) {
					@Override
					public GlyphLayout draw(Batch batch, CharSequence text, float x, float y) {
						texts.add(text.toString());
						return super.draw(batch, text, x, y);
					}

					@Override
					public GlyphLayout draw(Batch batch, CharSequence text, float x, float y, float width, int align, boolean wrap) {
						texts.add(text.toString());
						return super.draw(batch, text, x, y, width, align, wrap);
					}
				});
			}
			try {
				// The finally puts the real fonts back even if rendering throws.
				game.render();
			} finally {
				for (Object[] pair : saved) ((Field) pair[0]).set(game, pair[1]);
			}
			return texts;
		});
	}

	private RunningGame() {
	}
}
