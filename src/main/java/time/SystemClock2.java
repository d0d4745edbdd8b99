/*
 * Exposes one shared instance through INSTANCE and declares nothing else.
 */
package time;

public class SystemClock2 implements NullBinder {

    /**
     * Shared instance.
     */
    public static final SystemClock2 INSTANCE = new SystemClock2();
}
