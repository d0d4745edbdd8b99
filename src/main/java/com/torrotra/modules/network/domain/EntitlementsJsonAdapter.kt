/*
 * Converts Entitlements to and from a JSON object with five nested parts, each handled by its own
 * Moshi adapter. fromJson skips unknown keys and clears one mask bit per key it reads: bit i for
 * the key at index i in options. When all five keys appeared, the constructor is called directly.
 * Otherwise a defaults constructor, looked up by reflection once and cached, receives the mask so
 * that absent parts take their declared defaults. toJson writes the five parts back in the same
 * order.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("UNCHECKED_CAST", "DEPRECATION", "unused")
public class EntitlementsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Entitlements>() {
    /**
     * Index order here matches both the when branches and the mask bits: podEntitlements is bit 0,
     * and so on up to account at bit 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("podEntitlements",
            "podSettings", "profanities", "dlpHideDetails", "account")

    private val podEntitlementsAdapter: JsonAdapter<Entitlements.PodEntitlements> =
            moshi.adapter(Entitlements.PodEntitlements::class.java, emptySet(), "podEntitlements")

    /**
     * List adapter for podSettings, built from a parameterized List type so each element uses the
     * PodSetting adapter.
     */
    private val podSettingsAdapter: JsonAdapter<List<Entitlements.PodSetting>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            Entitlements.PodSetting::class.java), emptySet(), "podSettings")

    private val profanitiesAdapter: JsonAdapter<Entitlements.Profanities> =
            moshi.adapter(Entitlements.Profanities::class.java, emptySet(), "profanities")

    private val dlpHideDetailsAdapter: JsonAdapter<Entitlements.DlpHideDetails> =
            moshi.adapter(Entitlements.DlpHideDetails::class.java, emptySet(), "dlpHideDetails")

    private val accountAdapter: JsonAdapter<Entitlements.Account> =
            moshi.adapter(Entitlements.Account::class.java, emptySet(), "account")

    @Volatile
    private var cachedConstructor: Constructor<Entitlements>? = null

    public override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("Entitlements").append(')')
    }

    public override fun fromJson(reader: JsonReader): Entitlements {
        var podEntitlements: Entitlements.PodEntitlements? = null
        var podSettings: List<Entitlements.PodSetting>? = null
        var profanities: Entitlements.Profanities? = null
        var dlpHideDetails: Entitlements.DlpHideDetails? = null
        var account: Entitlements.Account? = null
        reader.beginObject()
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // Whatever the adapter returns, including null for a JSON null, is kept and
                    // the bit is cleared, so a null value is passed on rather than replaced by the
                    // default.
                    podEntitlements = podEntitlementsAdapter.fromJson(reader)
                    mask0 = mask0 and (1).inv()
                }
                1 -> {
                    podSettings = podSettingsAdapter.fromJson(reader)
                    mask0 = mask0 and (2).inv()
                }
                2 -> {
                    profanities = profanitiesAdapter.fromJson(reader)
                    mask0 = mask0 and (4).inv()
                }
                3 -> {
                    dlpHideDetails = dlpHideDetailsAdapter.fromJson(reader)
                    mask0 = mask0 and (8).inv()
                }
                4 -> {
                    account = accountAdapter.fromJson(reader)
                    mask0 = mask0 and (16).inv()
                }
            }
        }
        reader.endObject()
        // 0xffffffe0 has the low five bits clear, meaning every key was read. Example: with only
        // podSettings and account present, -1 and inv(2) and inv(16) gives 0xffffffed. Bits 0, 2
        // and 3 stay set, so those three parameters get their defaults.
        if (mask0 == 0xffffffe0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return Entitlements(
                    podEntitlements = podEntitlements,
                    podSettings = podSettings,
                    profanities = profanities,
                    dlpHideDetails = dlpHideDetails,
                    account = account
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            var localConstructor = cachedConstructor
            if (localConstructor == null) {
                // Five parameter types in declaration order, then the Int mask and the marker
                // class; changing the Entitlements constructor requires changing this list to
                // match.
                localConstructor = Entitlements::class.java.getDeclaredConstructor(
                        Entitlements.PodEntitlements::class.java, List::class.java,
                        Entitlements.Profanities::class.java, Entitlements.DlpHideDetails::class.java,
                        Entitlements.Account::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.cachedConstructor = localConstructor
            }
            // Passes null for absent parts; the constructor replaces those values wherever the
            // matching mask bit is set.
            return localConstructor.newInstance(
                    podEntitlements,
                    podSettings,
                    profanities,
                    dlpHideDetails,
                    account,
                    mask0,
                    /* DefaultConstructorMarker */ null,
            )
        }
    }

    /**
     * Writes each part through its adapter even when null; whether null parts appear in the output
     * depends on the writer's serializeNulls setting.
     */
    public override fun toJson(writer: JsonWriter, value_: Entitlements?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("podEntitlements")
        podEntitlementsAdapter.toJson(writer, value_.podEntitlements)
        writer.name("podSettings")
        podSettingsAdapter.toJson(writer, value_.podSettings)
        writer.name("profanities")
        profanitiesAdapter.toJson(writer, value_.profanities)
        writer.name("dlpHideDetails")
        dlpHideDetailsAdapter.toJson(writer, value_.dlpHideDetails)
        writer.name("account")
        accountAdapter.toJson(writer, value_.account)
        writer.endObject()
    }
}
