/*
 * Converts Entitlements.Account to and from a JSON object whose one known key is "entitlement",
 * handing the nested value to the adapter Moshi supplies for Entitlements.Account.Entitlement.
 * fromJson records in a bit mask whether that key was seen. If it was, it calls the constructor
 * directly. If not, it reaches the constructor that fills defaults through reflection and keeps it
 * in constructorRef.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class Entitlements_AccountJsonAdapter(moshi: Moshi) :
    JsonAdapter<Entitlements.Account>() {
  private val options: JsonReader.Options = JsonReader.Options.of("entitlement")

  private val entitlementAdapter: JsonAdapter<Entitlements.Account.Entitlement> =
      moshi.adapter(Entitlements.Account.Entitlement::class.java, emptySet(), "entitlement")

  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("Entitlements.Account").append(')') }

  @Suppress("UNCHECKED_CAST")
  @Volatile private var constructorRef: Constructor<Entitlements.Account>? = null

  public override fun fromJson(reader: JsonReader): Entitlements.Account {
    var entitlement1: Entitlements.Account.Entitlement? = null
    // Every bit starts set, meaning absent; reading "entitlement" clears bit 0, turning -1 into
    // -2.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1 for any other name.
      when (reader.selectName(options)) {
        0 -> {
            entitlement1 = entitlementAdapter.fromJson(reader)
            mask0 = mask0 and 1.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // -2 means the key appeared, so whatever value was read goes straight to the constructor
    // instead of being replaced by the default.
    return if (mask0 == -2) {
      // All parameters with defaults are set, invoke the constructor directly
      Entitlements.Account(
          entitlement = entitlement1
      )
    } else {
      // Looked up on the first call that needs it, then reused. The trailing Int and marker
      // parameters select the constructor that takes a mask, where each set bit means use the
      // default for that parameter.
      val localConstructor = this.constructorRef
          ?: Entitlements.Account::class.java.getDeclaredConstructor(
          Entitlements.Account.Entitlement::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Reflection call with null arguments for absent values and the mask
      localConstructor.newInstance(
          entitlement1,
          mask0,
          null,
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: Entitlements.Account?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // The key is written even when entitlement is null; how a null comes out depends on
    // entitlementAdapter and the writer.
    writer.name("entitlement")
    entitlementAdapter.toJson(writer, value_.entitlement)
    writer.endObject()
  }
}
