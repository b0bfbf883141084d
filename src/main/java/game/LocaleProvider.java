package game;

/**
 * Supplies the current locale identifier from platform specific code.
 * 
 * Use {@link AppGame#setLocaleProvider(LocaleProvider)} to set the
 * {@link LocaleProvider} in use.
 */
public interface LocaleProvider {
	/** Returns the current locale name. */
	public String getLocaleName();
}
