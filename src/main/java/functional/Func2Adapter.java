/*
 * Adapts a Func2 to the varargs FuncN shape. It forwards exactly two arguments in their order and
 * throws IllegalArgumentException for any other count.
 */
package functional;

public final class Func2Adapter implements FuncN<Object> {
    public final Func2 func2;

    public Func2Adapter(Func2 func2) {
        this.func2 = func2;
    }

    @Override
    public Object call(Object... objects) {
        if (objects.length != 2) {
            throw new IllegalArgumentException("Func2 expecting 2 arguments.");
        }

        return func2.apply(objects[0], objects[1]);
    }
}
