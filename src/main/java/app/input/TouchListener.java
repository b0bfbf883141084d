package app.input;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Event;

import com.badlogic.gdx.scenes.scene2d.ui.Touchpad;

import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

/**
 * Turns touchpad change events into press, move and release calls; every event is passed on
 * because handle always returns false.
 */
public abstract class TouchListener extends ChangeListener{
	@Override
	public boolean handle(Event event) {
		// Only ChangeEvents come from a Touchpad, so the cast below holds for them.
		if (!(event instanceof ChangeEvent)) return false;
		Touchpad touchpad = (Touchpad)event.getTarget();
		// onMove runs before onPress or onRelease on every change.
		onMove(touchpad.getKnobPercentX(), touchpad.getKnobPercentY());
		if(touchpad.isTouched()) onPress();
		else onRelease();
		return false;
	}

	/* handle() above does the work, so this is never reached and does nothing */
	@Override
	public void changed(ChangeEvent event, Actor actor) {
	}
	
	/* on the finger pressing the joystick */
	abstract public void onPress();
	
	/* on the finger leaving the joystick */
	abstract public void onRelease();
	
	/* on percent of proximity to the edge of the joystick region */
	abstract public void onMove(float percentX, float percentY);
}
