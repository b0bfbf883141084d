package game.weapons;

import game.AppGame;

public class SecondaryBullet extends Bullet {

    public SecondaryBullet(AppGame g) {
        // Loads the same texture as PrimaryBullet.
        super(g, g.assets.loadTexture("data/gfx/bullet.png"));
    }
}
