package com.torrotra.modules.migration

/**
 * SingleMigration can be used to model a single migration interface.
 */
interface SingleMigration {
    /**
     * In StandardMigration, a throw here skips the remaining migrations and the version update.
     */
    suspend operator fun invoke(): Unit
}
