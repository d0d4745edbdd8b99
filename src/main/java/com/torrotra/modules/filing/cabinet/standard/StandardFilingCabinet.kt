/*
 * Implements the filing cabinet on the app's cache directory. Paths are resolved under cacheDir,
 * and direct file queries use java.io.File. Streams go through a FileProvider content Uri opened
 * with MAMContentResolverManagement.
 */
package com.torrotra.modules.filing.cabinet.standard

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import com.microsoft.intune.mam.client.content.MAMContentResolverManagement
import com.torrotra.modules.filing.cabinet.FilingCabinetInterface
import java.io.File
import java.io.FileNotFoundException
import java.io.InputStream
import java.io.OutputStream
import java.io.OutputStreamWriter

class StandardFilingCabinet(context: Context) : FilingCabinetInterface {

  private val applicationContext: Context = context.applicationContext

  /**
   * Every public method resolves its path here, so a path is always taken relative to cacheDir.
   */
  private fun getFile(path: String): File =
      File(applicationContext.cacheDir, path)

  override fun deleteRecursivelyFromCache(path: String): Boolean =
      getFile(path).deleteRecursively()

  /**
   * File.length returns 0 for a missing file, which gives the interface's documented zero result.
   */
  override fun getFileSize(path: String): Long =
      getFile(path).length()

  /**
   * The authority must match a FileProvider declared for this package, and the file must lie under
   * a path it shares; otherwise getUriForFile throws.
   */
  override fun getUriForCache(path: String): Uri =
      FileProvider.getUriForFile(
          /* context = */ applicationContext,
          /* authority = */ applicationContext.getFileProviderAuthority(),
          /* file = */ getFile(path = path)
      )

  /**
   * Mode "wa" opens the file for writing in append mode, so existing content is kept.
   */
  override fun openAppendingOutputStreamForCache(path: String): OutputStream =
      MAMContentResolverManagement.openOutputStream(
          /* resolver = */ applicationContext.contentResolver,
          /* uri = */ getUriForCache(path),
          /* mode = */ "wa"
      )

  @Throws(FileNotFoundException::class)
  override fun openInputStreamForCache(path: String): InputStream =
      MAMContentResolverManagement.openInputStream(
          /* resolver = */ applicationContext.contentResolver,
          /* uri = */ getUriForCache(path)
      )

  override fun toOutputStreamWriter(stream: OutputStream): OutputStreamWriter =
      OutputStreamWriter(stream)

  companion object {

    // For a package named a.b, this yields a.b.fileprovider.
    fun Context.getFileProviderAuthority(): String =
        "$packageName.fileprovider"
  }
}
