/*
 * Contract for starting and stopping background log maintenance.
 */
package com.torrotra.modules.logging.log.rotation

interface LogRotation {
    fun scheduleLogRotation()
    fun cancelLogRotation()
}
