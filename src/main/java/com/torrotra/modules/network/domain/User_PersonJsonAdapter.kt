/*
 * Converts between JSON objects and User.Person through Moshi, using keys that differ from the
 * suggestion form (such as "surname", "emailAddress", "isCrossPodUser" and "mobileNumber") and a
 * nested "images" object. fromJson reads keys in any order, treats id, prettyName and
 * isCrossPodUser as required, and records the optional keys it saw in a bit mask. With all
 * optional keys present it calls the constructor directly. Otherwise a reflected defaults
 * constructor, cached after the first lookup, receives the mask so absent properties take their
 * declared defaults. toJson emits the same sixteen keys in table order.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class User_PersonJsonAdapter(moshi: Moshi) : JsonAdapter<User.Person>() {
    /**
     * selectName returns the index into this table, and for optional keys index i also names mask
     * bit 1 shl i. The when branches, mask constants and the defaults constructor's argument order
     * all depend on this order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "company",
            "companyName",
            "deptName",
            "firstName",
            "surname",
            "prettyName",
            "username",
            "images",
            "title",
            "emailAddress",
            "isCrossPodUser",
            "location",
            "workPhone",
            "mobileNumber",
            "entitlement"
        )
    /**
     * Shared by id and prettyName; a null read is turned into an error by the caller.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "company")
    /**
     * Delegates the nested "images" object to the adapter Moshi resolves for User.Images; a JSON
     * null yields a null images value.
     */
    private val imageAdapter: JsonAdapter<User.Images?> =
        moshi.adapter(User.Images::class.java, emptySet(), "images")
    /**
     * Reads isCrossPodUser as a primitive boolean; a null is rejected in the read loop.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isCrossPod")
    private val entitlementsAdapter: JsonAdapter<List<User.Entitlement>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                User.Entitlement::class.java
            ), emptySet(), "entitlement"
        )

    /**
     * Resolved lazily; Volatile publishes it across threads, and concurrent first reads at worst
     * resolve it twice.
     */
    @Volatile
    private var constructorRef: Constructor<User.Person>? = null

    override fun toString(): String = "GeneratedJsonAdapter(User.Person)"

    /**
     * For the three required keys, a JSON null throws unexpectedNull inside the loop and an absent
     * key throws missingProperty after it. Duplicate keys keep the last value.
     */
    override fun fromJson(reader: JsonReader): User.Person {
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
        var images: User.Images? = null
        var title: String? = null
        var email: String? = null
        // Kept boxed so a missing key stays null and can be reported, rather than defaulting to
        // false.
        var isCrossPodUser: Boolean? = null
        var location: String? = null
        var workPhone: String? = null
        var mobilePhone: String? = null
        var entitlements: List<User.Entitlement>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    // skipName must come before skipValue; together they discard the unknown key
                    // and its whole value, nested or not.
                    reader.skipValue()
                }
                0 -> id = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> {
                    company = nullableStringAdapter.fromJson(reader)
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
                    // A present key clears bit 0x100 even if its value was null, so images becomes
                    // null instead of its default.
                    images = imageAdapter.fromJson(reader)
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
                11 -> isCrossPodUser = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("isCrossPod", "isCrossPodUser", reader)
                12 -> {
                    location = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1000.inv()
                }
                13 -> {
                    workPhone = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2000.inv()
                }
                14 -> {
                    mobilePhone = nullableStringAdapter.fromJson(reader)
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
        // -63423 is -1 minus 0xF7BE (63422), the sum of bits 1–5, 7–10 and 12–15. Only the
        // required bits 0, 6 and 11 and the bits above 15 stay set.
        if (mask0 == -63423) {
            // Every optional property was present
            return User.Person(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                company = company,
                companyName = companyName,
                deptName = deptName,
                firstName = firstName,
                lastName = lastName,
                prettyName = prettyName
                    ?: throw Util.missingProperty("prettyName", "prettyName", reader),
                username = userName,
                images = images,
                title = title,
                email = email,
                isCrossPod = isCrossPodUser
                    ?: throw Util.missingProperty("isCrossPod", "isCrossPodUser", reader),
                location = location,
                workPhone = workPhone,
                mobilePhone = mobilePhone,
                entitlement = entitlements,
            )
        }
        // Some optional properties were absent: go through the synthetic defaults constructor
        val localConstructor: Constructor<User.Person> = this.constructorRef
            ?: User.Person::class.java.getDeclaredConstructor(
                String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, User.Images::class.java, String::class.java,
                String::class.java, Boolean::class.javaPrimitiveType, String::class.java,
                String::class.java, String::class.java, List::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Passes values in declared parameter order, then mask0 and null for the
        // DefaultConstructorMarker. Example: a Person without "images" or "entitlement" leaves
        // mask0 = -63423 + 0x100 + 0x8000 = -30399, so those two parameters take their defaults.
        return localConstructor.newInstance(
            id ?: throw Util.missingProperty("id", "id", reader),
            company,
            companyName,
            deptName,
            firstName,
            lastName,
            prettyName ?: throw Util.missingProperty("prettyName", "prettyName", reader),
            userName,
            images,
            title,
            email,
            isCrossPodUser ?: throw Util.missingProperty("isCrossPod", "isCrossPodUser", reader),
            location,
            workPhone,
            mobilePhone,
            entitlements,
            mask0,
            null
        )
    }

    /**
     * Writes each property under its Person key, including "surname" for lastName and
     * "mobileNumber" for mobilePhone, so output uses the same names fromJson reads. A null Person
     * throws and needs nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: User.Person?) {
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
        writer.name("deptName")
        nullableStringAdapter.toJson(writer, value.deptName)
        writer.name("firstName")
        nullableStringAdapter.toJson(writer, value.firstName)
        writer.name("surname")
        nullableStringAdapter.toJson(writer, value.lastName)
        writer.name("prettyName")
        stringAdapter.toJson(writer, value.prettyName)
        writer.name("username")
        nullableStringAdapter.toJson(writer, value.username)
        writer.name("images")
        imageAdapter.toJson(writer, value.images)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("emailAddress")
        nullableStringAdapter.toJson(writer, value.email)
        writer.name("isCrossPodUser")
        booleanAdapter.toJson(writer, value.isCrossPod)
        writer.name("location")
        nullableStringAdapter.toJson(writer, value.location)
        writer.name("workPhone")
        nullableStringAdapter.toJson(writer, value.workPhone)
        writer.name("mobileNumber")
        nullableStringAdapter.toJson(writer, value.mobilePhone)
        writer.name("entitlement")
        entitlementsAdapter.toJson(writer, value.entitlement)
        writer.endObject()
    }
}
