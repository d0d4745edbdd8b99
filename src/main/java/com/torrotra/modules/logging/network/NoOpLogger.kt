/*
 * Implements Logger as a stateless singleton that drops every message, throwable and argument at
 * all six levels. Callers can then log without checking whether output is enabled.
 */
package com.torrotra.modules.logging.network

import com.torrotra.modules.logging.Logger

public object NoOpLogger : Logger {

  /**
   * The caller still evaluates the arguments and packs them into the vararg array. Only the
   * formatting and output are skipped.
   */
  override fun d(message: String, vararg args: Any?) = Unit

  override fun d(t: Throwable) = Unit

  override fun d(t: Throwable, message: String, vararg args: Any?) = Unit

  override fun e(message: String, vararg args: Any?) = Unit

  override fun e(t: Throwable) = Unit

  override fun e(t: Throwable, message: String, vararg args: Any?) = Unit

  override fun f(message: String, vararg args: Any?) = Unit

  override fun f(t: Throwable) = Unit

  override fun f(t: Throwable, message: String, vararg args: Any?) = Unit

  override fun i(message: String, vararg args: Any?) = Unit

  override fun i(t: Throwable) = Unit

  override fun i(t: Throwable, message: String, vararg args: Any?) = Unit

  /**
   * Returns this same instance, so tagged loggers stay silent and no new object is created.
   */
  override fun tag(tag: String): Logger = this

  override fun v(message: String, vararg args: Any?) = Unit

  override fun v(t: Throwable) = Unit

  override fun v(t: Throwable, message: String, vararg args: Any?) = Unit

  override fun w(message: String, vararg args: Any?) = Unit

  override fun w(t: Throwable) = Unit

  override fun w(t: Throwable, message: String, vararg args: Any?) = Unit
}
