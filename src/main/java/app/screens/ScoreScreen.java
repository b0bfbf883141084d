/*
 * Keeps a three-row high score table (a score and a level per rank) in static fields backed by a
 * libGDX Preferences file, and displays it. openPrefs must run before the other static methods,
 * because loadScores, insertScore and resetScores all go through the shared prefs handle.
 * loadScores copies the stored values into the fields, rankOf compares against those fields, and
 * insertScore shifts lower rows down, writes the new rows and flushes. The screen instance draws
 * the table, and its delete button switches to a confirmation mode in which OK wipes the file and
 * exit cancels.
 */
package app.screens;

import game.AppGame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;

public class ScoreScreen implements Screen, InputProcessor {
    /**
     * Rank values returned by rankOf and accepted by insertScore; rankOf returns 0 for a score
     * that places nowhere.
     */
    public static final int SCORE_FIRST = 1;
    public static final int SCORE_SECOND = 2;
    public static final int SCORE_THIRD = 3;
    private static final String PREFS_FILE = "score_file";
    /**
     * In-memory copy of the stored table; it matches storage only after loadScores, or after
     * insertScore has updated both.
     */
    private static int firstScore;
    private static int secondScore;
    private static int thirdScore;
    private static int firstLevel;
    private static int secondLevel;
    private static int thirdLevel;
    private static Preferences prefs;
    private final AppGame game;
    private Sprite background;
    private Sprite scoreImage;
    private Sprite backButton;
    private Sprite deleteButton;
    private Sprite okButton;
    private Sprite exitButton;
    private GlyphLayout layout;
    /**
     * Switches both render and touchUp between the table view and the reset confirmation dialog.
     */
    private boolean confirmingReset;
    private float scoreTextHeight;
    private float column1X;
    private float column2X;
    private float row1Y;
    private float row2Y;
    private float row3Y;

    public ScoreScreen(final AppGame game) {
        this.game = game;
        Gdx.input.setInputProcessor(this);
        loadSprites();
        layout = new GlyphLayout();
        // The height of one line of smallFont is measured once here and used to centre each row's
        // text vertically.
        layout.setText(game.smallFont, "1");
        scoreTextHeight = layout.height;
        // Scores go in the left column and levels in the right; with a width of 800 these fall at
        // about x = 286 and x = 500.
        column1X = AppGame.screenWidth / 2.8f;
        column2X = AppGame.screenWidth / 1.6f;
        // Rows are placed from the score image's Y coordinate with fractions of its height, offset
        // by half a text line.
        row1Y = scoreImage.getY() + scoreImage.getHeight() * 0.28f - scoreTextHeight / 2;
        row2Y = scoreImage.getY() + scoreImage.getHeight() * 0.55f - scoreTextHeight / 2;
        row3Y = scoreImage.getY() + scoreImage.getHeight() * 0.85f - scoreTextHeight / 2;
        // The prefs handle is opened before loading so the table shows the stored values, or 0 for
        // any that are missing.
        openPrefs();
        loadScores();
    }

    /**
     * Comparisons are strict, so a tie never displaces an entry. With a table of 500/300/100, a
     * score of 300 ranks third. With an empty table (all 0), a score of 0 returns 0 and is not
     * recorded.
     */
    public static int rankOf(int score) {
        if (score > firstScore) {
            return SCORE_FIRST;
        } else if (score > secondScore) {
            return SCORE_SECOND;
        } else if (score > thirdScore) {
            return SCORE_THIRD;
        }
        return 0;
    }

    private static int readInt(String key) {
        // Missing keys read as 0, so a fresh or cleared file yields an all-zero table.
        return prefs.getInteger(key, 0);
    }


    private void loadSprites() {
        background = game.assets.loadSprite("data/gfx/menu/main_menu.jpg");
        background.setSize(AppGame.screenWidth, AppGame.screenHeight);
        background.setPosition(0, 0);
        background.flip(false, false);

        scoreImage = game.assets.loadSprite("data/gfx/score.png");
        // Centres the score image at its natural size, and the row positions in the constructor
        // depend on this placement.
        scoreImage.setPosition(AppGame.screenWidth / 2f - scoreImage.getWidth() / 2,
                AppGame.screenHeight / 2f - scoreImage.getHeight() / 2);

        deleteButton = game.assets.loadSprite("data/gfx/menu/button_delete.png");
        deleteButton.setSize(128, 128);
        // The delete button sits at the top left, with its top edge at 95% of the screen height;
        // the back button mirrors it at the bottom left.
        deleteButton.setPosition(AppGame.screenWidth * 0.025f, AppGame.screenHeight * 0.95f - 128);

        backButton = game.assets.loadSprite("data/gfx/menu/btn_back.png");
        backButton.setSize(128, 128);
        backButton.setPosition(AppGame.screenWidth * 0.025f, AppGame.screenHeight * 0.05f);

        exitButton = game.assets.loadSprite("data/gfx/menu/btn_exit.png");
        exitButton.setSize(128, 128);
        // The exit and OK buttons are centred vertically at 60% and 40% of the width, so they face
        // each other around the centre line.
        exitButton.setPosition(AppGame.screenWidth * 0.6f - 64, AppGame.screenHeight / 2f - 64);

        okButton = game.assets.loadSprite("data/gfx/menu/button_ok.png");
        okButton.setSize(128, 128);
        okButton.setPosition(AppGame.screenWidth * 0.4f - 64, AppGame.screenHeight / 2f - 64);
    }


    public static void loadScores() {
        firstScore = readInt("score_first");
        secondScore = readInt("score_second");
        thirdScore = readInt("score_third");
        firstLevel = readInt("level_first");
        secondLevel = readInt("level_second");
        thirdLevel = readInt("level_third");
    }

    public static void openPrefs() {
        prefs = Gdx.app.getPreferences(PREFS_FILE);
    }

    public static void resetScores() {
        // Removes every key in the file, not just the six score keys. The static fields keep their
        // old values until loadScores runs, which touchUp does immediately afterwards.
        prefs.clear();
        prefs.flush();
    }

    /**
     * A first-place entry pushes the old first and second down a row and drops the old third, so
     * 500/300/100 plus 600 becomes 600/500/300. Second place pushes only the old second down, and
     * third place simply replaces the third row. Levels move with their scores. Any other type
     * changes nothing but still flushes.
     */
    public static void insertScore(int type, int score, int level) {
        if (type == SCORE_FIRST) {
            thirdScore = secondScore;
            secondScore = firstScore;
            firstScore = score;
            thirdLevel = secondLevel;
            secondLevel = firstLevel;
            firstLevel = level;
            prefs.putInteger("score_first", score);
            prefs.putInteger("level_first", level);
            prefs.putInteger("score_second", secondScore);
            prefs.putInteger("level_second", secondLevel);
            prefs.putInteger("score_third", thirdScore);
            prefs.putInteger("level_third", thirdLevel);
        } else if (type == SCORE_SECOND) {
            thirdScore = secondScore;
            thirdLevel = secondLevel;
            secondScore = score;
            secondLevel = level;
            prefs.putInteger("score_second", score);
            prefs.putInteger("level_second", level);
            prefs.putInteger("score_third", thirdScore);
            prefs.putInteger("level_third", thirdLevel);
        } else if (type == SCORE_THIRD) {
            thirdScore = score;
            thirdLevel = level;
            prefs.putInteger("score_third", score);
            prefs.putInteger("level_third", level);
        }

        prefs.flush();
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
    public boolean keyDown(int keycode) {
        // Back and escape leave for the main menu and report the key as handled; any other key is
        // declined.
        switch (keycode) {
            case Input.Keys.BACK:
            case Input.Keys.ESCAPE:
                game.setScreen(new MainMenuScreen(game));
                onExit();
                break;
            default:
                return false;
        }
        return true;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        Vector2 vec = new Vector2(screenX, screenY);
        game.viewport.unproject(vec);

        int gameX = (int) vec.x;
        int gameY = (int) vec.y;

        // Back and delete are tested first, so a press on delete enters confirmation mode and the
        // same touch is then checked against OK and exit below.
        if (this.backButton.getBoundingRectangle().contains(gameX, gameY)) {
            game.setScreen(new MainMenuScreen(game));
        } else if (deleteButton.getBoundingRectangle().contains(gameX, gameY)) {
            confirmingReset = true;
        }

        if (confirmingReset) {
            // In confirmation mode, OK wipes and reloads the table, exit simply leaves the mode,
            // and a touch anywhere else keeps the dialog open. touchUp never reports a touch as
            // handled.
            if (okButton.getBoundingRectangle().contains(gameX, gameY)) {
                resetScores();
                loadScores();
            } else if (!exitButton.getBoundingRectangle().contains(gameX, gameY)) {
                return false;
            }

            confirmingReset = false;
        }
        return false;
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0f, 0f, 0f, 1.0f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        game.batch.begin();
        background.draw(game.batch);

        // While confirming, only the two buttons and the translated question are drawn, centred
        // horizontally and placed 128 units below the centre.
        if (confirmingReset) {
            okButton.draw(game.batch);
            exitButton.draw(game.batch);
            String msg = game.settings.translate("Are you sure you want to reset?");
            layout.setText(game.subtitleFont, msg);
            game.subtitleFont.draw(game.batch, msg, AppGame.screenWidth / 2f - layout.width / 2,
                    AppGame.screenHeight / 2f - layout.height / 2 - 128);
        } else {
            scoreImage.draw(game.batch);
            backButton.draw(game.batch);
            deleteButton.draw(game.batch);

            // Values are drawn at the precomputed columns and rows, with scores on the left and
            // their levels on the right, in rank order from row1Y.
            game.smallFont.draw(game.batch, "" + firstScore, column1X, row1Y);
            game.smallFont.draw(game.batch, "" + secondScore, column1X, row2Y);
            game.smallFont.draw(game.batch, "" + thirdScore, column1X, row3Y);
            game.smallFont.draw(game.batch, "" + firstLevel, column2X, row1Y);
            game.smallFont.draw(game.batch, "" + secondLevel, column2X, row2Y);
            game.smallFont.draw(game.batch, "" + thirdLevel, column2X, row3Y);

            String rankMsg = game.settings.translate("Ranking");
            layout.setText(game.smallFont, rankMsg);
            // The translated heading is centred horizontally at 14% of the screen height.
            game.smallFont.draw(game.batch, rankMsg, AppGame.screenWidth / 2f - layout.width / 2, AppGame.screenHeight * 0.14f);
        }

        game.batch.end();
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

    }

    public void onExit() {

    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        return false;
    }


    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }
}
