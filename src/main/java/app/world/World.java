/*
 * Runs one play session. It manages a ring of BarSegments that forms a scrolling tunnel with a
 * wandering gap, enemies spawned each second and tweened leftward, player bullets, and explosion
 * effects. update switches between a paused break, where levelTimer counts down to advanceLevel,
 * and play, where breakTimer counts down to beginBreak. Bars that leave the left edge are reset at
 * the right with the current gap. collides tests a rectangle against bars and enemies and also
 * settles bullet hits on enemies. paused is static and shared.
 */
package app.world;

import app.screens.PlayScreen;
import aurelienribon.tweenengine.Tween;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import game.AppGame;
import game.Config;
import game.weapons.Bullet;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import com.badlogic.gdx.utils.TimeUtils;

public class World {
    private final AppGame context;
    public static boolean paused;
    private float levelDuration;
    private float previousGapY, gapY, levelTimer;
    private float gapHeight;
    private float spawnTimer;
    private float spawnInterval;
    private float scrollSpeed;
    private float gapMargin;
    private float breakGrowth;
    private float breakTimer;
    private long lastSpawnTime;
    /**
     * Index of the leftmost bar; indices decrease from left to right and wrap, since bar i starts
     * at offset (barCount - 1 - i) * barSpacing.
     */
    private int lastBar;
    private int barCount;
    private BarSegment[] bars;
    private Sprite barImage, barLightImage;
    private float barSpacing;
    private Random random;
    private PlayerStats stats;
    private List<Enemy> enemies;
    private List<Bullet> bullets;
    private List<ParticleEffect> particleEffects;
    private Sprite nextLevelImage;
    private ScrollingBackground background;
    private PlayScreen playScreen;


    public World(AppGame context, PlayScreen playScreen, PlayerStats gameStats) {
        this.context = context;
        this.playScreen = playScreen;
        this.random = new Random();
        background = new ScrollingBackground(this.context);
        enemies = new ArrayList<Enemy>();
        bullets = new ArrayList<Bullet>();
        particleEffects = new ArrayList<ParticleEffect>();
        stats = gameStats;

        reset();
    }

    private void spawnEnemy() {
        Enemy enemy = new Enemy(context);
        // x is 200 past the right edge; y is drawn from [-designHeight / 2, 1.5 * designHeight),
        // so some enemies travel above or below the screen.
        Vector2 entryPoint = new Vector2(Config.designWidth + 200, random.nextInt(Config.designHeight * 2)- Config.designHeight / 2 );
        Vector2 exitPoint = new Vector2(-200, entryPoint.y);

        enemy.setPosition(entryPoint);

        // Duration is 11 minus a random value in 0..level, so higher levels allow faster passes;
        // the target is the exit point 200 left of the screen.
        Tween.to(enemy, 1, 11 - random.nextInt(stats.level + 1))
                .target(exitPoint.x, exitPoint.y)
                .start(context.tweenManager);
        enemies.add(enemy);
    }

    private void explode(Bullet bullet) {
        ParticleEffect particles = new ParticleEffect();
        // The effect file is loaded again for every explosion and disposed in render once it
        // completes.
        particles.load(Gdx.files.internal("data/gfx/particle/explosion.p"), Gdx.files.internal("data/gfx/particle/"));
        particles.setPosition(bullet.getX(), bullet.getY());
        particles.reset();
        particleEffects.add(particles);
        context.sound.playSound("blast");
    }

    private void advanceLevel() {
        // Levels stop at 9. Each step shrinks the gap by 5% and raises scroll speed, play length
        // and Ship.worldSize by 5%. The sound is skipped for the first level, entered at start.
        if (stats.level < 9) {
            stats.level++;
            gapHeight *= 0.95f;
            scrollSpeed *= 1.05f;
            breakGrowth *= 1.05f;
            Ship.worldSize *= 1.05f;
            context.camera.onNextLevel();

            if (stats.level > 1)
                context.sound.playSound("next_level");
        }
        if (stats.level == 8) {
            background.startFade(Color.WHITE);
        } else if (stats.level == 9) {
            background.startFade(Color.BLACK);
        } else {
            background.nextFrame();
        }
        // Adds to the timer instead of setting it, so time overshot past zero is taken from the
        // next break.
        levelTimer += levelDuration;
        paused = false;
    }

    private void beginBreak() {
        // Each play phase lasts breakGrowth seconds, starting from 20 and growing 5% per level.
        breakTimer += breakGrowth;
        paused = true;
    }

    public void addBullet(Bullet shot) {
        bullets.add(shot);
    }

    public void render(SpriteBatch batch) {
        background.render(batch);
        context.fx.draw(batch, Gdx.graphics.getDeltaTime());
        for(int i = 0; i < particleEffects.size(); i++){
            ParticleEffect particles = particleEffects.get(i);
            particles.draw(context.batch, Gdx.graphics.getDeltaTime());
            // Completed effects are removed and their resources released.
            if (particles.isComplete()){
                particleEffects.remove(i);
                particles.dispose();
            }
        }

        if (paused && stats.level >= 1) {
            // levelTimer falls from 3 to 0. At 3, (1.5 - 3)^4 is about 5.06, so the label starts
            // about 2.5 widths off to the right. At 1.5 it is centred, and at 0 it is the same
            // distance off to the left.
            float timeLabelOffset = (float) Math.pow(levelDuration / 2 - levelTimer, 4);
            float slide = (AppGame.screenWidth * timeLabelOffset) / 2;
            float levelLabelOffset = (levelTimer > levelDuration / 2) ? slide + AppGame.screenWidth / 2 : AppGame.screenWidth / 2 - slide;
            nextLevelImage.setBounds(levelLabelOffset, AppGame.screenHeight / 4, AppGame.screenWidth / 4, AppGame.screenHeight / 8);
            nextLevelImage.draw(batch);
        }

        for (int i = 0; i < enemies.size(); i++) {
            enemies.get(i).render(context.batch);
        }

        for (int i = 0; i < bullets.size(); i++) {
            bullets.get(i).draw(context.batch);
        }

        // Only solid bars are drawn; bars created during a break are not solid
        for (int i = 0; i < barCount; i++ ) {
            if (bars[i].solid) {
                barImage.flip(false, true);
                barImage.setColor(bars[i].color);
                barImage.setBounds(bars[i].offset,
                        -AppGame.screenHeight + bars[i].topLength,
                        barSpacing, AppGame.screenHeight);

                barImage.draw(batch);
                barImage.flip(false, true);
                barImage.setBounds(bars[i].offset,
                        AppGame.screenHeight - bars[i].bottomLength,
                        barSpacing, AppGame.screenHeight);
                barImage.draw(batch);
            }
        }
    }

    public AppGame getContext() {
        return context;
    }

    public PlayerStats getStats() {
        return stats;
    }

    public boolean collides(Rectangle bounds) {
        // Counts bars right from lastBar by bounds.x / barSpacing. Adding barCount before the
        // modulo keeps the index non-negative: with barCount 14, lastBar 2, spacing 60 and x 130,
        // (2 + 14 - 2 - 1) % 14 = 13.
        int barIdx = (lastBar + barCount - (int)(bounds.x / barSpacing) - 1) % barCount;
        int widthCount = 0;
        // Counts how many further bars to the right the rectangle's width reaches into.
        while (bars[(barCount + barIdx - widthCount) % barCount].offset + barSpacing < bounds.x + bounds.width)
            widthCount++;

        // Against the first bar the box's own top and bottom edges are tested; walls cover y below
        // topLength and above screenHeight - bottomLength.
        if (bars[barIdx].solid) {
            if (bounds.y < bars[barIdx].topLength)
                return true;

            if (bounds.y + bounds.height > AppGame.screenHeight - bars[barIdx].bottomLength){
                return true;
            }
        }

        for (int i = barIdx - 1; i >= barIdx - widthCount; i--) {
            if (bars[(barCount + i) % barCount].solid) {
                // Later bars are tested only at the box's vertical centre.
                if (bounds.y + bounds.height / 2 < bars[(barCount + i) % barCount].topLength)
                    return true;
                if (bounds.y + bounds.height / 2 > AppGame.screenHeight - bars[(barCount + i) % barCount].bottomLength)
                    return true;
            }
        }


        // Besides the player test, this settles bullet hits. Each bullet destroys at most the
        // first enemy it overlaps, adds that enemy's health to the score, explodes, shakes the
        // camera and is removed. Walking backward lets removal happen without skipping.
        for (int i = bullets.size() - 1; i >= 0; i--) {
            Bullet currentBullet = bullets.get(i);
            for (int j = enemies.size() - 1; j >= 0; j--) {
                Enemy enemy = enemies.get(j);
                if (currentBullet.getHitBox().overlaps(enemy.getBody())) {
                    enemies.remove(enemy);
                    explode(currentBullet);
                    playScreen.addScore(enemy.getHealth());
                    context.camera.shakeGently();
                    bullets.remove(currentBullet);
                    break;
                }
            }
        }
        for (int i = 0; i < enemies.size(); i++) {
            Enemy enemy = enemies.get(i);
            if (enemy.getBody().overlaps(bounds))
                return true;
        }
        return false;
    }

    public void reset() {
        // Restores the design resolution before sizes are derived from it.
        AppGame.screenWidth = Config.designWidth;
        AppGame.screenHeight = Config.designHeight;

        gapHeight = AppGame.screenHeight * 0.6f;
        // Width 780 gives 780 / 60 + 1 = 14 bars spaced 780 / 13 = 60 apart; the ring spans
        // barCount * barSpacing, one spacing more than the screen.
        barCount = ((int)AppGame.screenWidth / 60) + 1;
        barSpacing = AppGame.screenWidth / (barCount - 1);

        // spawnTimer counts distance scrolled, so a new gap target is picked each quarter width;
        // at 0.8 widths per second that is every 0.3125 seconds.
        spawnInterval = AppGame.screenWidth / 4;
        scrollSpeed = AppGame.screenWidth * 0.8f;

        // Gap centres are fractions of screen height, scaled to pixels only when a bar is reset.
        previousGapY = 0.5f;
        gapY = 0.5f;

        paused = true;
        breakGrowth = 20;
        // Starts in a break, so the first update pass counts levelTimer down to advanceLevel,
        // which enters level 1.
        breakTimer = breakGrowth;

        levelDuration = 3;
        levelTimer = levelDuration;

        spawnTimer = 0;
        gapMargin = 0.4f;
        barImage = context.assets.loadSprite("data/gfx/bar.png");
        barLightImage = context.assets.loadSprite("data/gfx/bar_light.png");
        nextLevelImage = context.assets.loadSprite("data/gfx/next_level.png");
        nextLevelImage.setColor(Color.WHITE);

        bars = new BarSegment[barCount];
        for (int i = 0; i < bars.length; i++) {
            // Bars start from offset (length-1) times spacing, down to 0, and are non-solid
            // because paused is true.
            bars[i] = new BarSegment(AppGame.screenHeight / 2, gapHeight,
                    (bars.length - (i+1)) * barSpacing,
                    !paused);
        }

        lastBar = barCount - 1;
        lastSpawnTime = TimeUtils.nanoTime();
    }

    public void update(float delta) {
        background.update(delta);
        updateEnemies(delta);
        updateBullets(delta);

        if (paused) {
            levelTimer -= delta;
            if (levelTimer <= 0)
                advanceLevel();
        }
        else {
            breakTimer -= delta;
            // Once level 9 is reached no more breaks begin, so play continues.
            if (breakTimer <= 0 && stats.level < 9)
                beginBreak();
        }

        spawnTimer += scrollSpeed * delta;
        if (spawnTimer >= spawnInterval) {
            spawnTimer -= spawnInterval;

            float marginMin = 0.05f;
            float marginMax = 0.95f;
            float gapHalf = (gapHeight / AppGame.screenHeight) / 2;

            previousGapY = gapY;
            // The step is uniform in [-0.4, 0.4]. If it leaves the allowed band it is mirrored,
            // then clamped. With gapHeight 0.6 of the screen, gapHalf is 0.3 and the band is
            // [0.35, 0.65]: from 0.5 a step of +0.3 gives 0.8, mirrored to 0.2, clamped to 0.35.
            float dgapY = random.nextFloat() * (gapMargin * 2) - gapMargin;
            gapY = previousGapY + dgapY;
            if (((gapY < marginMin + gapHalf )) || (gapY > marginMax - gapHalf))
                gapY = previousGapY - dgapY;
            if (gapY < (marginMin + gapHalf))
                gapY = marginMin + gapHalf;
            if (gapY > (marginMax - gapHalf))
                gapY = marginMax - gapHalf;
        }

        // In debug mode the bars stay still and their walls do not animate.
        if (!Config.debugMode) {
            for (int i = 0; i < bars.length; i++) {
                bars[i].offset -= scrollSpeed * delta;
                bars[i].update(delta);
            }
        }

        // A loop, not an if, so several bars can be recycled after a long frame.
        while (bars[lastBar].offset <= -barSpacing) {
            float resetGap = spawnTimer / spawnInterval;
            // Interpolates between the old and new gap centres by how far spawnTimer is toward the
            // next pick, so the gap drifts smoothly. Previous 0.4, target 0.6 and halfway gives
            // 0.5 of screen height.
            resetGap = (previousGapY + resetGap * (gapY - previousGapY));
            resetGap *= AppGame.screenHeight;

            // Bars recycled during a break get solid false, so they are neither drawn nor hit.
            bars[lastBar].reset(resetGap, gapHeight, barSpacing, !paused);

            lastBar--;
            if (lastBar < 0)
                lastBar = barCount-1;
        }
        // One enemy per second of real time, measured in nanoseconds and independent of delta or
        // pause.
        if (TimeUtils.timeSinceNanos(lastSpawnTime) > 1000000000) {
            spawnEnemy();
            lastSpawnTime = TimeUtils.nanoTime();
        }
    }

    public void updateEnemies(float delta) {
        for (int i = enemies.size() - 1; i >= 0; i--) {
            Enemy enemy = enemies.get(i);
            enemy.update(delta);
            // Enemies leave the list once 100 pixels past the left edge; the backward loop keeps
            // removal from skipping any.
            if (enemy.getPositionX() < -100)
                enemies.remove(enemy);
        }
    }

    public void updateBullets(float delta) {
        for (int i = bullets.size() - 1; i >= 0; i--) {
            Bullet bullet = bullets.get(i);
            bullet.followTarget(delta);
            // Bullets are dropped once 100 pixels past the right edge.
            if (bullet.getX() > AppGame.screenWidth + 100)
                bullets.remove(bullet);
        }
    }
}
