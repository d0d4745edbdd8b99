/*
 * Serves as the base for entities kept as a single row, with the primary key fixed at SINGLE_ID.
 */
package com.torrotra.modules.domain.core

import androidx.room.PrimaryKey

open class SingleInstanceIdEntity : IdEntity {
    // readonly
    @PrimaryKey
    override val id: Long = SINGLE_ID

    /**
     * Accepts only SINGLE_ID, so an id such as 5 throws, and id stays a fixed val.
     */
    @Throws(MultipleInstanceException::class)
    fun setId(id: Long) {
        if (id != SINGLE_ID) {
            throw MultipleInstanceException()
        }
    }

    companion object{
        internal const val SINGLE_ID = 0L
    }
}
