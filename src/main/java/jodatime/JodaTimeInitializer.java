package jodatime;

/**
 * Records whether the time-zone data provider and the time-zone change receiver have been
 * installed in this process.
 */
public final class JodaTimeInitializer {

    /**
     * Set once the provider and receiver are installed, so they are installed once per process.
     */
    public static boolean initialized;

    private JodaTimeInitializer() {
    }
}
