package game.weapons;

import app.AppGame;

public class SecondaryBullet extends Bullet {

    public SecondaryBullet(AppGame g) {
        // Loads the same texture as PrimaryBullet.
        super(g, g.textures.load("data/gfx/bullet.png"));
    }
}
