package game.weapons;

import app.world.BoundsSprite;
import com.badlogic.gdx.graphics.Texture;
import game.AppGame;

public class Bullet extends BoundsSprite {

    private int damage = 10;
    private float offsetX = 50f;

    Bullet(AppGame game, Texture texture) {
        super(game, texture);
    }

    public void followTarget(float delta) {
        // Moves 50 units along x on each call regardless of delta. The hit box is moved to the same
        // point.
        setPosition(getX() + offsetX, getY());
        hitBox.setPosition(getX(), getY());
    }
}
