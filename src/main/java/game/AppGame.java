package game;

import java.util.Random;

import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.utils.BufferUtils;

import app.render.FpsOverlay;
import app.render.HsvColors;
import app.screens.MainMenuScreen;
import app.screens.SplashScreen;

import gfx.Effects;
import services.Analytics;
import services.SoundBank;
import input.InputHandler;

import i.k_2;
import i.l_2;

import j.j_2;

import k.o_2;

import s.u_2;

import viewport.FixedScalingViewport;
import viewport.Viewport;

/**
 * This class is the main game class. It creates the resources shared by the screens
 * and switches between the screens of the game.
 */
public class AppGame extends d.h_2 {

	/** Screen width in pixels - design resolution (not physical resolution!) */
	public static float screenWidth;
	/** Screen height in pixels - design resolution (not physical resolution!) */
	public static float screenHeight;
	public k.p_2 batch;
	public j_2 background;
	public Effects fx;
	/** Various fonts used by the screens in scaled format. */
	public j.b_2 titleFont;
	public j.b_2 subtitleFont;
	public j.b_2 smallFont;
	public j.b_2 tinyFont;
	public j.b_2 creditsFont;
	public j.b_2 buttonFont;
	/** Camera of the game. */
	public LevelScreen levelScreen;
	public SoundBank sound;
	public Analytics analytics;
	public InputHandler inputHandler;
	public Viewport viewport;
	private FpsOverlay effects;

	/** Provides the localized texts. */
	public Settings settings = null;

	public static i.b_2 randomColor() {
		Random rnd = new Random();
		i.b_2 c = HsvColors.fromHsv(rnd.nextFloat() * 360.0f, 90.0f, 100.0f) ;
		// Alpha is forced to 1 so every random color is opaque.
		c.d = 1.0f; // global alpha
		return c;
	}
	
	// Parental gate support
	private static DialogHandler dialogHandler;

	/**
	 * If you have set a locale provider this method will return that provider object
	 * @return the locale provider, or null if none was set
	 */
	public static LocaleProvider getLocaleProvider() {
		// Null until setLocaleProvider is called.
		return localeProvider;
	}

	/**
	 * Supplies the locale name of the platform the game is running on.
	 */
	private static LocaleProvider localeProvider;

	/** Generates the fonts, sized relative to the screen width. */
	private void loadFonts() {
		h.a_2 fontFile = d.i_2.a.s().b("data/gfx/moonhouse.ttf");

		// Create a generator
		FreeTypeFontGenerator generator = new FreeTypeFontGenerator(fontFile);
		FreeTypeFontGenerator.FreeTypeFontParameter fontParameters = new FreeTypeFontGenerator.FreeTypeFontParameter();
		// Font sizes follow the design width, e.g. 1280 / 18 = 71 pixels for the title.
		fontParameters.a = (int) (screenWidth / 18);
		fontParameters.d = i.b_2.e;
		fontParameters.w = true;
		fontParameters.g = 0.f;
		fontParameters.h =  i.b_2.l;
		fontParameters.k = 3;
		fontParameters.l = 3;
		fontParameters.m = i.b_2.n("#8ac2d5");
		// Create the title font
		titleFont = generator.y(fontParameters);

		// The same parameter object is reused, so fields not reassigned carry over from the title
		// font.
		fontParameters.a = (int) (screenWidth / 20);
		fontParameters.d =  new i.b_2(1, 1, 1, 1);
		subtitleFont = generator.y(fontParameters);

        fontParameters.a = (int) (screenWidth / 36);
        fontParameters.d = new i.b_2(1, 1, 1, 1);
        smallFont = generator.y(fontParameters);

        fontParameters.a = (int) (screenWidth / 36);
        fontParameters.d = new i.b_2(1, 1, 1, 1);
        tinyFont = generator.y(fontParameters);

		// 1280 / 70 = 18 pixels.
		fontParameters.a = (int) (screenWidth / 70);
		fontParameters.d = new i.b_2(1, 1, 1, 1);
		buttonFont = generator.y(fontParameters);
		buttonFont.m(i.b_2.e);

		// 1280 / 10 = 128 pixels. g, k and l are changed last, so they affect only this font.
		fontParameters.a = (int) (screenWidth / 10);
		fontParameters.d = new i.b_2(1, 1, 1, 1);
		fontParameters.g = 0f;
		fontParameters.k = 0;
		fontParameters.l = 0;
		creditsFont = generator.y(fontParameters);

		generator.a();
	}

	/**
	 * Creates all the objects the game needs.
	 */
	@Override
	public void e() {

		// Loaded first; the parental gate texts are translated through it.
		settings = Settings.load();
		
		/** 2D Graphics */
		batch = new k.p_2();
		o_2.u = false;
		/** Size of our virtual desktop (or canvas) */
		screenWidth = Config.designWidth;
		screenHeight = Config.designHeight;

		/** SoundManager */
		sound = new SoundBank();
		analytics = new Analytics();
		inputHandler = new InputHandler();

		fx = new Effects();
		background = new j_2();

		levelScreen = new LevelScreen(this);
		// The camera is sized to the design resolution before the viewport wraps it.
		levelScreen.f(true, screenWidth, screenHeight);
		viewport = new FixedScalingViewport(screenWidth, screenHeight, levelScreen);
		levelScreen.e();
		viewport.apply();

		batch.R(levelScreen.f);
		effects = new FpsOverlay();

		/** Fonts */
		loadFonts();

		// The first screen opens only after the fonts and shared resources exist.
		g(new SplashScreen(this));
	}

	@Override
	public void a() {
		/** 2D Graphics */
		batch.a();
		background.a();
		/** SoundManager */
		sound.dispose();
		analytics.dispose();
		inputHandler.dispose();

		/** Fonts */
		titleFont.a();
		subtitleFont.a();
		smallFont.a();
		tinyFont.a();
		creditsFont.a();
		effects.dispose();
	}

	/**
	 * Calls the superclass and generates the fonts again.
	 */
	@Override
	public void b() {
		super.b();
		// Fonts are generated again after the superclass call.
		loadFonts();
	}

	@Override
	public void c() {
		super.c();
	}

	@Override
	public void d(int width, int height) {
		// Only the viewport and overlay react to window size; font sizes follow the design width.
		viewport.update(width, height);
		effects.resize(width, height);
	}

	@Override
	public void f() {
		d.i_2.g.a0(0.0F, 0.0F, 0.0F, 1.0F);
		// clear the color buffer
		d.i_2.g.H(16384);
		batch.R(levelScreen.f);
		background.R(levelScreen.f);
		effects.update();
		levelScreen.e();
		super.f();
		background.K();
		viewport.apply();
		background.e();
		fx.update(d.i_2.b.k());
		// The overlay is drawn last, so it sits on top of the screen while paused.
		if (Config.paused) {
			effects.render();
		}
	}

	/** Switches to the main menu screen. */
	public void openLevelSelect() {
		g(new MainMenuScreen(this));
	}


	/** Called when a link needs to be opened - this automatically adds some tracking parameters.
	 */
	public boolean openTrackedUrl(String targetUrl) {
		// The query string is appended as is, so targetUrl is expected to carry none.
		targetUrl += "?from=ColorMultiversGame&ver=1.2.242";
		return d.i_2.f.a(targetUrl);
	}
	
	/**
	 * Asks for parental permission through the dialog handler, if one is set, before opening the link
	 * @param targetUrl link to open
	 * @return whether the link was opened
	 */
	public boolean requestParentalGate(String targetUrl) {
		final String url = targetUrl;
		// The one-element array lets the anonymous callback write the result.
		final boolean[] launched = new boolean[] { false };
		if (dialogHandler != null) {
			final String text = "42 + 33 = ?";
			dialogHandler.showDialog(
					settings.translate("Parental permission is requred to continue"),
					text, settings.translate("Continue"), settings.translate("Cancel"), true,
					new ConfirmCallback() {

						@Override
						public void onConfirm() {
							launched[0] = openTrackedUrl(url);
						}

					});
			// True only if the handler called onConfirm before showDialog returned.
			return launched[0];
		}
		
		// Without a dialog handler the link opens directly, with no gate.
		return openTrackedUrl(url);
	}

	/** Reads the frame buffer and writes it to a PNG file. */
	public void saveScreenshot() {
		// Captures the whole window at 4 bytes per pixel, matching RGBA8888 below.
		byte[] pixels = u_2.a(0, 0, d.i_2.b.g(), d.i_2.b.f(), true);

		// this loop makes sure the whole screenshot is opaque and looks exactly like what the user is seeing
		for(int i = 4; i <= pixels.length; i += 4) {
			pixels[i - 1] = (byte) 255;
		}

		// Copy the pixels into an image and write it as PNG
		k_2 pixmap = new k_2(d.i_2.b.g(), d.i_2.b.f(), k_2.c_2.RGBA8888);
		// The pixmap has the captured size, so pixels.length bytes fill it exactly.
		BufferUtils.copy(pixels, 0, pixmap.Z(), pixels.length);
		l_2.b(d.i_2.e.e("ColorMultiverse_Screenshot.png"), pixmap);
		pixmap.a(); // release the image
	}

	public static void setLocaleProvider(LocaleProvider provider) {
		localeProvider = provider;
	}
	
	public static void setDialogHandler(DialogHandler provider) {
		dialogHandler = provider;
	}
}
