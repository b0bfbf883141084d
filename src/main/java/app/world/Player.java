/*
 * The player's ship. Movement given to setPendingMovement is applied once on the next update and
 * clamped to the screen, and then the shield and a particle trail follow the ship. initHealth
 * picks one of eight ship images, loads the shield and shadow, creates the trail list and places
 * the ship at its start. fire builds a bullet for the current weapon and hands it to the given
 * World. render draws the trail, the shadow, the ship and, if shieldActive, the shield.
 */
package app.world;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import game.AppGame;
import game.particles.Particle;
import game.particles.TrailParticle;
import game.weapons.Bullet;
import game.weapons.PrimaryBullet;
import game.weapons.SecondaryBullet;
import java.util.ArrayList;
import java.util.Random;

public class Player extends Ship {
    private World world;
    private WeaponType weaponType;
    private boolean shieldActive = false;
    private Sprite shield;
    private ArrayList<Particle> effects;
    /**
     * Stored negated by setPendingMovement and cleared after one update, so each request moves the
     * ship once.
     */
    private float pendingDx, pendingDy;

    /**
     * Leaves world null, and that null is passed to every TrailParticle.
     */
    public Player(AppGame game) { this(game, null); }
    public Player(AppGame game, World world) {
        super(game);
        this.world = world;
    }

    private void renderEffects(SpriteBatch batch) {
        for (int i = 0; i < effects.size(); i++) {
            effects.get(i).render(batch);
        }
    }

    private void updateEffects(float delta) {
        // Adds one trail particle per update; dead ones are removed with i-- so the element that
        // slides into slot i is not skipped.
        TrailParticle particle = new TrailParticle(game, this.getPosition().x, this.getPosition().y, this.world);
        effects.add(particle);

        for (int i = 0; i < effects.size(); i++)
        {
            Particle effect = effects.get(i);
            effect.update(delta);
            if (!effect.isAlive())
                effects.remove(i--);
        }
    }

    private Bullet createShot() {
        Bullet shot = null;
        switch (weaponType) {
            case stBullet: shot = new PrimaryBullet(game); break;
            case stLaser: shot = new SecondaryBullet(game); break;

        }
        // The shot starts at the ship's x, raised by its height divided by 2.2.
        shot.setPosition(getPositionX(), (getPositionY() + getHeight() / 2.2f));
        return shot;
    }

    @Override
    protected void initHealth() {
        super.initHealth();
        weaponType = WeaponType.stBullet;

        // The returned preferences object is not used
        Gdx.app.getPreferences("ColorMultiverseSettings");

        // Gives ship images 1 to 8.
        int variant = (new Random().nextInt(8) + 1);
        String imageFile = "data/gfx/ship" + variant + ".png";
        sprite = game.assets.loadSprite(imageFile);
        shield = game.assets.loadSprite("data/gfx/shield.png");
        shield.setSize(pixelScale*1.2f, pixelScale*1.2f);
        shield.setOrigin(shield.getWidth()/2, shield.getHeight()/2);
        // effects is created only here, so updateEffects and renderEffects need initHealth to have
        // run first.
        effects = new ArrayList<Particle>();
        shadow = createSprite(imageFile, pixelScale * 1.2f, pixelScale * 1.2f);
        resetPosition();
    }

    @Override
    public void update(float delta) {
        Vector2 newPos = getPosition();
        // The two negations cancel for y, so setPendingMovement(5, 3) moves x by -5 and y by +3.
        newPos.y += -pendingDy;
        pendingDy = 0;
        newPos.x += pendingDx;
        pendingDx = 0;

        // y is kept in [0, screenHeight - pixelScale] and x in [2 * pixelScale, screenWidth - 3 *
        // pixelScale]; with pixelScale 64 and width 800, x stays in [128, 608].
        if (newPos.y < 0)
            newPos.y = 0;
        else if (newPos.y + pixelScale > AppGame.screenHeight)
            newPos.y = AppGame.screenHeight - pixelScale;

        if (newPos.x < pixelScale * 2)
            newPos.x = pixelScale * 2;
        else if (newPos.x + pixelScale * 3 > AppGame.screenWidth)
            newPos.x = AppGame.screenWidth - pixelScale * 3;

        setPosition(newPos);
        // Offsets by half the size difference so the larger shield is centred on the ship sprite.
        shield.setPosition(newPos.x - (shield.getWidth() - sprite.getWidth()) / 2,
                newPos.y - (shield.getHeight() - sprite.getHeight()) / 2);
        updateEffects(delta);
        super.update(delta);
    }

    public void resetPosition() {
        //Player starts ~ 1/6 of the width on x-axis, center of y-axis
        setPosition(new Vector2(AppGame.screenWidth / 6, AppGame.screenHeight / 2 - pixelScale / 2));
    }

    /**
     * Replaces, not adds to, any movement not yet applied.
     */
    public void setPendingMovement(float dx, float dy) {
        pendingDy = -dy;
        pendingDx = -dx;
    }

    public void fire(World world) {
        Bullet shot = createShot();
        world.addBullet(shot);
        game.sound.playSound("shot");
        Gdx.app.log("PLayer", "Shot: " + getPosition().x + " - " + getPosition().y);
    }

    @Override
    public void render(SpriteBatch batch) {
        renderEffects(batch);
        shadow.draw(batch);
        super.render(batch);
        if (shieldActive)
            shield.draw(batch);
    }
}
