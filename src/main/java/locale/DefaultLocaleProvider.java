package locale;

import java.util.Locale;

import game.LocaleProvider;

/**
 * Returns the name of the default locale as the current locale identifier.
 * 
 *
 */
public class DefaultLocaleProvider implements LocaleProvider {

	@Override
	public String getLocaleName() {
		// Follows Locale.toString, e.g. "en_US", or just "en" when no country is set.
		return Locale.getDefault().toString();
	}

}
