/*
 * Supplies a log tag either as a fixed string or as a class name inferred from a stack trace
 * captured at construction. The inferred name is worked out lazily on the first toString and then
 * reused.
 */
package com.torrotra.modules.logging.domain

import java.util.regex.Pattern
import kotlin.math.max

sealed interface Tag {

    companion object {

        operator fun invoke(tag: String): Tag = Literal(tag)

        operator fun invoke(): Tag = Inferred()
    }

    class Literal(private val string: String) : Tag {

        override fun toString() = string
    }

    /**
     * The default Throwable captures the stack when Inferred is constructed, so the tag reflects
     * the construction site, not where toString is called.
     */
    class Inferred(throwable: Throwable = Throwable()) : Tag {

        companion object {

            // Matches trailing anonymous class suffixes such as "$1$2"
            private val ANONYMOUS_CLASS by lazy {
                Pattern.compile("(\\$\\d+)+$")
            }
        }

        private val inferredTag by lazy {
            val stackTrace = throwable.stackTrace

            // Takes the class of the sixth frame; a trace of five or fewer frames gives an empty
            // tag.
            if (stackTrace.size > 5) {
                var className = stackTrace[5].className

                val matcher = ANONYMOUS_CLASS.matcher(className)

                // Strips anonymous class suffixes, so com.app.Foo$1$2 becomes com.app.Foo.
                if (matcher.find()) {
                    className = matcher.replaceAll("")
                }

                // Companion code is tagged with its outer class, so com.app.Foo$Companion gives
                // Foo; otherwise the text after the last '.' or '$' is kept, so
                // com.app.Outer$Inner gives Inner.
                if (className.contains("\$Companion")) {
                    className.substring(
                            className.lastIndexOf('.') + 1,
                            className.lastIndexOf("\$Companion"))
                } else {
                    className.substring(
                            max(className.lastIndexOf('.'), className.lastIndexOf('$')) + 1)
                }
            } else {
                ""
            }
        }

        override fun toString() = inferredTag
    }
}
