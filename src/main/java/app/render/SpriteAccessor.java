/*
 * Lets a tween engine read and write Sprite values as float arrays chosen by a tween type.
 * getValues fills returnValues and returns how many slots it used, or -1 for an unknown type.
 * setValues writes the same slots through the sprite's setters. Colour changes fetch the current
 * color, change only the tweened channels and set it back.
 */
package app.render;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.graphics.g2d.Sprite;

import com.badlogic.gdx.graphics.Color;

public class SpriteAccessor implements TweenAccessor<Sprite> {
	@Override
	public int getValues(Sprite sprite, int tweenType, float[] returnValues) {
		// 1 position, 2 origin (center), 3 scale, 4 rotation, 5 alpha, 6 RGB
		switch (tweenType) {
			case 1: returnValues[0] = sprite.getX(); returnValues[1] = sprite.getY(); return 2;
			// The centre is the position plus half the size; setValues for type 2 subtracts the
			// halves to get back the corner.
			case 2: returnValues[0] = sprite.getX() + sprite.getWidth()/2; returnValues[1] = sprite.getY() + sprite.getHeight()/2; return 2;
			case 3: returnValues[0] = sprite.getScaleX(); returnValues[1] = sprite.getScaleY(); return 2;
			case 4: returnValues[0] = sprite.getRotation(); return 1;
			case 5: returnValues[0] = sprite.getColor().a; return 1;
			case 6: returnValues[0] = sprite.getColor().r; returnValues[1] = sprite.getColor().g; returnValues[2] = sprite.getColor().b; return 3;
			// An unknown type returns -1 and writes nothing.
			default: return -1;
		}
	}

	@Override
	public void setValues(Sprite sprite, int tweenType, float[] newValues) {
		// 1 position, 2 origin (center), 3 scale, 4 rotation, 5 alpha, 6 RGB
		switch (tweenType) {
			case 1: sprite.setPosition(newValues[0], newValues[1]); break;
			case 2: sprite.setPosition(newValues[0] - sprite.getWidth()/2, newValues[1] - sprite.getHeight()/2); break;
			case 3: sprite.setScale(newValues[0], newValues[1]); break;
			case 4: sprite.setRotation(newValues[0]); break;
			case 5: Color alpha = sprite.getColor(); alpha.set(alpha.r, alpha.g, alpha.b, newValues[0]); sprite.setColor(alpha); break;
			// Replaces r, g and b while keeping the current alpha.
			case 6: Color rgb = sprite.getColor(); rgb.set(newValues[0], newValues[1], newValues[2], rgb.a); sprite.setColor(rgb); break;
			default: break;
		}
	}
}
