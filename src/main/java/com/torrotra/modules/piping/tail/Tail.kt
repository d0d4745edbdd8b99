/*
 * Parcelable request to serve the last numberOfBytes bytes of uri.
 */
package com.torrotra.modules.piping.tail

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Tail(val numberOfBytes: Int, val uri: Uri) :
    Parcelable
