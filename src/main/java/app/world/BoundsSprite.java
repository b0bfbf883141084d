/*
 * Extends the libGDX Sprite with a Rectangle hit box, sized to the image in the constructor. draw
 * renders the sprite and, when Config.debugMode is on, outlines the hit box with the game's shape
 * renderer.
 */
package app.world;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import game.AppGame;
import game.Config;

/**
 * A sprite centred on its own origin that also carries a hit box sized to the image,
 * drawn in outline when debugging.
 */
public class BoundsSprite extends Sprite {
    protected Rectangle hitBox;
    private final AppGame game;

    public BoundsSprite(AppGame game, Texture image) {
        super(image);
        // The origin is the texture centre, so rotation and scaling pivot around the middle of the
        // image.
        setOrigin( getTexture().getWidth() / 2, getTexture().getHeight() / 2);
        this.game = game;
        hitBox = new Rectangle();
        // Only the size is set here; the box stays at 0,0 in this class, and subclasses can move
        // it through the protected field.
        hitBox.setSize(image.getWidth(), image.getHeight());
    }

    public Rectangle getHitBox() {
        return  hitBox;
    }

    @Override
    public void draw(Batch batch) {
        super.draw(batch);
        if (Config.debugMode) {
            drawOutline(game.shapeRenderer);
        }
    }

    /**
     * Opens and closes its own Line pass, so it must not be called while the renderer is already
     * begun.
     */
    public void drawOutline(ShapeRenderer renderer) {
        renderer.setColor(Color.CYAN);
        renderer.begin(ShapeRenderer.ShapeType.Line);
        // Resetting the transform draws the outline in plain world coordinates, whatever transform
        // the renderer had.
        renderer.identity();
        renderer.rect(
                getHitBox().getX(),
                getHitBox().getY(), getHitBox().getWidth(), getHitBox().getHeight());
        renderer.end();
    }
}
