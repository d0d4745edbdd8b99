package com.torrotra.modules.preferences

/**
 * Thrown when calling [Preference.get] on an instance that doesn't have any value set.
 */
class PreferenceEmptyException : Exception("The value of this preference has not been set yet.")
