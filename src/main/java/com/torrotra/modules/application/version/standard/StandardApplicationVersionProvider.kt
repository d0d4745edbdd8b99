package com.torrotra.modules.application.version.standard

import com.torrotra.modules.application.version.ApplicationVersion
import com.torrotra.modules.application.version.ApplicationVersionInterface
import com.torrotra.modules.dependency.injection.DependencyProvider

/**
 * The provider that will provide [StandardApplicationVersion].
 */
internal class StandardApplicationVersionProvider : DependencyProvider<ApplicationVersionInterface>(StandardApplicationVersion, ApplicationVersion)
