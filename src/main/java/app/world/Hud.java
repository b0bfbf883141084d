/*
 * Draws the HUD panel and four numbers on it at fixed x offsets from the icon. The level is read
 * from the world's stats on each render. Score, lives and fuel show the last values passed to
 * their setters, and zero until then.
 */
package app.world;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import game.AppGame;

public class Hud {
    private World world;
    private AppGame context;
    private Sprite icon;

    private int score;
    private int lives;
    private float fuel;
    public Hud(World world){
        this.world = world;
        this.context = world.getContext();
        icon = context.assets.loadSprite("data/gfx/menu/hud.png");
        // Pinned near the bottom-left corner; the text positions below are measured from this
        // icon.
        icon.setPosition(2,2);
    }

    public void render(SpriteBatch batch){
        icon.draw(batch);
        // Icon and text go to different batches (the parameter and context.batch), so both must be
        // active when render is called.
        context.buttonFont.draw(context.batch, String.format("    %d", world.getStats().level), icon.getX() + 40, icon.getHeight() * 0.35f);
        context.buttonFont.draw(context.batch, String.format("    %d", score), icon.getX() + 320, icon.getHeight() * 0.35f);
        context.buttonFont.draw(context.batch, String.format("%d", lives), icon.getX() + 940, icon.getHeight() * 0.35f);
        // The cast truncates fuel, so 12.9 shows as 12.
        context.buttonFont.draw(context.batch, String.format("%d", (int) fuel), icon.getX() + 1020, icon.getHeight() * 0.35f);
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setLives(int lives) {
        this.lives = lives;
    }
    public void setFuel(float fuel) {
        this.fuel = fuel;
    }
}
