package game;

import java.util.Random;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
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

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import com.badlogic.gdx.utils.ScreenUtils;

import aurelienribon.tweenengine.TweenManager;

import viewport.FixedScalingViewport;
import viewport.Viewport;

/**
 * This class is the main game class. It creates the resources shared by the screens
 * and switches between the screens of the game.
 */
public class AppGame extends Game {

	/** Screen width in pixels - design resolution (not physical resolution!) */
	public static float screenWidth;
	/** Screen height in pixels - design resolution (not physical resolution!) */
	public static float screenHeight;
	/** Size of a ship in design pixels, times ten. */
	public static float scale;
	public SpriteBatch batch;
	public ShapeRenderer shapeRenderer;
	public SpriteBatch background;
	public Effects fx;
	public TweenManager tweenManager;
	public Assets assets;
	public Color backgroundColor = Color.WHITE;
	/** Various fonts used by the screens in scaled format. */
	public BitmapFont titleFont;
	public BitmapFont subtitleFont;
	public BitmapFont smallFont;
	public BitmapFont tinyFont;
	public BitmapFont creditsFont;
	public BitmapFont buttonFont;
	/** Camera of the game. */
	public LevelScreen camera;
	public SoundBank sound;
	public Analytics analytics;
	public InputHandler inputHandler;
	public Viewport viewport;
	private FpsOverlay fpsOverlay;

	/** Provides the localized texts. */
	public Settings settings = null;

	public static Color randomColor() {
		Random rnd = new Random();
		Color c = HsvColors.fromHsv(rnd.nextFloat() * 360.0f, 90.0f, 100.0f) ;
		// Alpha is forced to 1 so every random color is opaque.
		c.a = 1.0f; // global alpha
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
		FileHandle fontFile = Gdx.app.getFiles().internal("data/gfx/moonhouse.ttf");

		// Create a generator
		FreeTypeFontGenerator generator = new FreeTypeFontGenerator(fontFile);
		// Each font fits one texture page: libGDX 1.11 gives some glyphs the wrong page when they overflow.
		FreeTypeFontGenerator.setMaxTextureSize(2048);
		FreeTypeFontGenerator.FreeTypeFontParameter fontParameters = new FreeTypeFontGenerator.FreeTypeFontParameter();
		// Font sizes follow the design width, e.g. 1280 / 18 = 71 pixels for the title.
		fontParameters.size = (int) (screenWidth / 18);
		fontParameters.color = Color.WHITE;
		fontParameters.flip = true;
		fontParameters.borderWidth = 0.f;
		fontParameters.borderColor =  Color.BLUE;
		fontParameters.shadowOffsetX = 3;
		fontParameters.shadowOffsetY = 3;
		fontParameters.shadowColor = Color.valueOf("#8ac2d5");
		// Create the title font
		titleFont = generator.generateFont(fontParameters);

		// The same parameter object is reused, so fields not reassigned carry over from the title
		// font.
		fontParameters.size = (int) (screenWidth / 20);
		fontParameters.color =  new Color(1, 1, 1, 1);
		subtitleFont = generator.generateFont(fontParameters);

        fontParameters.size = (int) (screenWidth / 36);
        fontParameters.color = new Color(1, 1, 1, 1);
        smallFont = generator.generateFont(fontParameters);

        fontParameters.size = (int) (screenWidth / 36);
        fontParameters.color = new Color(1, 1, 1, 1);
        tinyFont = generator.generateFont(fontParameters);

		// 1280 / 70 = 18 pixels.
		fontParameters.size = (int) (screenWidth / 70);
		fontParameters.color = new Color(1, 1, 1, 1);
		buttonFont = generator.generateFont(fontParameters);
		buttonFont.setColor(Color.WHITE);

		// 1280 / 10 = 128 pixels. g, k and l are changed last, so they affect only this font.
		fontParameters.size = (int) (screenWidth / 10);
		fontParameters.color = new Color(1, 1, 1, 1);
		fontParameters.borderWidth = 0f;
		fontParameters.shadowOffsetX = 0;
		fontParameters.shadowOffsetY = 0;
		creditsFont = generator.generateFont(fontParameters);

		generator.dispose();
	}

	private void disposeFonts() {
		titleFont.dispose();
		subtitleFont.dispose();
		smallFont.dispose();
		tinyFont.dispose();
		buttonFont.dispose();
		creditsFont.dispose();
	}

	/**
	 * Creates all the objects the game needs.
	 */
	@Override
	public void create() {

		// Loaded first; the parental gate texts are translated through it.
		settings = Settings.load();
		
		/** 2D Graphics */
		batch = new SpriteBatch();
		shapeRenderer = new ShapeRenderer();
		ShaderProgram.pedantic = false;
		/** Size of our virtual desktop (or canvas) */
		screenWidth = Config.designWidth;
		screenHeight = Config.designHeight;
		// A ship a tenth of the height fits well inside the bars' gap, 0.6 of the height.
		scale = screenHeight;

		/** SoundManager */
		sound = new SoundBank();
		analytics = new Analytics();
		inputHandler = new InputHandler();

		fx = new Effects();
		tweenManager = new TweenManager();
		assets = new Assets();
		background = new SpriteBatch();

		camera = new LevelScreen(this);
		// The camera is sized to the design resolution before the viewport wraps it.
		camera.setToOrtho(true, screenWidth, screenHeight);
		viewport = new FixedScalingViewport(screenWidth, screenHeight, camera);
		camera.update();
		viewport.apply();

		batch.setProjectionMatrix(camera.combined);
		fpsOverlay = new FpsOverlay();

		/** Fonts */
		loadFonts();

		// The first screen opens only after the fonts and shared resources exist.
		setScreen(new SplashScreen(this));
	}

	@Override
	public void dispose() {
		/** 2D Graphics */
		batch.dispose();
		shapeRenderer.dispose();
		background.dispose();
		/** SoundManager */
		sound.dispose();
		analytics.dispose();
		inputHandler.dispose();
		assets.dispose();

		/** Fonts */
		disposeFonts();
		fpsOverlay.dispose();
	}

	/**
	 * Calls the superclass and generates the fonts again.
	 */
	@Override
	public void resume() {
		super.resume();
		// Fonts are generated again after the superclass call, in place of the old ones.
		disposeFonts();
		loadFonts();
	}

	@Override
	public void pause() {
		super.pause();
	}

	@Override
	public void resize(int width, int height) {
		// Only the viewport and overlay react to window size; font sizes follow the design width.
		viewport.update(width, height);
		fpsOverlay.resize(width, height);
	}

	@Override
	public void render() {
		Gdx.gl.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		batch.setProjectionMatrix(camera.combined);
		shapeRenderer.setProjectionMatrix(camera.combined);
		background.setProjectionMatrix(camera.combined);
		fpsOverlay.update();
		camera.update();
		super.render();
		background.begin();
		viewport.apply();
		background.end();
		fx.update(Gdx.graphics.getDeltaTime());
		inputHandler.act(Gdx.graphics.getDeltaTime());
		tweenManager.update(Gdx.graphics.getDeltaTime());
		// The overlay is drawn last, so it sits on top of the screen while paused.
		if (Config.paused) {
			fpsOverlay.renderFps();
		}
	}

	/** Switches to the main menu screen. */
	public void openMainMenu() {
		setScreen(new MainMenuScreen(this));
	}


	/** Called when a link needs to be opened - this automatically adds some tracking parameters.
	 */
	public boolean openTrackedUrl(String targetUrl) {
		// The query string is appended as is, so targetUrl is expected to carry none.
		targetUrl += "?from=ColorMultiversGame&ver=1.2.242";
		return Gdx.net.openURI(targetUrl);
	}
	
	/**
	 * Asks for parental permission through the dialog handler, if one is set, before opening the link
	 * @param targetUrl link to open
	 * @return whether the link was opened
	 */
	public boolean requestParentalGate(String targetUrl) {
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
							launched[0] = openTrackedUrl(targetUrl);
						}

					});
			// True only if the handler called onConfirm before showDialog returned.
			return launched[0];
		}
		
		// Without a dialog handler the link opens directly, with no gate.
		return openTrackedUrl(targetUrl);
	}

	/** Reads the frame buffer and writes it to a PNG file. */
	public void saveScreenshot() {
		// Captures the whole window at 4 bytes per pixel, matching RGBA8888 below.
		byte[] pixels = ScreenUtils.getFrameBufferPixels(0, 0, Gdx.graphics.getBackBufferWidth(), Gdx.graphics.getBackBufferHeight(), true);

		// this loop makes sure the whole screenshot is opaque and looks exactly like what the user is seeing
		for(int i = 4; i <= pixels.length; i += 4) {
			pixels[i - 1] = (byte) 255;
		}

		// Copy the pixels into an image and write it as PNG
		Pixmap pixmap = new Pixmap(Gdx.graphics.getBackBufferWidth(), Gdx.graphics.getBackBufferHeight(), Pixmap.Format.RGBA8888);
		// The pixmap has the captured size, so pixels.length bytes fill it exactly.
		BufferUtils.copy(pixels, 0, pixmap.getPixels(), pixels.length);
		PixmapIO.writePNG(Gdx.files.external("ColorMultiverse_Screenshot.png"), pixmap);
		pixmap.dispose(); // release the image
	}

	public static void setLocaleProvider(LocaleProvider provider) {
		localeProvider = provider;
	}
	
	public static void setDialogHandler(DialogHandler provider) {
		dialogHandler = provider;
	}
}
