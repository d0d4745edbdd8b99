package com.torrotra.modules.filing.cabinet

import android.net.Uri
import java.io.FileNotFoundException
import java.io.InputStream
import java.io.OutputStream
import java.io.OutputStreamWriter

/**
 * Encapsulates common file operations.
 */
interface FilingCabinetInterface {

  /**
   * Attempt to delete the file or folder at [path] relative to the application's cache directory, and all files or folders contained within it if
   * it is a folder. Returns true if all files and folders were deleted successfully, otherwise false.
   */
  fun deleteRecursivelyFromCache(path: String): Boolean

  /**
   * Return the size in bytes of the file at [path] relative to the application's cache directory, or zero if its size could not be determined or
   * does not exist.
   */
  fun getFileSize(path: String): Long

  /**
   * Get the Uri associated with the file at [path] relative to the application's cache directory.
   */
  fun getUriForCache(path: String): Uri

  /**
   * Open an [OutputStream] for the file at [path] relative to the application's cache directory that will append rather than overwrite the file's
   * content.
   */
  fun openAppendingOutputStreamForCache(path: String): OutputStream

  /**
   * Open an [InputStream] for the file at [path] relative to the application's cache directory.
   */
  @Throws(FileNotFoundException::class)
  fun openInputStreamForCache(path: String): InputStream

  /**
   * Wrap an [OutputStream] with an [OutputStreamWriter].
   */
  fun toOutputStreamWriter(stream: OutputStream): OutputStreamWriter
}
