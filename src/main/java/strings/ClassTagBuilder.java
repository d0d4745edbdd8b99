package strings;

/**
 * Builds tags and extra keys from a class name, e.g. "com.example.Foo.EXTRA_KEY".
 */
public final class ClassTagBuilder {

    public static String build(Class<?> cls, StringBuilder builder, String suffix) {
        return builder.append(cls.getName()).append(suffix).toString();
    }
}
