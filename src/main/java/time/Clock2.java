package time;

import androidx.annotation.Keep;

/**
 * A clock provides access to the current time.
 */
public interface Clock2 {

    /**
     * Returns the current time.
     *
     * @return The current time.
     */
    @Keep
    long now();
}
