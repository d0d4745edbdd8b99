/*
 * Exposes pod entitlement and pod type to the screen. Entitlement changes arrive as a flow
 * converted to LiveData, while the bookmark flag and pod-type checks read the providers
 * synchronously on each call.
 */
package com.torrotra.android.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData

import com.torrotra.android.base.BaseTabViewViewModel
import com.torrotra.modules.coroutine.dispatchers.Dispatchers
import com.torrotra.modules.entitlement.domain.PodEntitlement
import com.torrotra.modules.entitlement.provider.PodEntitlementProvider
import com.torrotra.modules.session.provider.PodInformationProvider

class MainViewModel(
    private val podEntitlementProvider: PodEntitlementProvider,
    private val podInformationProvider: PodInformationProvider
) : BaseTabViewViewModel() {

    /**
     * Built once with the view model, so every observer of getPodEntitlement shares one
     * collection, which asLiveData runs on the io dispatcher while observed.
     */
    private val podEntitlementLiveData: LiveData<PodEntitlement> =
        podEntitlementProvider.getPodEntitlementFlow().asLiveData(Dispatchers.io)

    /**
     * Reads the provider's current entitlement directly, not the LiveData value, so it can differ
     * from what observers last received.
     */
    fun hasMessageBookmarkEnabled() =
        podEntitlementProvider.getPodEntitlement().hasMessageBookmarkEnabled

    fun isCepPod() = podInformationProvider.isCepPod

    fun isPublicPod() = podInformationProvider.isPublicPod

    fun getPodEntitlement(): LiveData<PodEntitlement> {
        return podEntitlementLiveData
    }
}
