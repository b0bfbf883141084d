package app.world;

import app.core.AppGame;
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
    private j.i_2 shield;
    private ArrayList<Particle> effects;
    private float pendingDx, pendingDy;

    public Player(AppGame game) { this(game, null); }
    public Player(AppGame game, World world) {
        super(game);
        this.world = world;
    }

    /**
     * The cast means only TrailParticle entries may be added to effects.
     */
    private void renderEffects(j.j_2 batch) {
        for (int i = 0; i < effects.size(); i++) {
            ((TrailParticle) effects.get(i)).render(batch);
        }
    }

    private void updateEffects(float delta) {
        // One trail particle is added per frame at the ship's position.
        TrailParticle beam = new TrailParticle(game, this.getPosition().a, this.getPosition().b, this.world);
        effects.add(beam);

        for (int i = 0; i < effects.size(); i++)
        {
            TrailParticle effect = (TrailParticle) effects.get(i);
            effect.update(delta);
            if (!effect.isAlive())
                effects.remove(i);
        }
    }

    private Bullet createShot() {
        Bullet shot = null;
        // Only the two listed weapon types make a shot; any other leaves shot null before its
        // position is set.
        switch (weaponType) {
            case stBullet: shot = new PrimaryBullet(game); break;
            case stLaser: shot = new SecondaryBullet(game); break;

        }
        // The shot starts a little below the ship's vertical midpoint, at height/2.2, from the
        // ship's x.
        shot.t0(getPositionX(), (getPositionY() + getHeight() / 2.2f));
        return shot;
    }

    @Override
    protected void initHealth() {
        super.initHealth();
        weaponType = WeaponType.stBullet;

        // The returned preferences object is not used
        d.i_2.a.k("ColorMultiverseSettings");

        int shipTypes = (new Random().nextInt(8) + 1);
        String imageFile = "data/gfx/ship" + shipTypes + ".png";
        sprite = game.assets.loadSprite(imageFile);
        shield = game.assets.loadSprite("data/gfx/shield.png");
        shield.x0(pixelScale*1.2f, pixelScale*1.2f);
        shield.s0(shield.l0()/2, shield.e0()/2);
        effects = new ArrayList<Particle>();
        shadow = createSprite(imageFile, pixelScale * 1.2f, pixelScale * 1.2f);
        resetPosition();
    }

    @Override
    public void update(float delta) {
        l.k_2 newPos = getPosition();
        // Pending movement is applied once and cleared, so each input is used for one frame only.
        newPos.b += -pendingDy;
        pendingDy = 0;
        newPos.a += pendingDx;
        pendingDx = 0;

        // The ship is kept inside the screen vertically, and horizontally between two and three
        // pixelScale widths from the edges.
        if (newPos.b < 0)
            newPos.b = 0;
        else if (newPos.b + pixelScale > AppGame.height)
            newPos.b = AppGame.height - pixelScale;

        if (newPos.a < pixelScale * 2)
            newPos.a = pixelScale * 2;
        else if (newPos.a + pixelScale * 3 > AppGame.width)
            newPos.a = AppGame.width - pixelScale * 3;

        setPosition(newPos);
        // The shield is centred over the sprite by offsetting it by half the size difference.
        shield.t0(newPos.a - (shield.l0() - sprite.l0()) / 2,
                newPos.b - (shield.e0() - sprite.e0()) / 2);
        updateEffects(delta);
        super.update(delta);
    }

    public void resetPosition() {
        //Player starts ~ 1/6 of the width on x-axis, center of y-axis
        setPosition(new l.k_2(1.0f * AppGame.width / 6, AppGame.height / 2 - pixelScale / 2));
    }

    public void setPendingMovement(float dx, float dy) {
        // Both axes are inverted here, and y is inverted again when applied in update.
        pendingDy = -dy;
        pendingDx = -dx;
    }

    public void fire(World world) {
        Bullet shot = createShot();
        world.addBullet(shot);
        game.sounds.play("shot");
        d.i_2.a.h("PLayer", "Shot: " + getPosition().a + " - " + getPosition().b);
    }

    @Override
    public void render(j.j_2 batch) {
        renderEffects(batch);
        shadow.c0(batch);
        super.render(batch);
        if (shieldActive)
            shield.c0(batch);
    }
}
