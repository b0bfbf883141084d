package reflection;

/**
 * Reflection level exception that provides sub-exceptions associated with the reflection API.
 * 
 *
 */
public class ReflectionException extends Exception {
	/**
	 * Constructs an Exception with a message string and a throwable.
	 * 
	 * @param message
	 *            message string
	 * @param throwable
	 *            throwable that has been caught
	 */
	public ReflectionException(final String message, final Throwable throwable) {
		// The caught reflection exception is kept as the cause, so its stack trace is preserved.
		super(message, throwable);
	}
}
