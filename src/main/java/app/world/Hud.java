package app.world;

import app.core.AppGame;

public class Hud implements s.e_2 {
    private World world;
    private AppGame context;
    private j.i_2 icon;

    private int score;
    private int lives;
    private float fuel;
    public Hud(World world){
        this.world = world;
        this.context = world.getContext();
        icon = context.assets.loadSprite("data/gfx/menu/hud.png");
        icon.t0(2,2);
    }

    public void render(j.j_2 batch){
        icon.c0(batch);
        // The x offsets from the icon line each number up with its slot in the HUD artwork.
        context.font.l(context.batch, String.format("    %d", world.getStats().level), icon.m0() + 40, icon.e0() * 0.35f);
        context.font.l(context.batch, String.format("    %d", score), icon.m0() + 320, icon.e0() * 0.35f);
        context.font.l(context.batch, String.format("%d", lives), icon.m0() + 940, icon.e0() * 0.35f);
        // Fuel is cut to a whole number for display.
        context.font.l(context.batch, String.format("%d", (int) fuel), icon.m0() + 1020, icon.e0() * 0.35f);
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
