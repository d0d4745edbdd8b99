package com.torrotra.modules.logging.network

/**
 * Ensures that the code block succeeds without [throwing][Throwable] any exception including fatal
 * ones. When exception is thrown, it returns a standard error message. Otherwise, it returns the
 * final result of the executed code block.
 */
public fun Any.obfuscateSafely(obfuscate: () -> String): String =
  try {
    obfuscate()
  } catch (t: Throwable) {
    "cannot obfuscate URL"
  }
