package app.world;

import app.AppGame;
import app.Config;
import i.b_2;
import i.m_2;
import j.i_2;
import k.p_2;
import l.g_2;
import l.j_2;
import l.k_2;
import render.Renderable;
import util.PixmapUtils;

public class Ship implements Renderable {

	public static float worldSize, pixelScale;

    /* Objects */
    protected i_2 sprite, shadow;
    protected final AppGame game;

    protected g_2 shape;
	protected j_2 body;
	protected b_2 color;
    private   k_2 position;
	private k_2 offset;

    /* Game logic */
    private int maxHealth;

	/* Stats */
	protected float angle;
	private float velocityX, velocityY;

	/* Bool */
	protected boolean turning;

	public Ship(AppGame g) {
		super();
		this.game = g;

		body = new j_2();
		body.k(pixelScale, pixelScale);

		shape = new g_2(new float[] {
				0, 0,
				body.c, 0,
				body.c, body.d,
				0, body.d
		});

		// These statics are written after body is sized above, so they hold the values set by an
		// earlier construction, if any.
		pixelScale = AppGame.scale / 10;
		worldSize  = AppGame.scale;
        position = new k_2();
        initHealth();
		initLayout();
	}

	private void updateSprites() {
		sprite .t0(position.a, position.b);
		// Shadow is drawn 20 units right and 20 units up or down of the sprite. The sign depends
		// on the axis direction.
		shadow .t0(position.a + 20, position.b + 20);
		// Body and shape follow the same position each call, so all three stay aligned after any
		// move.
		getBody().i(position);
		shape.c(position.a, position.b);
	}

    public float getHeight() { return sprite.e0(); }
    public k_2 getPosition() { return position; }
    public float getAngle() { return (float) angle; }
	public float getVelocityX() { return velocityX; }
	public float getVelocityY() { return velocityY; }

    protected i_2 createSprite(String texture, float x, float y) {
        i.k_2 pmap = new i.k_2(d.i_2.e.b(texture));
        i.k_2 tmp = PixmapUtils.process(pmap, 16, 2, true);
        m_2 tex = new m_2(tmp);
        i_2 sprite = new i_2(tex);
        sprite.x0(x, y);
        sprite.l(false, true);
        sprite.Q(1, 1, 1, 0.2f);
        tmp.a();
        return sprite;
    }

    public float getWidth() { return sprite.l0(); }
    public float getPositionX() { return position.a; }
    public float getPositionY() { return position.b; }


    protected void initHealth() { maxHealth = 100; }

    public void setPositionXY(float x, float y) {
        position.a = x;
        position.b = y;
        updateSprites();
    }

    /**
     * Stores the caller's vector itself. Later changes made through it move the ship only once
     * updateSprites runs again.
     */
    public void setPosition(k_2 v) { position = v; updateSprites(); }

	public void setAngle(float a) {
		angle = a;
		sprite.u0(angle);
		shadow.u0(angle);
		shape.d(a);
	}

    public void onTouch(float x, float y) {}

    /* Updating */

    public void update(float d) {
        updateSprites();

		// Turns 0.9 per call regardless of d, so turn speed depends on how often update runs.
		if (turning) setAngle(angle + 0.9f);
    }

	/**
	 * Width and height are the sprite size scaled from a 256 reference. For example, pixelScale 10
	 * and width 512 gives 10*512/256 = 20.
	 */
	protected void initLayout() {
		// Sprite size scaled from a 256 px reference to the world scale
		float width = (pixelScale * sprite.l0() / 256);
		float height = (pixelScale * sprite.e0() / 256);

		// Truncated to int, so sizes under 1 become 0.
		offset = new k_2((int)(width), (int)(height));
		sprite.x0(offset.a, offset.b);
		// The origin is the sprite centre, so setAngle rotates about the middle.
		sprite.s0(sprite.l0() / 2, sprite.e0() / 2);

		shadow.x0(offset.a, offset.b);
		shadow.s0(sprite.l0() / 2, sprite.e0() / 2);

		body.k(offset.a, offset.b);
		// The outline is rebuilt from the resized body, so it matches the new offset size.
		shape.e(new float[] {
				0, 0,
				body.c, 0,
				body.c, body.d,
				0, body.d
		});
        shape.b(sprite.l0() / 2, sprite.e0() / 2);
    }

	public void setColor(b_2 color) {

	}

	/* Drawing */

    public void render(j.j_2 g) {
		if (Config.debug)
			drawDebugShape(game.shapeRenderer);

		// The draw call order is g.e, then g.K, then the sprite.
		g.e();
				g.K();
					sprite.c0(g);
    }

	public b_2 getColor() { return this.color;
	}

	public void drawDebugShape(p_2 r) {
		r.m(b_2.E);
			r.l(p_2.a_2.Line);
				r.x();
					r.G(shape.a());
					r.m(b_2.s_3);
					r.S(getBody().d(), getBody().e(), getBody().c(), getBody().b());
			r.e();
	}

	public j_2 getBody() { return this.body;
	}
}
