/*
 * Declares a Throwable subclass that carries no message or cause.
 */
package com.torrotra.modules.domain.core

class TriedException: Throwable()
