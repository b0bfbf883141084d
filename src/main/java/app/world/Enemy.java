/*
 * An enemy whose randomly drawn kind picks its particle effect, with one of five random sprite
 * images and a sine wobble around its path position. setPosition records that path point. update
 * runs the Ship update, then offsets y by the wobble, moves the shadow and advances the effect.
 * render draws the shadow, the ship, the effect and then the sprite again on top.
 */
package app.world;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import game.AppGame;
import game.effects.ParticleEffect;
import game.effects.RadialEffect;
import game.effects.TrailEffect;
import java.util.Random;

public class Enemy extends Ship {
    /**
     * Field initializers run right after super(game) returns, so kind is set before the
     * constructor's switch reads it.
     */
    private final EnemyKind kind = EnemyKind.random();
    private int health = 100;
    /**
     * Wobble amplitude in pixels, from 0 to 49.
     */
    private int waveOffset = new Random().nextInt(50);
    private double swingAngle;
    private ParticleEffect effect;
    private Vector2 pathPosition;


    public Enemy (AppGame game){
        super(game);
        switch (kind){
            case ekSHIP: {
                effect = new TrailEffect(this);
            }; break;
            case ekASTEROID: {
                effect = new RadialEffect(this);
            }; break;
            case ekSatellite: {
                effect = new ParticleEffect(this);
            }; break;
        }
    }

    @Override
    protected void initHealth() {
        super.initHealth();
        // Gives 1 to 5; images 3, 4 and 5 turn and carry 200 health, which World also adds as
        // score when the enemy is shot.
        int variant = ( new Random().nextInt(5) + 1);
        String imageFile = "data/gfx/enemy" + variant + ".png";
        sprite = game.assets.loadSprite(imageFile);
        shadow = createSprite(imageFile, pixelScale*1.2f, pixelScale*1.2f);
        if(variant == 3 || variant == 4 || variant == 5) {
            turning = true;
            health = 200;
        }
    }

    @Override
    public void setPosition(Vector2 position) {
        pathPosition = position;
        super.setPosition(position);
    }

    @Override
    public void update(float delta) {
        super.update(delta);
        if (pathPosition != null) {
            // swingAngle rises by one degree per update whatever delta is, so one full wobble
            // takes 360 updates; at 90 degrees with waveOffset 30, y is the path y plus 30.
            float waveY = pathPosition.y + (float)(Math.sin(Math.toRadians(swingAngle)) * waveOffset);
            swingAngle++;
            super.setPositionXY(getPositionX(), waveY);
            // The shadow trails 20 pixels right of and above the wobbling ship.
            shadow.setPosition(getPositionX() + 20, waveY + 20);
        }
        effect.update(delta);
    }

    public int getHealth() {
        return health;
    }

    @Override
    public void render(SpriteBatch batch) {
        shadow.draw(batch);
        super.render(batch);
        effect.render(batch);
        sprite.draw(batch);
    }
}
