package com.torrotra.modules.preferences

/**
 * Base class for [Preference] implementations that store their data under [key].
 */
abstract class PreferenceImpl<T>(val key: String) : Preference<T>
