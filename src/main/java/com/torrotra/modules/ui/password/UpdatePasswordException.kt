/*
 * Error carrying a message about a failed password update.
 */
package com.torrotra.modules.ui.password

class UpdatePasswordException(message: String) : Throwable(message)
