/*
 * Shows a floating touchpad at the touched point and fires a synthetic touchDown on it, so the
 * knob follows the same finger. onTouch centres the pad there and adds it to the stage, and reset
 * removes it again. Knob movement reaches the given TouchListener.
 */
package app.input;

import com.badlogic.gdx.graphics.Texture;

import com.badlogic.gdx.math.Vector2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Touchpad;

public class TouchJoystick {
	private int size;
	private TouchListener listener;
	private Stage stage;
	private Skin skin;
	private Touchpad touchpad;
	private boolean touched;
	private InputEvent touchDown;
	/**
	 * Static, so every instance shares it, and each constructor replaces it.
	 */
	private static Touchpad.TouchpadStyle touchpadStyle;
	
	public TouchJoystick(Stage stageObj, int size_, TouchListener touchListener_){
		size = size_;
		stage = stageObj;
		listener = touchListener_;
		
		touchDown = new InputEvent();
		touchDown.setType(InputEvent.Type.touchDown);

		skin = new Skin();
		touchpadStyle = new Touchpad.TouchpadStyle();

		skin.add("touchKnob", new Texture("data/gfx/touchKnob.png"));
		touchpadStyle.knob = skin.getDrawable("touchKnob");
		skin.add("touchBackground", new Texture("data/gfx/touchBackground.png"));
		touchpadStyle.background = skin.getDrawable("touchBackground");
		// The first argument is the deadzone radius, in pixels, around the pad's centre.
		touchpad = new Touchpad(10, touchpadStyle);
		touchpad.setBounds(0, 0, size, size);
		touchpad.addListener(touchListener_);

		touched = false;
	}
	public boolean isTouched(){ return touched; }
	public void reset(){
		touchpad.setPosition(0, 0);
		touched = false;
		touchpad.remove();
	}
	public void onTouch(int x, int y) {
		// Subtracting half the pad size centres it on the touch: with size 200, a touch at (300,
		// 400) places it at (200, 300).
		touchpad.setPosition(x - touchpad.getWidth() / 2, y - touchpad.getHeight() / 2);
		touchpad.validate();
		
		touched = true;
		stage.addActor(touchpad);
		
		// getStage returns a stage only once the pad is added, so this must follow addActor.
		Vector2 local = touchpad.getStage().screenToStageCoordinates(new Vector2(x, y));
		
		touchDown.setStageX(local.x);
		touchDown.setStageY(local.y);
		// The same event object is reused for every touch, with only its stage coordinates
		// changed.
		touchpad.fire(touchDown);
	}
	
}
