package reflection;

import java.lang.reflect.Constructor;

/**
 * Looks up constructors of a class and wraps them in {@link Instantiator} objects.
 */
public final class ConstructorLookup {
	/**
	 * Returns the public constructor of a class that takes the specified argument types.
	 * 
	 * @param clazz
	 *            class type
	 * @param argList
	 *            optional list of class types for the arguments/parameters
	 * @return instantiator wrapping the constructor
	 * @throws ReflectionException
	 *             constructor is not found for specified class (or security failures)
	 */
	public static Instantiator getConstructor(final Class clazz, final Class... argList) throws ReflectionException {
		Constructor constructor = null;
		try {
			// Only public constructors declared by clazz itself match. An empty argList selects
			// the no-argument constructor.
			constructor = clazz.getConstructor(argList);
		} catch (SecurityException e) {
			throw new ReflectionException("Security violation occurred while getting constructor for class: '" + clazz.getName() + "'.", e);
		} catch (NoSuchMethodException e) {
			throw new ReflectionException("Constructor not found for class: " + clazz.getName(), e);
		}

		// Reached only when the lookup succeeded, so the Instantiator never wraps null.
		return new Instantiator(constructor);
	}

	/**
	 * Returns the constructor declared by a class, public or not, that takes the specified argument types.
	 * 
	 * @param clazz
	 *            class type (must have a constructor that matches the specified argument types)
	 * @param argList
	 *            optional list of argument types
	 * @return instantiator wrapping the constructor
	 * @throws ReflectionException
	 *             constructor is not found for specified class (or security failures)
	 */
	public static Instantiator getDeclaredConstructor(final Class clazz, final Class... argList) throws ReflectionException {
		Constructor constructor = null;

		try {
			// Matches any access level. A non-public result needs setAccessibleFlag(true) before
			// create, or create fails with an access error.
			constructor = clazz.getDeclaredConstructor(argList);
		} catch (SecurityException e) {
			throw new ReflectionException("Security violation while getting constructor for class: " + clazz.getName(), e);
		} catch (NoSuchMethodException e) {
			throw new ReflectionException("Constructor not found for class: " + clazz.getName(), e);
		}

		return new Instantiator(constructor);
	}

	/**
	 * Returns the simple name of the specified class.
	 * 
	 * @param clazz
	 *            class whose name you want
	 * @return simple name of specified class
	 */
	public static String simpleNameOf(final Class clazz) {
		// Anonymous classes give an empty name and arrays end in "[]".
		return clazz.getSimpleName();
	}
}
