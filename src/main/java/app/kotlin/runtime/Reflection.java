/*
 * Holds one process-wide ReflectionFactory, chosen once when the class initializes, and uses it to
 * turn Java classes into KClass objects. It also exposes a shared zero-length KClass array.
 */
package app.kotlin.runtime;

import java.util.Objects;

import kotlin.jvm.internal.ClassReference;
import kotlin.jvm.internal.ReflectionFactory;
import kotlin.reflect.KClass;

public class Reflection {

    public static final ReflectionFactory factory;
    public static final KClass[] emptyArray;

    public static KClass create(Class clazz) {
        Objects.requireNonNull(factory);
        return factory.createKotlinClass(clazz);
    }

    // Prefer the full reflection implementation when it is on the classpath.
    static {
        // If the implementation class is missing, is not a ReflectionFactory, or cannot be
        // instantiated, impl stays null and the basic ReflectionFactory is used. So factory is
        // never null once initialization succeeds.
        ReflectionFactory impl = null;
        try {
            impl = (ReflectionFactory) Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl").newInstance();
        } catch (ClassCastException e) {
            impl = null;
        } catch (ClassNotFoundException e) {
            impl = null;
        } catch (InstantiationException e) {
            impl = null;
        } catch (IllegalAccessException e) {
            impl = null;
        }
        if (impl == null) {
            impl = new ReflectionFactory();
        }
        factory = impl;
        emptyArray = new KClass[0];
    }
}
