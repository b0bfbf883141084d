/*
 * Draws a fixed help page in one batch pass: the menu backdrop, a centred help image, a back
 * button, five translated instruction lines and a centred title. The constructor installs the
 * screen as the input processor. Touching the back button, or pressing back or escape, replaces it
 * with a new main menu, and only the key path also calls the onBack hook.
 */
package app.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Align;

import game.AppGame;

public class HelpScreen implements Screen, com.badlogic.gdx.InputProcessor
{
	private final AppGame game;
	private final GlyphLayout layout;
	private Sprite background;
	private Sprite backButton;
	private Sprite howToPlayImage;
	private final Sprite helpImage;

	public HelpScreen(AppGame game)
	{
		this.game = game;
		layout = new GlyphLayout();

		// Replaces the previous screen's input processor, which stays in place until the next
		// screen installs its own.
		Gdx.input.setInputProcessor(this);

		background = game.assets.loadSprite("data/gfx/menu/main_menu.jpg");
		background.setSize(AppGame.screenWidth, AppGame.screenHeight);
		background.setPosition(0, 0);
		background.flip(false, false);

		helpImage = game.assets.loadSprite("data/gfx/help.png");
		// Centres the image from its own size. For example, a 600x400 image on 1280x720 sits at
		// (340, 160).
		helpImage.setPosition(AppGame.screenWidth / 2f - helpImage.getWidth() / 2f, AppGame.screenHeight / 2f - helpImage.getHeight() / 2f);

		howToPlayImage = game.assets.loadSprite("data/gfx/menu/how_to_play.png");
		howToPlayImage.setRegion(AppGame.screenWidth * 0.5f, AppGame.screenHeight * 0.3f, AppGame.screenHeight * 0.7f, AppGame.screenHeight * 0.7f);

		backButton = game.assets.loadSprite("data/gfx/menu/btn_back.png");
		backButton.setSize(128f, 128f);
		// Same placement as the credits back button and the menu's sound toggle: 2.5% of the width
		// from the left and 5% of the height from the origin.
		backButton.setPosition(AppGame.screenWidth * 0.025f, AppGame.screenHeight * 0.05f);
	}

	/**
	 * Empty hook called after a back-key return; a subclass can override it. Tapping the back
	 * button does not call it.
	 */
	public void onBack()
	{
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
	public boolean keyDown(int keycode)
	{
		// Back or escape switches to a new menu and is consumed; other keys return false.
		if (keycode == Input.Keys.BACK || keycode == Input.Keys.ESCAPE)
		{
			game.setScreen(new MainMenuScreen(game));
			onBack();
			return true;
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
		// Window coordinates are mapped into world space before they are tested against the button
		// rectangle.
		game.viewport.unproject(touchPoint);
		int touchX = (int)touchPoint.x;
		int touchY = (int)touchPoint.y;
		if (backButton.getBoundingRectangle().contains(touchX, touchY))
		{
			game.setScreen(new MainMenuScreen(game));
		}
		// Returns false even when the button was hit.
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

		background.draw(game.batch);
		helpImage.draw(game.batch);
		backButton.draw(game.batch);

		// Each line is its own translation key. A width of -1 with wrap off draws it as a single
		// line, left-aligned at 29% of the width.
		game.smallFont.draw(game.batch, game.settings.translate("Explore the space avoiding"), AppGame.screenWidth * 0.29f, AppGame.screenHeight * 0.28f, -1, Align.left, false);
		game.smallFont.draw(game.batch, game.settings.translate("the wall and destroying all"), AppGame.screenWidth * 0.29f, AppGame.screenHeight * 0.33f, -1, Align.left, false);
		game.smallFont.draw(game.batch, game.settings.translate("the enemies"), AppGame.screenWidth * 0.29f, AppGame.screenHeight * 0.38f, -1, Align.left, false);

		// The control hints sit further along the height, at 68% and 75%.
		game.smallFont.draw(game.batch, game.settings.translate("Pan left half screen to move"), AppGame.screenWidth * 0.29f, AppGame.screenHeight * 0.68f, -1, Align.left, false);
		game.smallFont.draw(game.batch, game.settings.translate("Tap right half screen to shot"), AppGame.screenWidth * 0.29f, AppGame.screenHeight * 0.75f, -1, Align.left, false);

		String text = game.settings.translate("Help");
		layout.setText(game.titleFont, text);
		// The title is centred horizontally from its measured width, at 17% of the height.
		game.titleFont.draw(game.batch, text,  (AppGame.screenWidth / 2f) - (layout.width / 2f), AppGame.screenHeight * 0.17f);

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

	/**
	 * Nothing is released on hide or dispose.
	 */
	@Override
	public void hide() {
	}

	@Override
	public void pause() {
	}

	@Override
	public void dispose() {
	}

}
