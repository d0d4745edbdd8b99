/*
 * Gives the conversations screen the pod's entitlements, both as a stream and as one-off checks of
 * the provider's current value.
 */
package com.torrotra.android.conversations

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.torrotra.modules.coroutine.dispatchers.Dispatchers
import com.torrotra.modules.entitlement.domain.PodEntitlement
import com.torrotra.modules.entitlement.provider.PodEntitlementProvider

class ConversationsFragmentViewModel(
    private val podEntitlementProvider: PodEntitlementProvider
) : ViewModel() {

    /**
     * The getter runs on every read, so each access builds a new LiveData that collects the flow
     * on the io dispatcher.
     */
    val podEntitlement: LiveData<PodEntitlement>
        get() = podEntitlementProvider.getPodEntitlementFlow().asLiveData(Dispatchers.io)

    fun hasMessageReplyEnabled() = podEntitlementProvider.getPodEntitlement().hasMessageReplyEnabled

    fun hasMessageBookmarkEnabled() = podEntitlementProvider.getPodEntitlement().hasMessageBookmarkEnabled
}
