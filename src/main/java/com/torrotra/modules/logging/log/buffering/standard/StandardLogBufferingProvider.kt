/*
 * Pairs a factory that builds a fresh StandardLogBuffering with the LogBuffering container, which
 * forwards add and consumeAll to its held instance.
 */
package com.torrotra.modules.logging.log.buffering.standard

import com.torrotra.modules.dependency.injection.DependencyProvider
import com.torrotra.modules.logging.log.buffering.LogBuffering
import com.torrotra.modules.logging.log.buffering.LogBufferingInterface

class StandardLogBufferingProvider : DependencyProvider<LogBufferingInterface>({ StandardLogBuffering() }, LogBuffering)
