/*
 * Picks the network logger on each call: loggersWrapper while Policy.networkDebugging is true,
 * otherwise NoOpLogger.
 */
package com.torrotra.modules.logging.network

import com.torrotra.modules.logging.Log
import com.torrotra.modules.logging.Logger
import com.torrotra.modules.policy.Policy

public fun Log.network(): Logger = if (Policy.networkDebugging) loggersWrapper else NoOpLogger
