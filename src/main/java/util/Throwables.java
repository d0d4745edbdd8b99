package util;

import java.util.Arrays;

/**
 * Trims a throwable's stack trace so that it starts at the caller of a runtime helper.
 */
public class Throwables {

    /**
     * Drops every frame up to and including the last one of classNameToDrop. A trace without such
     * a frame is left whole.
     */
    public static <T extends Throwable> T sanitizeStackTrace(T throwable, String classNameToDrop) {
        StackTraceElement[] stackTrace = throwable.getStackTrace();
        int last = -1;
        for (int i = 0; i < stackTrace.length; i++) {
            if (classNameToDrop.equals(stackTrace[i].getClassName())) {
                last = i;
            }
        }
        throwable.setStackTrace(Arrays.copyOfRange(stackTrace, last + 1, stackTrace.length));
        return throwable;
    }
}
