package com.torrotra.android.messaging.intune.msal

/**
 * Exception that is raised when the user cancelled the authentication journey.
 */
class AuthenticationCancelledException : Exception("Authentication cancelled")
