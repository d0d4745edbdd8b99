/*
 * Holds a four-part version and orders versions by comparing major, minor, patch and build in
 * turn, where the first differing part decides.
 */
package com.torrotra.modules.semantic.versioning

data class SemanticVersion(val major: Int, val minor: Int, val patch: Int, val build: Int) : Comparable<SemanticVersion> {
    override fun toString(): String {
        return "$major.$minor.$patch.$build"
    }

    override fun compareTo(other: SemanticVersion): Int {
        return when {
            major > other.major -> 1
            major < other.major -> -1

            minor > other.minor -> 1
            minor < other.minor -> -1

            patch > other.patch -> 1
            patch < other.patch -> -1

            build > other.build -> 1
            build < other.build -> -1
            else -> 0
        }
    }
}
