/*
 * Tests the reflection helpers: ConstructorLookup finds public or declared constructors as
 * Instantiator objects, and every failure, in the lookup or in create, arrives as a
 * ReflectionException whose cause is the reflective exception beneath it. causeOf runs a call,
 * returns that cause, and fails the test when no ReflectionException comes. ArrayFactory must
 * build arrays of the given component type and length.
 */
package reflection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class ReflectionTest {
	/**
	 * Three constructors: a public no-argument one, a private String one and a public int one that
	 * always throws.
	 */
	public static class Target {
		final String made;

		public Target() {
			made = "public";
		}

		private Target(String s) {
			made = s;
		}

		public Target(int n) {
			throw new IllegalStateException("refused " + n);
		}
	}

	public abstract static class Abstract {
		public Abstract() {
		}
	}

	/** The failure's cause, after checking that the call failed with a ReflectionException. */
	private static Throwable causeOf(Call call) {
		try {
			call.run();
		} catch (ReflectionException e) {
			return e.getCause();
		}
		throw new AssertionError("no ReflectionException");
	}

	interface Call {
		void run() throws ReflectionException;
	}

	@Test
	public void aPrivateConstructorIsFoundOnlyByTheDeclaredLookup() throws Exception {
		assertEquals("public", ((Target) ConstructorLookup.getConstructor(Target.class).create()).made);
		// The public lookup does not see the private String constructor.
		assertTrue(causeOf(() -> ConstructorLookup.getConstructor(Target.class, String.class)) instanceof NoSuchMethodException);

		Instantiator hidden = ConstructorLookup.getDeclaredConstructor(Target.class, String.class);
		// Found but not yet accessible: create fails until setAccessibleFlag(true).
		assertTrue(causeOf(() -> hidden.create("x")) instanceof IllegalAccessException);
		hidden.setAccessibleFlag(true);
		assertEquals("declared", ((Target) hidden.create("declared")).made);

		assertTrue(causeOf(() -> ConstructorLookup.getDeclaredConstructor(Target.class, Long.class)) instanceof NoSuchMethodException);
	}

	@Test
	public void eachFailureToCreateIsWrappedWithItsCause() throws Exception {
		Instantiator plain = ConstructorLookup.getConstructor(Target.class);
		// One argument passed to the no-argument constructor gives IllegalArgumentException.
		assertTrue(causeOf(() -> plain.create("one too many")) instanceof IllegalArgumentException);
		assertTrue(causeOf(() -> ConstructorLookup.getConstructor(Abstract.class).create()) instanceof InstantiationException);

		Throwable thrown = causeOf(() -> ConstructorLookup.getConstructor(Target.class, int.class).create(7));
		assertTrue(thrown instanceof java.lang.reflect.InvocationTargetException);
		// The constructor's own exception sits inside the InvocationTargetException.
		assertEquals("refused 7", thrown.getCause().getMessage());
	}

	@Test
	public void arraysHaveTheGivenTypeAndLength() {
		int[] ints = (int[]) ArrayFactory.newArray(int.class, 3);
		assertEquals(3, ints.length);
		// A length of zero is allowed and still yields a String[].
		assertSame(String[].class, ArrayFactory.newArray(String.class, 0).getClass());
		try {
			ArrayFactory.newArray(String.class, -1);
			fail("negative length");
		} catch (NegativeArraySizeException expected) {
		}
	}
}
