package app.world;

import app.core.AppGame;
import app.core.Config;

/**
 * A sprite centred on its own origin that also carries a viewport rectangle sized to the image,
 * drawn in outline when debugging.
 */
public class BoundsSprite extends j.i_2 implements s.e_2 {
    protected l.j_2 viewport;
    private final AppGame game;

    public BoundsSprite(AppGame game, i.m_2 image) {
        super(image);
        // Setting the origin to the centre of the image makes rotation and scaling pivot about the
        // middle.
        s0( P().e0() / 2, P().b0() / 2);
        this.game = game;
        viewport = new l.j_2();
        viewport.k(image.e0(), image.b0());
    }

    public l.j_2 getViewport() {
        return  viewport;
    }

    @Override
    public void c0(j.a_2 batch) {
        super.c0(batch);
        if (Config.debug) {
            drawOutline(game.shapeRenderer);
        }
    }

    public void drawOutline(k.p_2 renderer) {
        renderer.m(i.b_2.q);
        renderer.l(k.p_2.a_2.Line);
        renderer.x();
        renderer.S(
                getViewport().d(),
                getViewport().e(), getViewport().c(), getViewport().b());
        renderer.e();
    }
}
