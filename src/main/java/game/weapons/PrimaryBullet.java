package game.weapons;

import game.AppGame;

public class PrimaryBullet extends Bullet {

    public PrimaryBullet(AppGame g) {
        // Loads the same texture as SecondaryBullet.
        super(g, g.assets.loadTexture("data/gfx/bullet.png"));
    }
}
