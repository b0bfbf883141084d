package reflection;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * Wraps and executes a constructor via the reflection API
 * 
 * 
 */
public final class Instantiator {
	/**
	 * The accessible flag set through setAccessibleFlag stays on this object for all later create
	 * calls.
	 */
	private final Constructor constructor;

	/**
	 * Creates an Instantiator that can execute the given constructor
	 * 
	 * @param constructor
	 *            the constructor to wrap
	 */
	Instantiator(final Constructor constructor) {
		this.constructor = constructor;
	}

	/**
	 * Returns the class that the constructor creates instances of.
	 * 
	 * @return type of class instances created by the constructor.
	 */
	public Class getTargetClass() {
		return constructor.getDeclaringClass();
	}

	/**
	 * Creates an instance of the class using the optionally specified arguments.
	 * 
	 * @param argList
	 *            optionally specifies arguments to the constructor parameters
	 * @return a new instance of the constructor's declaring class
	 * @throws ReflectionException
	 *             instantiation fails due to access restrictions, bad arguments or an exception in the constructor
	 */
	public Object create(final Object... argList) throws ReflectionException {
		Object instance = null;
		try {
			// Primitive parameters are unboxed from wrapper arguments. A wrong count or wrong
			// types surface as IllegalArgumentException.
			instance = constructor.newInstance(argList);
		} catch (IllegalArgumentException e) {
			throw new ReflectionException("Illegal argument(s) supplied to constructor for class: " + getTargetClass().getName(), e);
		} catch (InstantiationException e) {
			// Raised when the declaring class is abstract.
			throw new ReflectionException("Could not instantiate instance of class: " + getTargetClass().getName(), e);
		} catch (IllegalAccessException e) {
			throw new ReflectionException("Could not instantiate instance of class: " + getTargetClass().getName(), e);
		} catch (InvocationTargetException e) {
			// The constructor's own exception is the cause of e, so it sits two levels below the
			// ReflectionException.
			throw new ReflectionException("Exception occurred in constructor for class: " + getTargetClass().getName(), e);
		}

		return instance;
	}

	/**
	 * Sets the constructor's accessible flag.
	 * 
	 * @param value
	 *            boolean to turn this on/off
	 */
	public void setAccessibleFlag(final boolean value) {
		constructor.setAccessible(value);
	}
}
