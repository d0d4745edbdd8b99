package com.torrotra.modules.activity.result.contract

import android.net.Uri
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RestrictTo

/**
 * An [ActivityResultContract] to take picture that contains the cached Uri if the capture operation succeeds and null otherwise
 */
class TakePictureCachedUri : ActivityResultContractWrapper<Uri, Uri?, Uri, Boolean> {

    constructor() : super(ActivityResultContracts.TakePicture())

    @RestrictTo(RestrictTo.Scope.TESTS)
    constructor(takePicture: ActivityResultContracts.TakePicture) : super(takePicture)

    /**
     * Returns the same Uri given at launch, and only when the capture reported success. A failed
     * capture or a missing stored input gives null.
     */
    override fun toOutput(wrappedOutput: Boolean, input: Uri?): Uri? {
        return if (wrappedOutput) input else null
    }

    /**
     * The Uri passes through unchanged as the location the picture is written to.
     */
    override fun toWrappedInput(input: Uri): Uri {
        return input
    }
}
