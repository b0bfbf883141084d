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
		defaultStyle = Gdx.app.getType();

		loadSprite();
	}

	private void loadSprite() {
		// The region is flipped vertically after loading, and reset() reloads it so the flip is
		// applied once to a fresh region.
		sprite = new TextureRegion(game.assets.loadTexture("data/gfx/blackhole.png"));
		sprite.flip(false, true);
		width = sprite.getRegionWidth();
		height = sprite.getRegionHeight();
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
	 * The Sprite used to render with.
	 */
	private TextureRegion sprite;

	private float phase;
	
	private Application.ApplicationType defaultStyle;
	public void draw(Batch batch){
		update();

		// Origin is the region centre, which lands on the set point; scale is 2.5 and phase is the
		// rotation; each draw adds 0.03 to phase.
		batch.draw(
			sprite, 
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
