/*
 * Converts between JSON objects and UserSuggestion.Result values through Moshi. fromJson matches
 * each key against a fixed name table and reads its value with a per-type delegate adapter. It
 * records in a bit mask which optional properties appeared, while id, prettyName and isCrossPod
 * are required and fail the read when null or absent. When every optional key was seen the
 * constructor is called directly; otherwise a reflected defaults constructor receives the mask so
 * absent properties keep their declared defaults. toJson writes all sixteen properties back under
 * the same keys in table order.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserSuggestion_ResultJsonAdapter(moshi: Moshi) : JsonAdapter<UserSuggestion.Result>() {
    /**
     * selectName returns an index into this table, and for optional properties index i is also the
     * mask bit cleared (1 shl i). Reordering or inserting names shifts both, so the when branches
     * and mask constants must move with it. The key "department" feeds deptName, and the phone
     * keys feed workPhone and mobilePhone.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "company",
            "companyName",
            "department",
            "firstName",
            "lastName",
            "prettyName",
            "username",
            "image",
            "title",
            "email",
            "isCrossPod",
            "location",
            "workPhoneNumber",
            "mobilePhoneNumber",
            "entitlement"
        )
    /**
     * Shared by id and prettyName; the elvis checks after each read turn a null result into an
     * error.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")
    /**
     * Used for every nullable string property; a JSON null is accepted and stored as null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "company")
    /**
     * Primitive boolean for isCrossPod; a null result is rejected by the caller.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isCrossPod")
    /**
     * Handles the entitlement array, with each element going through the adapter Moshi resolves
     * for User.Entitlement.
     */
    private val entitlementsAdapter: JsonAdapter<List<User.Entitlement>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                User.Entitlement::class.java
            ), emptySet(), "entitlement"
        )

    /**
     * Looked up by reflection on first need and then reused; Volatile makes the cached value
     * visible across threads, and a race only repeats the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<UserSuggestion.Result>? = null

    override fun toString(): String = "GeneratedJsonAdapter(UserSuggestion.Result)"

    /**
     * Key order does not matter, unknown keys are skipped, and a repeated key overwrites the
     * earlier value. Bits 0, 6 and 11, which belong to the required properties, are never cleared.
     */
    override fun fromJson(reader: JsonReader): UserSuggestion.Result {
        reader.beginObject()
        // Each optional property that was read clears its bit; set bits tell the constructor to use defaults
        var mask0 = -1
        var id: String? = null
        var company: String? = null
        var companyName: String? = null
        var deptName: String? = null
        var firstName: String? = null
        var lastName: String? = null
        var prettyName: String? = null
        var userName: String? = null
        var image: String? = null
        var title: String? = null
        var email: String? = null
        // Kept boxed so that an absent key stays null and can be reported, instead of defaulting
        // to false.
        var isCrossPodUser: Boolean? = null
        var location: String? = null
        var workPhoneNumber: String? = null
        var mobilePhoneNumber: String? = null
        var entitlements: List<User.Entitlement>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // The key must be consumed before its value, and skipValue also discards
                    // nested objects or arrays.
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null for id fails here with unexpectedNull, while an absent key is caught
                // only after the loop as missingProperty.
                0 -> id = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> {
                    company = nullableStringAdapter.fromJson(reader)
                    // The bit is cleared even when the value read was null, so an explicit null
                    // overrides the constructor default rather than falling back to it.
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    companyName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    deptName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    firstName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    lastName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> prettyName = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("prettyName", "prettyName", reader)
                7 -> {
                    userName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    image = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    email = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x400.inv()
                }
                // A JSON null for isCrossPod is rejected here rather than left for the defaults
                // constructor.
                11 -> isCrossPodUser = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("isCrossPod", "isCrossPod", reader)
                12 -> {
                    location = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1000.inv()
                }
                13 -> {
                    workPhoneNumber = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2000.inv()
                }
                14 -> {
                    mobilePhoneNumber = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4000.inv()
                }
                15 -> {
                    entitlements = entitlementsAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8000.inv()
                }
            }
        }
        // Fails unless the loop consumed every member of the object.
        reader.endObject()
        // -63423 is -1 with bits 1–5, 7–10 and 12–15 cleared: those bits sum to 0xF7BE = 63422,
        // and -1 - 63422 = -63423. Only the three required bits and bits above 15 remain set.
        if (mask0 == -63423) {
            // Every optional property was present
            return UserSuggestion.Result(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                company = company,
                companyName = companyName,
                deptName = deptName,
                firstName = firstName,
                lastName = lastName,
                prettyName = prettyName ?: throw Util.missingProperty("prettyName", "prettyName", reader),
                username = userName,
                image = image,
                title = title,
                email = email,
                isCrossPod = isCrossPodUser
                    ?: throw Util.missingProperty("isCrossPod", "isCrossPod", reader),
                location = location,
                workPhone = workPhoneNumber,
                mobilePhone = mobilePhoneNumber,
                entitlement = entitlements,
            )
        }
        // Some optional properties were absent: go through the synthetic defaults constructor
        val localConstructor: Constructor<UserSuggestion.Result> = this.constructorRef
            ?: UserSuggestion.Result::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, Boolean::class.javaPrimitiveType,
                String::class.java, String::class.java, String::class.java, List::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Arguments follow the declared parameter order, then the mask (a set bit means use that
        // parameter's default) and null for the marker. Example: if only "company" was missing,
        // mask0 is -63421 (bit 1 still set), so company takes its default.
        return localConstructor.newInstance(
            id ?: throw Util.missingProperty("id", "id", reader),
            company,
            companyName,
            deptName,
            firstName,
            lastName,
            prettyName ?: throw Util.missingProperty("prettyName", "prettyName", reader),
            userName,
            image,
            title,
            email,
            isCrossPodUser ?: throw Util.missingProperty("isCrossPod", "isCrossPod", reader),
            location,
            workPhoneNumber,
            mobilePhoneNumber,
            entitlements,
            mask0,
            null
        )
    }

    /**
     * A null Result is refused, so callers needing null support must wrap with nullSafe(). Each
     * value goes through the same delegate used for reading.
     */
    override fun toJson(writer: JsonWriter, value: UserSuggestion.Result?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("company")
        nullableStringAdapter.toJson(writer, value.company)
        writer.name("companyName")
        nullableStringAdapter.toJson(writer, value.companyName)
        writer.name("department")
        nullableStringAdapter.toJson(writer, value.deptName)
        writer.name("firstName")
        nullableStringAdapter.toJson(writer, value.firstName)
        writer.name("lastName")
        nullableStringAdapter.toJson(writer, value.lastName)
        writer.name("prettyName")
        stringAdapter.toJson(writer, value.prettyName)
        writer.name("username")
        nullableStringAdapter.toJson(writer, value.username)
        writer.name("image")
        nullableStringAdapter.toJson(writer, value.image)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("email")
        nullableStringAdapter.toJson(writer, value.email)
        writer.name("isCrossPod")
        booleanAdapter.toJson(writer, value.isCrossPod)
        writer.name("location")
        nullableStringAdapter.toJson(writer, value.location)
        writer.name("workPhoneNumber")
        nullableStringAdapter.toJson(writer, value.workPhone)
        writer.name("mobilePhoneNumber")
        nullableStringAdapter.toJson(writer, value.mobilePhone)
        writer.name("entitlement")
        entitlementsAdapter.toJson(writer, value.entitlement)
        writer.endObject()
    }
}
