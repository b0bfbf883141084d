/*
 * Ship keeps a position, angle and size for one on-screen object, and keeps its sprite, offset
 * shadow, bounding rectangle and rotatable outline in step with them. The position setters and
 * update all go through updateSprites, which moves all four parts, while setAngle rotates every
 * part except the rectangle. Construction sets the shared static scale values, then runs
 * initHealth and initLayout, which sizes every part from the sprite's own dimensions. render draws
 * the sprite, plus red and green outlines when debug mode is on.
 */
package app.world;

import app.render.BoxBlur;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import game.AppGame;
import game.Config;
import render.Renderable;

public class Ship implements Renderable {

	/**
	 * These are static, so each new Ship overwrites them for all ships. pixelScale is a tenth of
	 * AppGame.scale and worldSize equals it.
	 */
	public static float worldSize, pixelScale;

    /* Objects */
    protected Sprite sprite, shadow;
    protected final AppGame game;

    protected Polygon shape;
	protected Rectangle body;
	protected Color color;
    private   Vector2 position;
	private Vector2 size;

    /* Game logic */
    private int maxHealth;

	/* Stats */
	protected float angle;
	private float velocityX, velocityY;

	/* Bool */
	protected boolean turning;

	public Ship(AppGame game) {
		super();
		this.game = game;

		body = new Rectangle();
		body.setSize(pixelScale, pixelScale);

		shape = new Polygon(new float[] {
				0, 0,
				body.width, 0,
				body.width, body.height,
				0, body.height
		});

		pixelScale = AppGame.scale / 10;
		worldSize  = AppGame.scale;
        position = new Vector2();
        initHealth();
		// initLayout replaces the body size and outline vertices set above with ones derived from
		// the sprite size and the pixelScale just computed.
		initLayout();
	}

	private void updateSprites() {
		sprite .setPosition(position.x, position.y);
		// The shadow sits 20 units further along both axes than the sprite, while the body and
		// outline take the unshifted position.
		shadow .setPosition(position.x + 20, position.y + 20);
		getBody().setPosition(position);
		shape.setPosition(position.x, position.y);
	}

    public float getHeight() { return sprite.getHeight(); }
    public Vector2 getPosition() { return position; }
    public float getAngle() { return angle; }
	public float getVelocityX() { return velocityX; }
	public float getVelocityY() { return velocityY; }

    protected Sprite createSprite(String imageFile, float width, float height) {
        Pixmap pixmap = new Pixmap(Gdx.files.internal(imageFile));
        // The image is blurred, flipped vertically and drawn at 20% alpha. The blurred pixmap is
        // freed once the Texture has been built from it.
        Pixmap blurred = BoxBlur.blurWhole(pixmap, 16, 2, true);
        Texture texture = new Texture(blurred);
        Sprite sprite = new Sprite(texture);
        sprite.setSize(width, height);
        sprite.flip(false, true);
        sprite.setColor(1, 1, 1, 0.2f);
        blurred.dispose();
        return sprite;
    }

    public float getWidth() { return sprite.getWidth(); }
    public float getPositionX() { return position.x; }
    public float getPositionY() { return position.y; }


    protected void initHealth() { maxHealth = 100; }

    public void setPositionXY(float x, float y) {
        position.x = x;
        position.y = y;
        updateSprites();
    }

    /**
     * This keeps the caller's vector itself rather than a copy, so later changes to v move the
     * ship. The sprites only catch up on the next updateSprites call.
     */
    public void setPosition(Vector2 v) { position = v; updateSprites(); }

	/**
	 * Sprite, shadow and outline rotate about the centres set in initLayout, and the body
	 * rectangle stays unrotated.
	 */
	public void setAngle(float a) {
		angle = a;
		sprite.setRotation(angle);
		shadow.setRotation(angle);
		shape.setRotation(a);
	}

    public void onTouch(float x, float y) {}

    /* Updating */

    public void update(float delta) {
        updateSprites();

		// Turns 0.9 per call regardless of delta, so turn speed depends on how often update runs.
		if (turning) setAngle(angle + 0.9f);
    }

	protected void initLayout() {
		// Sprite size scaled from a 256 px reference to the world scale
		float width = (pixelScale * sprite.getWidth() / 256);
		float height = (pixelScale * sprite.getHeight() / 256);

		size = new Vector2((int)(width), (int)(height));
		sprite.setSize(size.x, size.y);
		sprite.setOrigin(sprite.getWidth() / 2, sprite.getHeight() / 2);

		shadow.setSize(size.x, size.y);
		shadow.setOrigin(sprite.getWidth() / 2, sprite.getHeight() / 2);

		body.setSize(size.x, size.y);
		// The outline is rebuilt from the resized body, so it matches the new size.
		shape.setVertices(new float[] {
				0, 0,
				body.width, 0,
				body.width, body.height,
				0, body.height
		});
        shape.setOrigin(sprite.getWidth() / 2, sprite.getHeight() / 2);
    }

	public void setColor(Color color) {

	}

	/* Drawing */

    public void render(SpriteBatch batch) {
		if (Config.debugMode)
			drawDebugShape(game.shapeRenderer);

		// The draw call order is batch.end, then batch.begin, then the sprite.
		batch.end();
				batch.begin();
					sprite.draw(batch);
    }

	public Color getColor() { return this.color;
	}

	public void drawDebugShape(ShapeRenderer renderer) {
		renderer.setColor(Color.RED);
			renderer.begin(ShapeRenderer.ShapeType.Line);
				// identity clears the renderer's transform so the already transformed vertices are
				// drawn in place. Red marks the rotated outline and green the unrotated body.
				renderer.identity();
					renderer.polygon(shape.getTransformedVertices());
					renderer.setColor(Color.GREEN);
					renderer.rect(getBody().getX(), getBody().getY(), getBody().getWidth(), getBody().getHeight());
			renderer.end();
	}

	public Rectangle getBody() { return this.body;
	}
}
