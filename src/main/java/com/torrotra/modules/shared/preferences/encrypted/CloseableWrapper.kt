/*
 * Wraps a byte array, char array or mutable collection so its contents can be wiped after use. The
 * companion invoke overloads pick the subclass from the argument type, use hands the value to a
 * closure and then closes, and close runs the subclass wipe before marking the wrapper closed.
 */
package com.torrotra.modules.shared.preferences.encrypted

import com.torrotra.modules.logging.Log
import java.io.Closeable
import kotlin.io.use as useCloseable

@Suppress("SpreadOperator")
internal sealed class CloseableWrapper<T>(
  protected val value: T,
) : Closeable {
  private var closed = false

  fun unwrap(): T {
    // After close the value is still returned, already wiped, and a warning is logged.
    if (closed) Log.w(ClosedCloseableUsage())
    return value
  }

  override fun close() {
    closeInternal()
    // Set only after closeInternal returns, so a wipe that throws leaves the wrapper open.
    closed = true
  }

  abstract fun closeInternal()

  // Runs the closure on the wrapped value and closes this wrapper afterwards.
  @Suppress("UNUSED") inline fun <R> use(closure: (T) -> R) = useCloseable { closure(unwrap()) }

  companion object {
    operator fun invoke(key: kotlin.ByteArray): CloseableWrapper<kotlin.ByteArray> = CloseableWrapper.ByteArray(key)

    operator fun invoke(key: kotlin.CharArray): CloseableWrapper<kotlin.CharArray> = CloseableWrapper.CharArray(key)

    @Suppress("UNCHECKED_CAST") operator fun <C : kotlin.collections.MutableCollection<*>> invoke(key: C): CloseableWrapper<C> =
      MutableCollection(key)
  }

  internal class ByteArray(internal val bytes: kotlin.ByteArray) : CloseableWrapper<kotlin.ByteArray>(bytes) {
    override fun closeInternal() {
      // The wrapper holds the caller's own array rather than a copy, so the caller's array is
      // zeroed too.
      bytes.indices.forEach { index -> bytes[index] = 0 }
    }
  }

  internal class CharArray(internal val chars: kotlin.CharArray) : CloseableWrapper<kotlin.CharArray>(chars) {
    override fun closeInternal() {
      chars.indices.forEach { index -> chars[index] = '0' }
    }
  }

  internal class MutableCollection<C : kotlin.collections.MutableCollection<*>>(
    private val collection: C,
  ) : CloseableWrapper<C>(collection) {
    override fun closeInternal() {
      collection.clear()
    }
  }
}
