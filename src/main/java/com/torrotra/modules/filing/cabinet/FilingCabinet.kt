/*
 * Exposes the FilingCabinetInterface operations through a global object. It forwards every call,
 * with its arguments unchanged, to the instance returned by get() from its
 * DependencyContainer.Single base. Which implementation answers depends on what get() returns.
 */
package com.torrotra.modules.filing.cabinet

import android.net.Uri
import com.torrotra.modules.dependency.injection.DependencyContainer
import java.io.FileNotFoundException
import java.io.InputStream
import java.io.OutputStream
import java.io.OutputStreamWriter

/**
 * Singleton for quick and easy global access to an implementation of [FilingCabinetInterface].
 */
object FilingCabinet : DependencyContainer.Single<FilingCabinetInterface>(), FilingCabinetInterface {

  override fun deleteRecursivelyFromCache(path: String): Boolean =
      get().deleteRecursivelyFromCache(path)

  override fun getFileSize(path: String): Long =
      get().getFileSize(path)

  override fun getUriForCache(path: String): Uri =
      get().getUriForCache(path)

  override fun openAppendingOutputStreamForCache(path: String): OutputStream =
      get().openAppendingOutputStreamForCache(path)

  /**
   * The annotation keeps FileNotFoundException declared for Java callers, matching the interface
   * method this forwards to.
   */
  @Throws(FileNotFoundException::class)
  override fun openInputStreamForCache(path: String): InputStream =
      get().openInputStreamForCache(path)

  override fun toOutputStreamWriter(stream: OutputStream): OutputStreamWriter =
      get().toOutputStreamWriter(stream)
}
