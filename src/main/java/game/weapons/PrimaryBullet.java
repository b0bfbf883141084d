package game.weapons;

import app.AppGame;

public class PrimaryBullet extends Bullet {

    public PrimaryBullet(AppGame g) {
        // Loads the same texture as SecondaryBullet.
        super(g, g.textures.load("data/gfx/bullet.png"));
    }
}
