/*
 * Entitlement-level contract that reuses the single-instance entities manager operations
 * unchanged.
 */
package com.torrotra.modules.entitlement.manager

import com.torrotra.modules.manager.core.SingleInstanceEntitiesManager

interface EntitlementManager : SingleInstanceEntitiesManager
