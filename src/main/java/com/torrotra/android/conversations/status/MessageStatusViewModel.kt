/*
 * Exposes the pod entitlement to message status screens, both as LiveData collected on the IO
 * dispatcher and as a one-off check of whether message bookmarking is enabled.
 */
package com.torrotra.android.conversations.status

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.torrotra.modules.coroutine.dispatchers.Dispatchers
import com.torrotra.modules.entitlement.domain.PodEntitlement
import com.torrotra.modules.entitlement.provider.PodEntitlementProvider

class MessageStatusViewModel(
    private val podEntitlementProvider: PodEntitlementProvider
) : ViewModel() {

    /**
     * The getter builds a new LiveData from a new flow on every read, so keep the returned
     * reference.
     */
    val podEntitlement: LiveData<PodEntitlement>
        get() = podEntitlementProvider.getPodEntitlementFlow().asLiveData(Dispatchers.io)

    fun hasMessageBookmarkEnabled(): Boolean =
        podEntitlementProvider.getPodEntitlement().hasMessageBookmarkEnabled
}
