/*
 * Signals a stored application version newer than the runtime one, naming both versions in its
 * message.
 */
package com.torrotra.modules.migration

import com.torrotra.modules.semantic.versioning.SemanticVersion

class InvalidApplicationVersionException(fromVersion: SemanticVersion, toVersion: SemanticVersion) :
    IllegalArgumentException(
        "Downgrading the application is not supported. " +
                "Got fromVersion=<$fromVersion>, toVersion=<$toVersion>."
    )
