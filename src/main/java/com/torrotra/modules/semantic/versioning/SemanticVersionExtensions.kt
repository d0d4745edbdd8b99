/*
 * Parses a dot-separated string into a SemanticVersion, throwing IllegalArgumentException for a
 * wrong part count or a non-integer part.
 */
package com.torrotra.modules.semantic.versioning

fun String.toSemanticVersion(buildOptional: Boolean = false): SemanticVersion {
    val parts = split('.')
    // Three parts such as "1.2.3" pass only when buildOptional is set; four parts always pass.
    if (!(parts.size == 4 || (buildOptional && parts.size == 3))) {
        throw IllegalArgumentException("Application version : <${this}> does not conform to semantic versioning (wrong number of parts).")
    }
    try {
        val ints = parts.map(String::toInt)
        return SemanticVersion(
                major = ints[0],
                minor = ints[1],
                patch = ints[2],
                build = if (buildOptional) {
                    // A missing fourth part gives build 0.
                    ints.getOrNull(3) ?: 0
                } else {
                    ints[3]
                }
        )
    } catch (nfe: NumberFormatException) {
        throw IllegalArgumentException("Application version : <${this}> does not conform to semantic versioning (found non-integer part).", nfe)
    }
}
