package reflection;

import java.lang.reflect.Array;

/**
 * A factory class that creates array objects using reflection
 *
 */
public final class ArrayFactory {
	/**
	 * Returns an array using the specified array component type and length
	 * 
	 * @param clazz
	 *            specifies the array component class type
	 * @param length
	 *            specifies the length of the array
	 * @return array of the specified class/length
	 */
	public static Object newArray(final Class clazz, final int length) {
		// A negative length throws NegativeArraySizeException and a null class throws
		// NullPointerException; neither is wrapped in ReflectionException.
		return Array.newInstance(clazz, length);
	}
}
