package net.daum.adam.common.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectionUtils {
	
	/**
	 * Public method of the class (or of its superclasses), or null if the platform has none.
	 */
	public static Method getMethod( final Class<?> clazz, final String name, final Class<?>... parameterTypes ) {
		try {
			// Finds public methods only, inherited ones included.
			return clazz.getMethod( name, parameterTypes );
		} catch ( NoSuchMethodException e ) {
			return null;
		}
	}
	
	public static Object invoke( final Object target, final Method method, final Object... args )
			throws IllegalAccessException, InvocationTargetException {
		// Pass a null target for a static method; exceptions from the method arrive wrapped in
		// InvocationTargetException.
		return method.invoke( target, args );
	}
}
