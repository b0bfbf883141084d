/*
 * Runs the main menu. The constructor lays out the buttons and decorations, render draws them with
 * the shared batch each frame, and touchDown sends taps to the credits, play, ranking and help
 * screens, the sound toggle, a planet restyle or app exit. The sound choice lives in the static
 * soundEnabled, which is loaded from and saved to the preference store and applied to the game's
 * music. Once a second, render spawns a ship that tweens between two off-screen points; these
 * floaters collect in a list that is drawn with additive blending and cleared when the screen
 * hides.
 */
package app.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.TimeUtils;

import aurelienribon.tweenengine.Tween;

import app.input.BlackHole;
import app.input.PlanetScene;
import app.input.TitleBanner;
import app.render.PathAccessor;
import app.render.SpriteAccessor;
import app.world.Player;
import app.world.Ship;

import game.AppGame;
import game.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MainMenuScreen implements Screen, com.badlogic.gdx.InputProcessor
{
	private final AppGame game;
	private GlyphLayout layout;
	private Sprite background;
	private Sprite playButton;
	private Sprite rankingButton;
	private Sprite helpButton;
	private final PlanetScene planet;
	private Sprite exitButton;
	private Texture soundOnIcon;
	private Texture soundOffIcon;
	private Sprite soundToggle;
	private final Sprite infoButton;
	private BlackHole blackHole;
	private Random random;

	/**
	 * Nanosecond timestamp of the last floater spawn; refreshSoundIcon also resets it.
	 */
	private long lastSpawnTime = 0;

	private TitleBanner titleBanner;

	/**
	 * Grows by one ship per spawn and is cleared only in hide.
	 */
	private List<Player> floaters;
	
	public MainMenuScreen(AppGame game)
	{
		this.game = game;
		// The menu takes all input for itself, replacing the processor of the screen before it.
		Gdx.input.setInputProcessor(this);

		random = new Random();

		float centerX = AppGame.screenWidth / 2f;

		layout = new GlyphLayout();

		background = game.assets.loadSprite("data/gfx/menu/main_menu.jpg");
		background.setSize(AppGame.screenWidth, AppGame.screenHeight);
		background.setPosition(0, 0);
		background.flip(false, false);

		titleBanner = new TitleBanner(game);

		playButton = game.assets.loadSprite("data/gfx/menu/button.png");
		float buttonWidth = playButton.getWidth();
		float buttonHeight = playButton.getHeight();
		playButton.setSize(buttonWidth, buttonHeight);
		// Buttons keep the texture's own size. Play sits at 31% of the height, and each following
		// button starts 20 units past the far edge of the one before. For example, 100-high
		// buttons on a 720-high screen put play at 223.2, ranking at 343.2 and help at 463.2.
		playButton.setPosition(centerX - (buttonWidth / 2f), AppGame.screenHeight * 0.31f);

		rankingButton = game.assets.loadSprite("data/gfx/menu/button.png");
		rankingButton.setSize(buttonWidth, buttonHeight);
		rankingButton.setPosition(centerX - (buttonWidth / 2f), playButton.getY() + playButton.getHeight() + 20);

		helpButton = game.assets.loadSprite("data/gfx/menu/button.png");
		helpButton.setSize(buttonWidth, buttonHeight);
		helpButton.setPosition(centerX - (buttonWidth / 2f), rankingButton.getY() + rankingButton.getHeight() + 20);

		soundOnIcon  = game.assets.loadTexture("data/gfx/menu/btn_sound_on.png");
		soundOffIcon = game.assets.loadTexture("data/gfx/menu/btn_sound_off.png");

		soundToggle = new Sprite(soundOnIcon);
		soundToggle.setSize(128f, 128f);
		soundToggle.setPosition(AppGame.screenWidth * 0.025f, AppGame.screenHeight * 0.05f);
		soundToggle.flip(false, true);

		infoButton = game.assets.loadSprite("data/gfx/menu/btn_info.png");
		infoButton.setSize(128f, 128f);
		// Right-aligned at 0.975 of the width minus its 128 size, which leaves a 2.5% margin. For
		// example, x = 1120 on a 1280-wide screen.
		infoButton.setPosition(AppGame.screenWidth * 0.975f - 128, AppGame.screenHeight * 0.05f);

		exitButton = game.assets.loadSprite("data/gfx/menu/btn_exit.png");
		exitButton.setSize(128f, 128f);
		exitButton.setPosition(AppGame.screenWidth * 0.025f, AppGame.screenHeight * 0.25f);

		planet = new PlanetScene(game);
		planet.setScale(0.75f);
		// Placed at two thirds of the width and 40% of the height, for example (853.3, 288) on
		// 1280x720.
		planet.setPosition(AppGame.screenWidth / 1.5f, AppGame.screenHeight / 2.5f);

		floaters = new ArrayList<Player>();

		// Accessors are registered globally with the tween engine so Tween.to can animate Sprite
		// and Ship objects. Each new menu registers them again.
		Tween.registerAccessor(Sprite.class, new SpriteAccessor());
		Tween.registerAccessor(Ship.class, new PathAccessor());

		blackHole = new BlackHole(game);
		blackHole.setPosition(50f, 220f);

		// At this point soundEnabled still holds its previous value (false before any load), and
		// loadSoundSetting right after sets the real icon. This call also starts the spawn timer,
		// so the first floater appears one second after construction.
		refreshSoundIcon();

		loadSoundSetting();
		// The music switch follows the stored setting. The menu track starts only if it is not
		// already playing, so coming back from another screen does not restart it.
		game.sound.setMusicEnabled(soundEnabled);
		if (!game.sound.isMusicPlaying("menu"))
		{
			game.sound.playMusic("menu", true);
		}
	}

	// Spawns a ship that flies between two random points outside the screen
	private void spawnFloater()
	{
		Player ship = new Player(this.game);

		// Edges 0 and 1 put the point 200 design units beyond y = 0 or beyond designHeight, with x
		// drawn from [-w/2, 3w/2). Edges 2 and 3 do the same beyond x = 0 or designWidth. For
		// example, designWidth 720 gives x in [-360, 1079].
		int edge = random.nextInt(4);
		int x = 0;
		int y = 0;

		switch (edge)
		{
			case 0:
				x = random.nextInt(Config.designWidth * 2) - Config.designWidth / 2;
				y = -200;
				break;
			case 1:
				x = random.nextInt(Config.designWidth * 2) - Config.designWidth / 2;
				y = Config.designHeight + 200;
				break;
			case 2:
				x = -200;
				y = random.nextInt(Config.designHeight * 2) - Config.designHeight / 2;
				break;
			case 3:
				x = Config.designWidth + 200;
				y = random.nextInt(Config.designHeight * 2) - Config.designHeight / 2;
				break;
		}

		Vector2 start = new Vector2(x, y);

		// The end edge is drawn independently of the start. When both land on the same edge, the
		// whole path stays off-screen.
		edge = random.nextInt(4);
		x = 0;
		y = 0;

		switch (edge)
		{
			case 0:
				x = random.nextInt(Config.designWidth * 2) - Config.designWidth / 2;
				y = -200;
				break;
			case 1:
				x = random.nextInt(Config.designWidth * 2) - Config.designWidth / 2;
				y = Config.designHeight + 200;
				break;
			case 2:
				x = -200;
				y = random.nextInt(Config.designHeight * 2) - Config.designHeight / 2;
				break;
			case 3:
				x = Config.designWidth + 200;
				y = random.nextInt(Config.designHeight * 2) - Config.designHeight / 2;
				break;
		}

		Vector2 end = new Vector2(x, y);

		// The angle comes from the pair (end, start). The ship is then placed at start, and a
		// tween of type 1 with duration 10 moves it to end on the game's tween manager.
		ship.setAngle(PathAccessor.angleBetween(end, start));

		ship.setPosition(start);
		Tween.to(ship, 1, 10f).target(end.x, end.y).start(game.tweenManager);
		floaters.add(ship);
	}

	/**
	 * Static, so every menu instance shares the setting and it survives screen changes; each
	 * constructor reloads it from preferences.
	 */
	static boolean soundEnabled;

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean keyDown(int keycode)
	{
		// Back or escape exits the app, but the key is still reported as unhandled.
		if (keycode == Input.Keys.BACK || keycode == Input.Keys.ESCAPE)
		{
			Gdx.app.exit();
		}
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button)
	{
		Vector2 touchPoint = new Vector2(screenX, screenY);
		// Window coordinates go through the viewport into the sprites' world space and are
		// truncated to whole units.
		game.viewport.unproject(touchPoint);
		int touchX = (int)touchPoint.x;
		int touchY = (int)touchPoint.y;
		// Only the first rectangle in this order that contains the point acts.
		if (infoButton.getBoundingRectangle().contains(touchX, touchY))
		{
			game.setScreen(new CreditsScreen(game));
		}
		else if (soundToggle.getBoundingRectangle().contains(touchX, touchY))
		{
			// Flips the shared flag, applies it to the music, restarts the menu track when turning
			// sound on, and saves the choice at once.
			soundEnabled = !soundEnabled;
			game.sound.setMusicEnabled(soundEnabled);
			if (soundEnabled)
				game.sound.playMusic("menu", true);
			saveSoundSetting();
		}
		else if (playButton.getBoundingRectangle().contains(touchX, touchY))
		{
			game.setScreen(new PlayScreen(game));
		}
		else if (rankingButton.getBoundingRectangle().contains(touchX, touchY))
		{
			game.setScreen(new ScoreScreen(game));
		}
		else if (helpButton.getBoundingRectangle().contains(touchX, touchY))
		{
			game.setScreen(new HelpScreen(game));
		}
		else if (planet.getBoundingRectangle().contains(touchX, touchY))
		{
			planet.randomizeLook();
		}
		else if (exitButton.getBoundingRectangle().contains(touchX, touchY))
		{
			Gdx.app.exit();
		}
		// Runs after every touch, hit or not. It updates the toggle icon from soundEnabled and
		// restarts the one-second spawn timer.
		refreshSoundIcon();
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public void render(float delta)
	{
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		game.batch.begin();
			// The background is tinted blue every frame before it is drawn.
			background.setColor(Color.BLUE);
			background.draw(game.batch);

			planet.draw(game.batch);

			blackHole.draw(game.batch);

			playButton.draw(game.batch);
			rankingButton.draw(game.batch);
			helpButton.draw(game.batch);
			soundToggle.draw(game.batch);
			if (Config.SHOW_EXIT_BUTTON)
				exitButton.draw(game.batch);
			infoButton.draw(game.batch);

			float buttonHeight = playButton.getHeight();

			String text = game.settings.translate("Play");
			layout.setText(game.buttonFont, text);
			// Labels are centred on the screen and vertically on their button: y = button y + half
			// button height - half text height. For example, 223.2 + 50 - 15 = 258.2.
			game.buttonFont.draw(game.batch, text, (AppGame.screenWidth / 2f) - (layout.width / 2f), playButton.getY() + (buttonHeight / 2f) - (layout.height / 2f));

			text = game.settings.translate("Ranking");
			layout.setText(game.buttonFont, text);
			game.buttonFont.draw(game.batch, text, (AppGame.screenWidth / 2f) - (layout.width / 2f), rankingButton.getY() + (buttonHeight / 2f) - (layout.height / 2f));

			text = game.settings.translate("Help");
			layout.setText(game.buttonFont, text);
			game.buttonFont.draw(game.batch, text, (AppGame.screenWidth / 2f) - (layout.width / 2f), helpButton.getY() + (buttonHeight / 2f) - (layout.height / 2f));

			// The banner advances by delta and then draws over the buttons.
			titleBanner.update(delta);
			titleBanner.render(game.batch);

			// The current blend factors are saved so the additive mode used for the ships can be
			// undone.
			int srcFunc = game.batch.getBlendSrcFunc();
			int destFunc = game.batch.getBlendDstFunc();
			// additive blending for the floating ships
			game.batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);

			// Ships are drawn with additive blending, so overlapping ones brighten.
			for (int i = 0; i < floaters.size(); i++)
			{
				floaters.get(i).render(game.batch);
			}

			// The blend is restored before end, so whatever draws next with this shared batch uses
			// the original setting.
			game.batch.setBlendFunction(srcFunc, destFunc);

		game.batch.end();

		game.batch.begin();
			game.batch.setBlendFunction(srcFunc, destFunc);
		game.batch.end();

		// Once more than one second (1e9 ns) has passed since the last spawn or touch, a floater
		// is added and the timer restarts.
		if (TimeUtils.timeSinceNanos(lastSpawnTime) > 1000000000L)
		{
			spawnFloater();
			lastSpawnTime = TimeUtils.nanoTime();
		}
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void resume()
	{
		// On resume the planet and the black hole are reset.
		planet.reset();
		blackHole.reset();
		Gdx.app.log("MainMenuScreen", "resume");
	}

	@Override
	public void show()
	{
	}

	@Override
	public void hide()
	{
		// Resettare la lista
		floaters.clear();
		Gdx.app.log("players", "Clear");
	}

	@Override
	public void pause() {
	}

	@Override
	public void dispose() {
	}

	void loadSoundSetting()
	{
		// Reads the key "sound" from the settings preference store. A missing key defaults to on,
		// so a first launch has music.
		Preferences p = Gdx.app.getPreferences("ColorMultiverseSettings");
		soundEnabled = p.getBoolean("sound", true);
		soundToggle.setRegion(soundEnabled ? soundOnIcon : soundOffIcon);
	}

	void refreshSoundIcon()
	{
		lastSpawnTime = TimeUtils.nanoTime();
		// Shows the on or off icon to match the shared flag.
		soundToggle.setRegion(soundEnabled ? soundOnIcon : soundOffIcon);
	}

	void saveSoundSetting()
	{
		Preferences p = Gdx.app.getPreferences("ColorMultiverseSettings");
		p.putBoolean("sound", soundEnabled);
		// flush writes the change to storage at once, so it survives the app being closed.
		p.flush();
	}

}
