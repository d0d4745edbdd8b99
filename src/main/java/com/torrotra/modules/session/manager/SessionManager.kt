/*
 * Declares no members of its own; everything comes from SingleInstanceEntitiesManager.
 */
package com.torrotra.modules.session.manager

import com.torrotra.modules.manager.core.SingleInstanceEntitiesManager

interface SessionManager : SingleInstanceEntitiesManager
