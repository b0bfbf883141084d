/*
 * Lets a tween engine read and write Ship values as float arrays chosen by a tween type. getValues
 * fills returnValues and returns how many slots it used, or -1 for an unknown type. setValues
 * writes the same slots back through the ship's setters. The two static helpers give the angle of
 * the vector from b to a.
 */
package app.render;

import aurelienribon.tweenengine.TweenAccessor;

import app.world.Ship;

import com.badlogic.gdx.graphics.Color;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

public class PathAccessor implements TweenAccessor<Ship> {
	public static final float angleBetweenDegrees (Vector2 a, Vector2 b) {
		return angleBetween (a, b)*MathUtils.radiansToDegrees;
	}

	public static final float angleBetween (Vector2 a, Vector2 b) {
		// atan2 of a minus b, in radians from -pi to pi.
		return MathUtils.atan2(a.y - b.y, a.x - b.x);
	}

	@Override
	public int getValues(Ship ship, int tweenType, float[] returnValues) {
		// 1 position, 2 origin (center), 3 velocity, 4 rotation, 5 alpha, 6 RGB
		switch (tweenType) {
			case 1: returnValues[0] = ship.getPositionX(); returnValues[1] = ship.getPositionY(); return 2;
			// The centre is the position plus half the width and height; setValues for type 2
			// subtracts the same halves.
			case 2: returnValues[0] = ship.getPositionX() + ship.getWidth()/2; returnValues[1] = ship.getPositionY() + ship.getHeight()/2; return 2;
			case 3: returnValues[0] = ship.getVelocityX(); returnValues[1] = ship.getVelocityY(); return 2;
			case 4: returnValues[0] = ship.getAngle(); return 1;
			case 5: returnValues[0] = ship.getColor().a; return 1;
			case 6: returnValues[0] = ship.getColor().r; returnValues[1] = ship.getColor().g; returnValues[2] = ship.getColor().b; return 3;
			// An unknown type returns -1 and writes nothing.
			default: return -1;
		}
	}

	@Override
	public void setValues(Ship ship, int tweenType, float[] newValues) {
		// 1 position, 2 origin (center), 3 velocity, 4 rotation, 5 alpha, 6 RGB
		switch (tweenType) {
			case 1: ship.setPositionXY(newValues[0], newValues[1]); break;
			case 2: ship.setPositionXY(newValues[0] - ship.getWidth()/2, newValues[1] - ship.getHeight()/2); break;
			case 4: ship.setAngle(newValues[0]); break;
			// Velocity values are passed to onTouch rather than stored directly.
			case 3: ship.onTouch(newValues[0], newValues[1]); break;
			// Only alpha changes here; the current r, g and b are kept.
			case 5: Color alpha = ship.getColor(); alpha.set(alpha.r, alpha.g, alpha.b, newValues[0]); ship.setColor(alpha); break;
			case 6: Color rgb = ship.getColor(); rgb.set(newValues[0], newValues[1], newValues[2], rgb.a); ship.setColor(rgb); break;
			default: break;
		}
	}
}
