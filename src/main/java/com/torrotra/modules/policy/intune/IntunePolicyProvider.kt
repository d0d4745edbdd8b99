/*
 * Registers a no-argument factory for IntunePolicyImpl with both the IntunePolicy container and
 * the general Policy container.
 */
package com.torrotra.modules.policy.intune

import com.torrotra.modules.dependency.injection.DependencyContainer
import com.torrotra.modules.dependency.injection.DependencyProvider
import com.torrotra.modules.policy.Policy

class IntunePolicyProvider : DependencyProvider<IntunePolicyImpl>(
  { IntunePolicyImpl() },
  listOf<DependencyContainer<in IntunePolicyImpl>>(IntunePolicy, Policy),
)
