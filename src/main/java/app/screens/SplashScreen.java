/*
 * Shows a logo that fades in, waits and slides away, then moves to the main menu through a
 * full-screen white image that fades to black; a touch at any moment starts that hand-off early.
 * The Stage is built in show() and driven by render, which also clears the screen in the
 * background image's current colour so the clear colour follows the fade. The transitionStarted
 * flag makes startTransition run only once. hide() disposes the stage together with the one-pixel
 * texture.
 */
package app.screens;

import game.AppGame;
import game.Config;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ColorAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.GdxRuntimeException;

public class SplashScreen implements Screen {
    private final AppGame game;
    private Stage stage;
    private Image splashImage;
    private Image background;
    private boolean transitionStarted;

    public SplashScreen(AppGame game) {
        transitionStarted = false;
        this.game = game;

        TextureRegion region = new TextureRegion(createPixelTexture());
        background = new Image(region);
    }

    /**
     * Builds a 1x1 white texture and tries RGBA8888 first, falling back to RGB565 if creating the
     * pixmap throws. The pixmap is disposed once the texture has been built from it, and the
     * caller owns the returned texture.
     */
    public static Texture createPixelTexture() {
        Pixmap.Format fmt;
        Pixmap pixmap;

        try {
            fmt = Pixmap.Format.RGBA8888;
            pixmap = new Pixmap(1, 1, fmt);
        } catch (GdxRuntimeException err) {
            fmt = Pixmap.Format.RGB565;
            pixmap = new Pixmap(1, 1, fmt);
        }

        pixmap.setColor(Color.WHITE);
        pixmap.fillRectangle(0, 0, 1, 1);

        Texture texture = new Texture(pixmap);
        pixmap.dispose();
        return texture;
    }

    private void startTransition() {
        // The guard matters because both a touch and the logo's final action call this method, and
        // without it a second call would restart the fade.
        if (!transitionStarted) {
            transitionStarted = true;
            background.setSize(Config.designWidth, Config.designHeight);
            background.setOrigin(Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight() / 2);
            background.setColor(Color.WHITE);
            // Clearing the root removes the logo along with its pending actions before the white
            // background is added.
            stage.getRoot().clear();
            stage.addActor(background);

            RunnableAction switchAction = Actions.run(new Runnable() {
                @Override
                public void run() {
                    game.openMainMenu();
                }
            });

            // The image fades to black over Config.DELAY, and only then does the main menu open.
            ColorAction fadeAction = Actions.color(Color.BLACK, Config.DELAY);
            background.addAction(Actions.sequence(fadeAction, switchAction));
        }
    }

    @Override
    public void render(float delta) {
        // The clear colour is taken from the background image's colour, so the cleared area
        // darkens in step with the fade.
        Gdx.gl.glClearColor(background.getColor().r, background.getColor().g, background.getColor().b, 1.0f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // Calling act() with no argument takes the frame time from Gdx.graphics itself.
        stage.act();
        stage.draw();

        // Touch is polled on every frame rather than through events, and the guard in
        // startTransition ignores every touch after the first.
        if (Gdx.input.isTouched()) {
            startTransition();
        }
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void hide() {
        // The splash is shown once, so leaving it releases it.
        dispose();
    }

    @Override
    public void dispose() {
        // Both the stage and the pixel texture behind the background are released here, and hide()
        // triggers this when the screen is left.
        stage.dispose();
        ((TextureRegionDrawable) background.getDrawable()).getRegion().getTexture().dispose();
    }

    @Override
    public void show() {
        stage = new Stage();
        stage.getBatch().setColor(game.backgroundColor);

        splashImage = new Image(game.assets.loadSprite("data/gfx/cocce_splash.png"));

        // The logo is centred within the design resolution rather than the window size.
        splashImage.setPosition((Config.designWidth - splashImage.getWidth()) / 2,
                (Config.designHeight - splashImage.getHeight()) / 2);

        // start fully transparent
        splashImage.getColor().a = 0f;

        // Fades in over Config.DELAY, then after Config.FADE more slides the logo down out of view over
        // one second, then starts the transition.
        SequenceAction seq = Actions.sequence(Actions.fadeIn(Config.DELAY),
                Actions.delay(Config.FADE, Actions.moveTo(0, -(Config.designHeight - splashImage.getHeight() / 2), 1, Interpolation.swingIn)),
                Actions.run(new Runnable() {

                    @Override
                    public void run() {
                        startTransition();
                    }

                }));

        // The logo's action sequence is attached before the logo joins the stage, and it starts
        // advancing on the first render.
        splashImage.addAction(seq);


        stage.addActor(splashImage);
    }


}
