package app.input;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import game.AppGame;

/**
 * Spinning sprite drawn around a point set by setPosition; each draw advances its rotation.
 */
public class BlackHole {
	
	public BlackHole(AppGame game){
		this.game = game;

		phase = 0f;
		appType = Gdx.app.getType();

		loadSprite();
	}

	private void loadSprite() {
		// The region is flipped vertically after loading, and reset() reloads it so the flip is
		// applied once to a fresh region.
		region = new TextureRegion(game.assets.loadTexture("data/gfx/blackhole.png"));
		region.flip(false, true);
		width = region.getRegionWidth();
		height = region.getRegionHeight();
	}

	/**
	 * The Y position along the screen. 
	 */
	private float posY;
	
	/**
	 * The X position along the screen.
	 */
	private float posX;
	
	
	private float width;
	private float height;
	
	private final AppGame game;

	/**
	 * The texture region it is drawn with.
	 */
	private TextureRegion region;

	private float phase;
	
	private Application.ApplicationType appType;
	public void draw(Batch batch){
		update();

		// Origin is the region centre, which lands on the set point; scale is 2.5 and phase is the
		// rotation; each draw adds 0.03 to phase.
		batch.draw(
			region, 
			posX - width/2f, posY - height/2f, 
			width/2f, height/2f, 
			width, height, 2.5f, 2.5f, 
			phase);
	}
	public void reset(){
		loadSprite();
	}
	public void setPosition(float screenX, float screenY){
		posX = screenX;
		posY = screenY;
	}
	public void update(){
		phase += 0.03f;
	}
}
