/*
 * Desktop entry point: sets the locale provider, then runs AppGame in a design-sized window.
 */
package desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import game.AppGame;
import game.Config;
import locale.DefaultLocaleProvider;

/** Starts the game in a desktop window of the design size. */
public class DesktopLauncher {
	public static void main(String[] args) {
		// Settings.load reads this provider; with none set, no table loads and texts stay
		// untranslated.
		AppGame.setLocaleProvider(new DefaultLocaleProvider());
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setWindowedMode(Config.designWidth, Config.designHeight);
		new Lwjgl3Application(new AppGame(), config);
	}
}
