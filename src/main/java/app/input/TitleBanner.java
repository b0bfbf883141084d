package app.input;

import core.AppGame;
import core.Palette;

import i.Color;

import j.GlyphLayout;
import j.j_2;

/**
 * Two-line title that fades each line's colour towards a random target, then picks new targets.
 */
public class TitleBanner {
	private Color currentColorA;
	private Color currentColorB;
	private float elapsed;
	private final float cycleLength = 5f;
	/**
	 * Not read here; colours come from AppGame.nextColor.
	 */
	private final Color[] gradientColors = Palette.COLORS;
	private Color colorA;
	private Color colorB;
	private GlyphLayout font;

	AppGame game;

	public TitleBanner(AppGame game_){
		game = game_;

		font = new GlyphLayout();

		colorA = randomColor();
		colorB = randomColor();

		resetColors();
	}

	private Color randomColor() { 
		return AppGame.nextColor(); 
	}

	private void resetColors(){
		elapsed = 0f;
		currentColorA = randomColor();
		currentColorB = randomColor();
	}

	public void render(j_2 batch){
		String text;
		float middle, y;

		text = "Color";
		font.setText(game.bitmapFont, text);
		game.bitmapFont.setColor(Color.e);

		middle = AppGame.WIDTH/2f - font.width/2f; 
		y = AppGame.HEIGHT * 0.05f; 

		// The black copy offset by 3 pixels gives a drop shadow under each line.
		game.bitmapFont.draw(batch, text, middle + 3f, y + 3f);

		game.bitmapFont.setColor(colorA);
		game.bitmapFont.draw(batch, text, middle, y);

		text = "Multiverse";

		font.setText(game.bitmapFont, text);

		middle = AppGame.WIDTH/2f - font.width/2f; 
		y = AppGame.HEIGHT * 0.16f; 
		game.bitmapFont.setColor(Color.e);
		game.bitmapFont.draw(batch, text, middle + 3f, y + 3f);
		game.bitmapFont.setColor(colorB);
		game.bitmapFont.draw(batch, text, middle, y);
	}
	public void update(float dt){
		// The factor grows over 5 s, so the lerp speeds up; at 2.5 s each frame closes half the
		// remaining gap.
		float a = elapsed / cycleLength;

		colorA.lerp(currentColorA, a);
		colorB.lerp(currentColorB, a);

		elapsed += dt;
		// The remainder is kept rather than reset to zero, so frame timing carries over.
		if(elapsed >= cycleLength){
			elapsed = elapsed - cycleLength;
		}

		// Only colorA is checked; new targets are picked when it reaches its target exactly, which
		// resets elapsed.
		if(colorA.equals(currentColorA)){
			resetColors();
		}
	}
}
