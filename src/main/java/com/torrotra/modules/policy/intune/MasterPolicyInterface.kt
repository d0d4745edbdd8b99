/*
 * Joins the Intune-specific and general policy contracts into one type for implementers.
 */
package com.torrotra.modules.policy.intune

import com.torrotra.modules.policy.PolicyInterface

interface MasterPolicyInterface : IntunePolicyInterface, PolicyInterface
