/*
 * Draws the two-line title "Color" and "Multiverse", each centred horizontally with a white copy
 * behind it and its own colour on top. update eases both line colours toward random targets, and
 * picks new targets once colorA reaches its own.
 */
package app.input;

import game.AppGame;
import game.ColorPalette;

import com.badlogic.gdx.graphics.Color;

import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class TitleBanner {
	private Color targetColorA;
	private Color targetColorB;
	private float elapsed;
	/**
	 * Seconds over which the easing factor in update rises from 0 to 1 before wrapping.
	 */
	private final float cycleLength = 5f;
	/**
	 * Not read here; colours come from AppGame.randomColor.
	 */
	private final Color[] gradientColors = ColorPalette.palette;
	private Color colorA;
	private Color colorB;
	private GlyphLayout layout;

	AppGame game;

	public TitleBanner(AppGame game_){
		game = game_;

		layout = new GlyphLayout();

		colorA = randomColor();
		colorB = randomColor();

		resetColors();
	}

	private Color randomColor() { 
		return AppGame.randomColor(); 
	}

	private void resetColors(){
		elapsed = 0f;
		targetColorA = randomColor();
		targetColorB = randomColor();
	}

	public void render(SpriteBatch batch){
		String text;
		float middle, y;

		text = "Color";
		layout.setText(game.creditsFont, text);
		game.creditsFont.setColor(Color.WHITE);

		// Centres the text: half the screen width minus half the text width; its y is 5% of the
		// screen height.
		middle = AppGame.screenWidth/2f - layout.width/2f; 
		y = AppGame.screenHeight * 0.05f; 

		// The white copy offset by 3 pixels is drawn under each line.
		game.creditsFont.draw(batch, text, middle + 3f, y + 3f);

		game.creditsFont.setColor(colorA);
		game.creditsFont.draw(batch, text, middle, y);

		text = "Multiverse";

		layout.setText(game.creditsFont, text);

		middle = AppGame.screenWidth/2f - layout.width/2f; 
		y = AppGame.screenHeight * 0.16f; 
		game.creditsFont.setColor(Color.WHITE);
		game.creditsFont.draw(batch, text, middle + 3f, y + 3f);
		game.creditsFont.setColor(colorB);
		game.creditsFont.draw(batch, text, middle, y);
	}
	public void update(float dt){
		// Each call moves each colour a fraction a of the way toward its target. For example, at
		// elapsed 2.5 the factor is 0.5, halving the remaining gap that frame.
		float a = elapsed / cycleLength;

		colorA.lerp(targetColorA, a);
		colorB.lerp(targetColorB, a);

		elapsed += dt;
		if(elapsed >= cycleLength){
			elapsed = elapsed - cycleLength;
		}

		// Only colorA's exact match is checked, and new targets are chosen for both lines when it
		// matches.
		if(colorA.equals(targetColorA)){
			resetColors();
		}
	}
}
