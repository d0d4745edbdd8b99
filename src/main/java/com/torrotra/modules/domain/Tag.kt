/*
 * Describes any type that exposes a tag as a read-only string value.
 */
package com.torrotra.modules.domain

interface Tag {
    val value: String
}
