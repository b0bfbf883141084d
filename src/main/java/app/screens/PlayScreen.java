/*
 * Runs one round of play. The constructor builds the stats, world, player and HUD, plus an
 * on-screen joystick on a Stage that shares the game's viewport and batch, and show() installs a
 * multiplexer that offers input to that stage first and then to this screen. Each render frame
 * adds progress while the world is unpaused, queues a world update and steps the player. It then
 * draws the world, the player, the HUD, the sliding ready banner and finally the stage. A
 * collision costs a life, opens the game-over screen and may store the progress as a high score
 * through ScoreScreen's static table.
 */
package app.screens;

import game.AppGame;
import game.Config;
import app.actions.WorldUpdateAction;
import app.input.TouchJoystick;
import app.input.TouchListener;
import app.world.Hud;
import app.world.Player;
import app.world.PlayerStats;
import app.world.World;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;

public class PlayScreen implements Screen, InputProcessor {
    /**
     * Length in seconds of the ready-banner animation; readyTimer counts down from it, and the
     * banner rests at screen centre when the timer reaches half of it.
     */
    private float readyDuration = 3f;
    private float readyTimer = readyDuration;
    private final AppGame game;
    private World world;
    private Player player;
    private PlayerStats state;
    private final Hud hud;
    private Sprite readySprite;
    private TouchJoystick joystick;
    private Stage stage;
    /**
     * Set by onPress and cleared by onRelease; render applies joystickVector only while this is
     * true.
     */
    private boolean joystickActive;
    private Vector2 joystickVector;

    public PlayScreen(AppGame game) {
        this.game = game;
        // The static preferences handle must exist before render calls ScoreScreen.loadScores and
        // recordScore after a collision.
        ScoreScreen.openPrefs();
        state = new PlayerStats();
        world = new World(game, this, state);
        player = new Player(game, world);
        game.buttonFont.setColor(Color.WHITE);
        readySprite = game.assets.loadSprite("data/gfx/get_ready.png");
        readySprite.setColor(Color.WHITE);
        hud = new Hud(world);
        stage = new Stage(game.viewport, game.batch);
        joystick = new TouchJoystick(stage, 150, new TouchListener() {
            @Override
            public void onMove(float dx, float dy) {
                Gdx.app.log("PlayScreen", "joystickChanged: " + dx + " - " + dy);
                // Horizontal motion is negated and both axes are scaled by 5, so onMove(2, 3)
                // stores (-10, 15); a new vector is built on every move.
                joystickVector = new Vector2(-dx * 5, dy * 5);
            }

            @Override
            public void onPress() {
                joystickActive = true;
            }

            @Override
            public void onRelease() {
                // Clearing the flag stops render from pushing the last vector into the player, and
                // reset returns the stick to rest.
                joystickActive = false;
                joystick.reset();
            }
        });
        resetState();
    }


    /**
     * gameX is in world units after unprojection, and the test is strict: with a width of 800, x =
     * 400 is not a shot but x = 401 is.
     */
    private boolean isShot(int gameX) {
        Gdx.app.log("PlayScreen", "checkIfShot: " + gameX);
        return gameX > AppGame.screenWidth / 2f;
    }

    /**
     * rankOf compares against the table currently in ScoreScreen's static fields. A result of 0,
     * meaning not above third place, matches no case and nothing is stored.
     */
    private void recordScore(int newScore, int finalLevel) {
        int rank = ScoreScreen.rankOf(newScore);

        switch (rank) {
            case ScoreScreen.SCORE_FIRST:
                ScoreScreen.insertScore(ScoreScreen.SCORE_FIRST, newScore, finalLevel);
                break;
            case ScoreScreen.SCORE_SECOND:
                ScoreScreen.insertScore(ScoreScreen.SCORE_SECOND, newScore, finalLevel);
                break;
            case ScoreScreen.SCORE_THIRD:
                ScoreScreen.insertScore(ScoreScreen.SCORE_THIRD, newScore, finalLevel);
                break;
        }
    }

    private void resetState() {
        state.reset();
    }


    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    /**
     * Debug toggle, fire and leaving for the main menu return true, so the multiplexer treats the
     * key as handled; every other key returns false.
     */
    @Override
    public boolean keyDown(int keycode) {
        boolean result = true;
        switch (keycode) {
            case Input.Keys.D:
                Config.toggleDebug();
                break;
            case Input.Keys.S:
                player.fire(world);
                break;
            case Input.Keys.BACK:
            case Input.Keys.ESCAPE:
                game.setScreen(new MainMenuScreen(game));
                onExit();
                break;
            default:
                result = false;
        }

        return result;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0f, 0f, 0f, 1.0f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // The player steps on the raw frame time from Gdx.graphics, while progress and the
        // banner use the delta passed in.
        float deltaTime = Gdx.graphics.getDeltaTime();

        if (!World.paused) {
            // Progress grows by 60 per second of frame time, for example by 1 per frame at 60
            // frames per second, and it freezes while World.paused is set.
            state.progress += 60f * delta;
        }

        // update input and world
        game.inputHandler.add(new WorldUpdateAction(world));
        player.update(deltaTime);

        // draw world
        game.batch.begin();
        world.render(game.batch);
        player.render(game.batch);
        // The HUD's fuel value is the same progress counter that is later recorded as the score.
        hud.setFuel(state.progress);
        hud.setScore(state.score);
        hud.setLives(state.lives);
        hud.render(game.batch);

        readyTimer -= delta;

        // Worked through with readyDuration 3: at timer 3, span 1.5 gives scale 5.06 and dx of
        // about 3.03 widths, off the right edge. At 1.5 the banner sits at half width. At 0, dx is
        // about -2.03 widths, off the left edge, and it keeps moving left afterwards.
        float readySpan = (readyTimer - readyDuration / 2f);
        float scale = (float) Math.pow(readySpan, 4);
        float dx = scale * AppGame.screenWidth / 2;

        if (readyTimer > readyDuration / 2) {
            dx += AppGame.screenWidth / 2f;
        } else {
            dx = AppGame.screenWidth / 2f - dx;
        }

        readySprite.setBounds(dx, AppGame.screenHeight / 4f, AppGame.screenWidth / 4f, AppGame.screenHeight / 8f);
        readySprite.draw(game.batch);

        game.batch.end();

        // draw our ui above everything else
        int srcFunc = game.batch.getBlendSrcFunc();
        int dstFunc = game.batch.getBlendDstFunc();
        game.batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
        stage.act(delta);
        stage.draw();
        game.batch.setBlendFunction(srcFunc, dstFunc);

        // Movement is applied only while the stick is held; joystickVector stays null until the
        // first onMove, which TouchListener calls before every onPress.
        if (joystickActive) {
            player.setPendingMovement(joystickVector.x, joystickVector.y);
        }

        // check world collisions with player
        if (world.collides(player.getBody())) {
            joystick.reset();

            if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
                Config.togglePaused();
            }

            game.sound.playSound("blast");

            // Lives are decremented first and then clamped, so a hit with 0 lives left leaves 0
            // rather than -1.
            if (--state.lives < 0) {
                state.lives = 0;
            }

            game.setScreen(new GameOverScreen(this));
            // Scores are reloaded from storage before ranking, so rankOf compares against the
            // persisted table; the progress is truncated to an int and stored together with the
            // current level.
            ScoreScreen.loadScores();
            recordScore((int) state.progress, state.level);
        }
    }

    public void onExit() {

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
    }

    @Override
    public void dispose() {
    }

    @Override
    public void show() {
        // The stage comes first so joystick touches reach it before this screen's touchDown.
        // Catching BACK lets the Android back key arrive in keyDown instead of closing the app.
        InputMultiplexer multiplexer = new InputMultiplexer();
        multiplexer.addProcessor(stage);
        multiplexer.addProcessor(this);
        Gdx.input.setInputProcessor(multiplexer);
        Gdx.input.setCatchKey(Input.Keys.BACK, true);
        game.inputHandler.clear();
        game.sound.playMusic("music", true);
        game.sound.playSound("get_ready");
    }

    /**
     * The amount goes into progress while score counts calls, so two calls of addScore(50) add 100
     * to progress and 2 to score.
     */
    public void addScore(int amount) {
        this.state.progress += amount;
        this.state.score++;
    }

    public AppGame getGame() {
        return game;
    }

    public World getWorld() {
        return world;
    }

    public PlayerStats getState() {
        return state;
    }

    public Player getPlayer() {
        return player;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    public void resetPlayer() {
        player.resetPosition();
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        Vector2 vec = new Vector2(screenX, screenY);
        // Converts window pixels into the viewport's world coordinates, the same space used by
        // isShot and the joystick.
        game.viewport.unproject(vec);

        int gameX = (int) vec.x;
        int gameY = (int) vec.y;

        if (isShot(gameX)) {
            player.fire(world);
        } else if (!joystick.isTouched()) {
            joystick.onTouch(gameX, gameY);
        }

        return true;
    }


    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }
}
