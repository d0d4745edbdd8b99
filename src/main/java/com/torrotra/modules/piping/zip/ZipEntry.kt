/*
 * Parcelable pairing of an archive entry name with its source Uri.
 */
package com.torrotra.modules.piping.zip

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ZipEntry(val name: String, val uri: Uri) : Parcelable
