/*
 * Shows the credits over the menu backdrop. A scene2d stage holds the background, a tappable logo
 * and a back button, and render then draws the translated title, the credit lines and a version
 * label with the game's shared fonts and batch. Input goes first to this screen's keyDown, which
 * turns back or escape into a return to the main menu, and then to the stage, whose actor
 * listeners handle taps. Leaving the screen hides it, and hide disposes the stage, so each visit
 * needs a fresh instance.
 */
package app.screens;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import game.AppGame;

import java.util.Random;

public class CreditsScreen implements Screen, com.badlogic.gdx.InputProcessor
{
    /**
     * Each entry goes through the settings translator every frame, so it serves as a lookup key as
     * well as display text. Empty strings act as vertical spacers.
     */
    private String[] credits = {
            "Music",
            "\u00abSummer\u00bb from Bensound.com",
            "\u00abSpaceBugs\u00bb from PlayOnLoop.com",
            "",
            "",
            "Thanks to",
            "Rivermoth, Tallwick, Pennyfeld"
    };

	private final AppGame game;
    private Color textColor;
    /**
     * Tint for the copy of the title drawn 3 units offset behind it.
     */
    private final Color shadowColor;
    private final Random random;
    private final ApplicationType platformType;

    private final Stage stage;
    private Image background;
    private final Image logo;
    private final Image backButton;

    private final GlyphLayout layout;
    
    private final String versionText = "Ver. 1.2.242";

	public CreditsScreen(final AppGame game)
	{
        this.game = game;
        textColor = Color.WHITE;
        shadowColor = Color.valueOf("#8ac2d5");
        // The title font belongs to the game and other screens use it too, so its colour is set
        // here and restored after each shadow pass in render.
        game.titleFont.setColor(textColor);
        random = new Random();
        platformType = Gdx.app.getType();

        stage = new Stage(game.viewport);

        // This screen is added before the stage, so its keyDown sees back and escape first, and
        // the stage then gets touches for its actors' listeners. The multiplexer replaces the
        // previous screen's input processor.
        InputMultiplexer inputMux = new InputMultiplexer();
        inputMux.addProcessor(this);
        inputMux.addProcessor(stage);
        Gdx.input.setInputProcessor(inputMux);
        // Catching the back key stops the Android back button from closing the app, so the key
        // arrives in keyDown instead.
        Gdx.input.setCatchBackKey(true);


        background = new Image(game.assets.loadSprite("data/gfx/menu/main_menu.jpg"));
        background.setSize(AppGame.screenWidth, AppGame.screenHeight);
        background.setPosition(0, 0);
        // With touch disabled, taps on empty areas hit no actor instead of landing on the
        // full-screen background.
        background.setTouchable(Touchable.disabled);
        stage.addActor(background);

        Sprite logoSprite = game.assets.loadSprite("data/gfx/logoCocce.png");

        logo = new Image(logoSprite);
        logo.addListener(new InputListener()
        {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
            {
                // Any touch on the logo passes an external address to the game's parental gate
                // request, and returning true claims the touch.
                game.requestParentalGate("https://www.studio.example//go/site");
                return true;
            }
        });
        // The logo is centred from its own width and placed 30% down the height. For example, a
        // 400-wide logo on a 1280-wide screen sits at x = 440.
        logo.setPosition((AppGame.screenWidth - logo.getWidth()) / 2f, AppGame.screenHeight * 0.3f);
        stage.addActor(logo);

        backButton = new Image(game.assets.loadSprite("data/gfx/menu/btn_back.png"));
        backButton.setSize(128f, 128f);
        backButton.setPosition(AppGame.screenWidth * 0.025f, AppGame.screenHeight * 0.05f);
        backButton.setTouchable(Touchable.enabled);
        backButton.addListener(new InputListener()
        {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
            {
                // Returning true is what makes scene2d send the matching touchUp to this listener.
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button)
            {
                // The release must still be over the button, so dragging off before lifting
                // cancels the return.
                if (backButton.hit(x, y, true) != null)
                    returnToMenu();
            }
        });
        stage.addActor(backButton);



        // A single layout is reused for every text measurement in render, so drawing allocates
        // none per frame.
        layout = new GlyphLayout();
    }

    /**
     * Empty hook that runs after the menu has been set; it is public and not final, so a subclass
     * can override it.
     */
    public void onBack()
    {
    }

    private void returnToMenu()
    {
        // Game.setScreen calls hide on this screen, which disposes the stage, before onBack runs.
        // The new menu's constructor has already installed its own input processor.
        game.setScreen(new MainMenuScreen(game));
        onBack();
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer)
    {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY)
    {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY)
    {
        return false;
    }

    @Override
    public boolean keyTyped(char character)
    {
        return false;
    }

    @Override
    public boolean keyDown(int keycode)
    {
        // Back and escape both lead to the menu and are consumed; other keys return false and fall
        // through to the stage.
        if (keycode == Input.Keys.BACK || keycode == Input.Keys.ESCAPE)
        {
            returnToMenu();
            return true;
        }
        return false;
    }

    @Override
    public boolean keyUp(int keycode)
    {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button)
    {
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
        // The stage's actors are updated and drawn first, so all the text below lands on top of
        // the background, logo and button.
        stage.act(delta);
        stage.draw();
        game.batch.end();

        game.batch.begin();

        String text = game.settings.translate("Credits");
        layout.setText(game.titleFont, text);
        // Centres the title horizontally. For example, a 1280-wide screen and a 300-wide layout
        // give x = 490.
        float textX = (AppGame.screenWidth / 2f) - (layout.width / 2f);
        float textY = AppGame.screenHeight * 0.1f;
        game.titleFont.setColor(shadowColor);
        // The shadow is drawn first, offset 3 units on both axes, so the title drawn next covers
        // all but its edge.
        game.titleFont.draw(game.batch, text, textX + 3, textY + 3);
        game.titleFont.setColor(textColor);
        game.titleFont.draw(game.batch, text, textX, textY);


        // Lines stack downwards (the camera is y-down) from 62% of the height, each advanced by 1.2
        // times its measured height; an empty entry adds a gap as tall as its measured height, which
        // may be zero.
        float y = AppGame.screenHeight * 0.62f;
        for(String line : credits)
        {
            line = game.settings.translate(line);
            layout.setText(game.smallFont, line);
            game.smallFont.draw(game.batch, line, (AppGame.screenWidth / 2f) - (layout.width / 2f), y);
            // The float height times the double 1.2 is narrowed back to float by +=. For example,
            // a 30-high line advances y by 36.
            y += layout.height * 1.2;
        }

        layout.setText(game.tinyFont, versionText);
        // The version label is drawn at the origin, uncentred, in the tiny font.
        game.tinyFont.draw(game.batch, versionText, 0, 0);

        game.batch.end();
	}

	@Override
	public void resize(int width, int height)
    {
	}

	@Override
	public void resume()
    {
        Gdx.app.log("MainMenuScreen", "resume");
	}

	@Override
	public void show()
    {
	}

	// Each visit builds a new credits screen, so leaving one releases it.
	@Override public void hide() { dispose(); }
	@Override public void pause() { }
	/**
	 * Only the stage is released here.
	 */
	@Override public void dispose() { stage.dispose(); }
}
