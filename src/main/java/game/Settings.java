package game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.ObjectMap;

/**
 * Provides the localized texts. The language comes from the locale provider, and its table from
 * data/lang/[language].txt, one "text=translation" pair a line.
 */
public class Settings {
	private final ObjectMap<String, String> texts = new ObjectMap<String, String>();

	public static Settings load() {
		Settings settings = new Settings();
		LocaleProvider provider = AppGame.getLocaleProvider();
		// Without a provider the table stays empty and translate returns each text unchanged.
		if (provider != null) {
			// "it_IT" and "it" both read the Italian table.
			String language = provider.getLocaleName().split("_")[0];
			FileHandle table = Gdx.files.internal("data/lang/" + language + ".txt");
			if (table.exists()) {
				for (String line : table.readString("UTF-8").split("\n")) {
					// Limit 2 keeps any later '=' inside the translation; lines without '=' are
					// skipped, and a repeated text keeps its last translation.
					String[] pair = line.split("=", 2);
					if (pair.length == 2) {
						settings.texts.put(pair[0], pair[1]);
					}
				}
			}
		}
		return settings;
	}

	/** Returns the text in the player's language, or the text itself where there is no entry. */
	public String translate(String text) {
		return texts.get(text, text);
	}
}
