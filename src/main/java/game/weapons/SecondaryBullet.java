/*
 * A Bullet built the same way as PrimaryBullet, from the same texture file.
 */
package game.weapons;

import game.AppGame;

public class SecondaryBullet extends Bullet {

    public SecondaryBullet(AppGame game) {
        super(game, game.assets.loadTexture("data/gfx/bullet.png"));
    }
}
