/*
 * A Bullet drawn with the bullet texture loaded through the game's assets.
 */
package game.weapons;

import game.AppGame;

public class PrimaryBullet extends Bullet {

    public PrimaryBullet(AppGame game) {
        super(game, game.assets.loadTexture("data/gfx/bullet.png"));
    }
}
