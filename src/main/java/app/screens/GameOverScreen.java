/*
 * Shows the end of a run over the still-moving world of the play screen that created it. The
 * constructor makes this screen the input processor, copies progress, score and lives once from
 * the play screen's state, and starts an explosion at the player's position. Render keeps
 * advancing enemies and bullets, then draws the HUD with the copied values, the explosion and the
 * buttons. Tapping back opens a new main menu. Tapping replay, which works only while lives
 * remain, resets the player and returns to the same play screen instance.
 */
package app.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;

import app.world.Hud;
import app.world.World;

import game.AppGame;
import game.Config;

public class GameOverScreen implements Screen, com.badlogic.gdx.InputProcessor
{
	private final AppGame game;
	private Sprite backButton;
	private ParticleEffect explosionEffect;
	/**
	 * Built on the play screen's world and given the frozen values again each frame.
	 */
	private final Hud hud;
	private World world;
	private Sprite replayButton;
	private Sprite replayDisabledButton;
	private Sprite buttonSprite;
	private int progress;
	private int score;
	private int lives;
	/**
	 * Kept so that replay resumes this same instance instead of starting a new game.
	 */
	private PlayScreen gameScreen;

	public GameOverScreen(PlayScreen gameScreen)
	{
		Gdx.input.setInputProcessor(this);
		this.gameScreen = gameScreen;
		this.game = gameScreen.getGame();
		this.world = gameScreen.getWorld();

		// Progress is truncated to an int for the HUD, e.g. 12.9 shows as 12.
		progress = (int)gameScreen.getState().progress;
		score = gameScreen.getState().score;
		lives = gameScreen.getState().lives;

		// The game-over sound plays only when no lives remain. With lives left the screen stays
		// silent and offers replay.
		if (lives <= 0)
			game.sound.playSound("game_over");

		backButton = game.assets.loadSprite("data/gfx/menu/btn_back.png");

		backButton.setSize(128f, 128f);
		// Both buttons are 128 square and are centred on their anchor by subtracting 64: back at
		// 40% of the width, replay at 60%, both at mid-height. For example, on 1280x720 back sits
		// at (448, 296).
		backButton.setPosition((AppGame.screenWidth * 0.4f) - 64f, (AppGame.screenHeight / 2f) - 64f);

		replayButton = game.assets.loadSprite("data/gfx/menu/btn_replay.png");
		replayButton.setSize(128f, 128f);
		replayButton.setPosition((AppGame.screenWidth * 0.6f) - 64f, (AppGame.screenHeight / 2f) - 64f);

		replayDisabledButton = game.assets.loadSprite("data/gfx/menu/btn_replay_disabled.png");
		replayDisabledButton.setSize(128f, 128f);
		// Sits in the same spot as replay, so render can draw one in place of the other.
		replayDisabledButton.setPosition((AppGame.screenWidth * 0.6f) - 64f, (AppGame.screenHeight / 2f) - 64f);

		explosionEffect = new ParticleEffect();
		explosionEffect.load(Gdx.files.internal("data/gfx/particle/explosion.p"), Gdx.files.internal("data/gfx/particle/"));
		// The explosion is placed where the player was when this screen was built.
		explosionEffect.setPosition(gameScreen.getPlayer().getPosition().x, gameScreen.getPlayer().getPosition().y);
		explosionEffect.start();

		buttonSprite = game.assets.loadSprite("data/gfx/menu/button.png");
		buttonSprite.setRegion(Config.designWidth / 4 * 3,0f,Config.designWidth / 4,Config.designHeight / 6);

		hud = new Hud(world);
	}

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
	public boolean keyDown(int keycode) {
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
		// Unprojecting maps window coordinates into the viewport's world space, where the sprites'
		// bounding rectangles live. The result is truncated to whole units.
		game.viewport.unproject(touchPoint);
		int touchX = (int)touchPoint.x;
		int touchY = (int)touchPoint.y;
		if (backButton.getBoundingRectangle().contains(touchX, touchY))
		{
			game.fx.setColor(Color.GRAY);
			game.setScreen(new MainMenuScreen(game));
			clearEffects();
		}
		else if (replayButton.getBoundingRectangle().contains(touchX, touchY) && lives > 0)
		{
			// Replay also needs lives left, which matches the disabled sprite that render shows
			// when none remain. The player is reset before the same play screen is shown again.
			game.fx.setColor(Color.GRAY);
			gameScreen.resetPlayer();
			game.setScreen(gameScreen);
			clearEffects();
		}
		// Always returns false, so the touch is never reported as handled.
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button)
	{
		return false;
	}

	@Override
	public void render(float delta)
	{
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		game.batch.begin();		
			// Enemies and bullets keep moving behind the overlay, but the player is not updated.
			world.updateEnemies(delta);
			world.updateBullets(delta);
			world.render(game.batch);

			// The HUD's fuel gauge shows the truncated progress copied in the constructor.
			hud.setFuel(progress);
			hud.setScore(score);
			hud.setLives(lives);
			hud.render(game.batch);

			// This call also advances the particle simulation by delta.
			explosionEffect.draw(game.batch, delta);

			(lives <= 0 ? replayDisabledButton : replayButton).draw(game.batch);

			backButton.draw(game.batch);

		game.batch.end();
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void resume() {
	}

	@Override
	public void show() {
	}

	@Override
	public void hide() {
		// Each crash builds a new game-over screen, so leaving one releases it.
		dispose();
	}

	public void clearEffects()
	{
		// Resets the explosion's emitters.
		explosionEffect.reset();
	}

	@Override
	public void pause() {
	}

	@Override
	public void dispose() {
		// Releases what the particle effect loaded; the button sprites are not freed here.
		explosionEffect.dispose();
	}

}
