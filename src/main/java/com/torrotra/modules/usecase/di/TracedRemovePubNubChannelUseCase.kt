/*
 * Traces a RemovePubNubChannelUseCase: it starts a trace, forwards the five arguments in their
 * order to the delegate, and then stops the trace.
 */
package com.torrotra.modules.usecase.di

import com.torrotra.modules.usecase.RemovePubNubChannelUseCase

class TracedRemovePubNubChannelUseCase(
    private val traced: UseCaseDependenciesTraced,
    private val traceStarter: TraceStarter,
    private val removePubNubChannelUseCase: RemovePubNubChannelUseCase,
) : RemovePubNubChannelUseCase {
    override suspend fun invoke(
        channelName: String,
        userId: String,
        deviceId: String,
        subscribeKey: String,
        publishKey: String
    ) {
        val stopTrace: TraceStarter.TraceStopper =
            traced(traceStarter, "remove_pub_nub_channel_use_case")

        removePubNubChannelUseCase(channelName, userId, deviceId, subscribeKey, publishKey)

        // Stopped with no attributes, since the delegate returns nothing to record.
        stopTrace()
    }
}
