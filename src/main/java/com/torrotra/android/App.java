package com.torrotra.android;

/**
 * The application of the base build: {@link BaseApp} as it is. A flavour's application class
 * extends it and supplies the core component factory.
 */
public abstract class App extends BaseApp {
}
