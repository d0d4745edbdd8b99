/*
 * Contract through which a dependency graph exposes the PubNub payload handler.
 */
package com.torrotra.modules.pubnub.di

import com.torrotra.modules.pubnub.payload.PubNubPayloadHandler

interface PubNubHandlerDependencies {

    val pubNubPayloadHandler: PubNubPayloadHandler
}
