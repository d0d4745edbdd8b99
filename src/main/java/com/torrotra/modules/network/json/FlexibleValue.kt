/*
 * Holds one JSON scalar whose type is known only at run time, so a field may carry a string,
 * boolean or number and still be written back out. FlexibleValueJsonAdapter peeks at the token and
 * builds the matching case through the companion's invoke overloads. Any other token becomes
 * Unparsable, which keeps only the token name and writes null. Callers read the value through the
 * as-accessors, which log an error and return null when the case does not match.
 */
package com.torrotra.modules.network.json

import androidx.annotation.VisibleForTesting
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.torrotra.modules.logging.Log

/**
 * Represents a JSON value of a dynamic type.
 *
 * An [Unparsable] value is written as JSON null.
 */
sealed class FlexibleValue {

    abstract fun toJson(writer: JsonWriter)
    /**
     * Inside this class the names String, Boolean and Number refer to the nested cases, so the
     * Kotlin types need the kotlin. prefix.
     */
    abstract fun asString(): kotlin.String?
    abstract fun asBoolean(): kotlin.Boolean?
    abstract fun asNumber(): kotlin.Number?

    data class String(val value: kotlin.String) : FlexibleValue() {

        override fun asString(): kotlin.String? = value

        override fun toJson(writer: JsonWriter) {
            writer.value(value)
        }

        // A Nothing? return narrows the override, so code that holds a FlexibleValue.String
        // statically gets a result that is always null.
        override fun asBoolean(): Nothing? {
            Log.e("Trying to use a string value: $value as a boolean is not possible.")
            return null
        }

        override fun asNumber(): Nothing? {
            Log.e("Trying to use a string value: $value as a number is not possible.")
            return null
        }
    }

    data class Boolean(val value: kotlin.Boolean) : FlexibleValue() {

        override fun asBoolean(): kotlin.Boolean = value

        override fun toJson(writer: JsonWriter) {
            writer.value(value)
        }

        override fun asNumber(): Nothing? {
            Log.e("Trying to use a boolean value: $value as a number is not possible.")
            return null
        }

        override fun asString(): Nothing? {
            Log.e("Trying to use a boolean value: $value as a string is not possible.")
            return null
        }
    }

    data class Number(val value: kotlin.Number) : FlexibleValue() {

        override fun asNumber(): kotlin.Number = value

        override fun toJson(writer: JsonWriter) {
            // The adapter reads numbers with nextDouble, so a JSON 3 is held as the Double 3.0 and
            // written back as 3.0.
            writer.value(value)
        }

        override fun asBoolean(): Nothing? {
            Log.e("Trying to use a number value: $value as a boolean is not possible.")
            return null
        }

        override fun asString(): Nothing? {
            Log.e("Trying to use a number value: $value as a string is not possible.")
            return null
        }
    }

    @VisibleForTesting
    data class Unparsable(val tokenName: kotlin.String) : FlexibleValue() {

        override fun toJson(writer: JsonWriter) {
            Log.e("Trying to write a $tokenName value but the value has not been carried.")
            // The token was skipped when it was read, so null fills its place and the output still
            // has a value there.
            writer.nullValue()
        }

        override fun asString(): Nothing? {
            Log.e("Trying to use a $tokenName value as a string is not possible.")
            return null
        }

        override fun asBoolean(): Nothing? {
            Log.e("Trying to use a $tokenName value as a boolean is not possible.")
            return null
        }

        override fun asNumber(): Nothing? {
            Log.e("Trying to use a $tokenName value as a number is not possible.")
            return null
        }
    }

    companion object {

        operator fun invoke(value: kotlin.String): FlexibleValue = String(value)

        operator fun invoke(value: kotlin.Boolean): FlexibleValue = Boolean(value)

        operator fun invoke(value: kotlin.Number): FlexibleValue = Number(value)

        /**
         * Tokens such as BEGIN_OBJECT or NULL become Unparsable, named after the enum constant,
         * for example "NULL".
         */
        operator fun invoke(token: JsonReader.Token): FlexibleValue = Unparsable(token.toString())
    }
}
