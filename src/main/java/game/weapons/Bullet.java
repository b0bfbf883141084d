package game.weapons;

import app.AppGame;
import app.world.BoundsSprite;
import i.m_2;

public class Bullet extends BoundsSprite {

    private int damage = 10;
    private float offsetX = 50f;

    Bullet(AppGame g, m_2 tex) {
        super(g, tex);
    }

    public void followTarget(float d) {
        // Moves 50 units along x on each call regardless of d. The viewport is moved to the same
        // point.
        t0(m0() + offsetX, n0());
        viewport.h(m0() + offsetX, n0());
    }
}
