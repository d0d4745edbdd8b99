/*
 * Maps Entitlements.Account.Entitlement, a set of fourteen nullable Boolean flags, to and from a
 * flat JSON object, with one shared Boolean adapter reading and writing each flag. fromJson walks
 * the object once, storing each recognised value in a local and clearing that key's bit in mask0.
 * The final mask decides whether the plain constructor can be called or whether the reflective one
 * must fill defaults for keys that never appeared. toJson writes the same fourteen keys back in
 * the order of options.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class Entitlements_Account_EntitlementJsonAdapter(moshi: Moshi) :
    JsonAdapter<Entitlements.Account.Entitlement>() {
  /**
   * A name's position here is the index selectName returns, and both the when branches and the
   * mask bits depend on it: name i clears bit 1 shl i. Inserting or reordering a name means
   * renumbering both.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("sendFilesEnabled",
      "canShareFilesExternally", "postReadEnabled", "postWriteEnabled",
      "canProjectInternalScreenShareMobile", "canProjectScreenShareOpenMeetings",
      "canViewInternalScreenShareMobile", "canViewScreenShareOpenMeetings",
      "canUseInternalAudioMobile", "canUseAudioOpenMeetings", "canUseInternalVideoMobile",
      "canUseVideoOpenMeetings", "canUseDialIn", "canFetchMeetingLinks")

  /**
   * This single adapter is used for all fourteen flags, even though it was requested under the
   * first flag's name.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "sendFilesEnabled")

  public override fun toString(): String = buildString(55) {
      append("GeneratedJsonAdapter(").append("Entitlements.Account.Entitlement").append(')') }

  @Suppress("UNCHECKED_CAST")
  @Volatile private var constructorRef: Constructor<Entitlements.Account.Entitlement>? = null

  public override fun fromJson(reader: JsonReader): Entitlements.Account.Entitlement {
    var sendFilesEnabled: Boolean? = null
    var canShareFilesExternally: Boolean? = null
    var postReadEnabled: Boolean? = null
    var postWriteEnabled: Boolean? = null
    var canProjectInternalScreenShareMobile: Boolean? = null
    var canProjectScreenShareOpenMeetings: Boolean? = null
    var canViewInternalScreenShareMobile: Boolean? = null
    var canViewScreenShareOpenMeetings: Boolean? = null
    var canUseInternalAudioMobile: Boolean? = null
    var canUseAudioOpenMeetings: Boolean? = null
    var canUseInternalVideoMobile: Boolean? = null
    var canUseVideoOpenMeetings: Boolean? = null
    var canUseDialIn: Boolean? = null
    var canFetchMeetingLinks: Boolean? = null
    // Bits 0 to 13 stand for the fourteen keys. All start set (-1), meaning absent, and reading a
    // key clears its own bit.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            sendFilesEnabled = booleanAdapter.fromJson(reader)
            // The bit is cleared whenever the key appears, whatever the adapter returns, so the
            // read value is kept rather than swapped for the default.
            mask0 = mask0 and 1.inv()
        }
        1 -> {
            canShareFilesExternally = booleanAdapter.fromJson(reader)
            mask0 = mask0 and 2.inv()
        }
        2 -> {
            postReadEnabled = booleanAdapter.fromJson(reader)
            mask0 = mask0 and 4.inv()
        }
        3 -> {
            postWriteEnabled = booleanAdapter.fromJson(reader)
            mask0 = mask0 and 8.inv()
        }
        4 -> {
            canProjectInternalScreenShareMobile = booleanAdapter.fromJson(reader)
            // From here the constants are in hex: 0x10 is 1 shl 4, matching index 4.
            mask0 = mask0 and 0x10.inv()
        }
        5 -> {
            canProjectScreenShareOpenMeetings = booleanAdapter.fromJson(reader)
            mask0 = mask0 and 0x20.inv()
        }
        6 -> {
            canViewInternalScreenShareMobile = booleanAdapter.fromJson(reader)
            mask0 = mask0 and 0x40.inv()
        }
        7 -> {
            canViewScreenShareOpenMeetings = booleanAdapter.fromJson(reader)
            mask0 = mask0 and 0x80.inv()
        }
        8 -> {
            canUseInternalAudioMobile = booleanAdapter.fromJson(reader)
            mask0 = mask0 and 0x100.inv()
        }
        9 -> {
            canUseAudioOpenMeetings = booleanAdapter.fromJson(reader)
            mask0 = mask0 and 0x200.inv()
        }
        10 -> {
            canUseInternalVideoMobile = booleanAdapter.fromJson(reader)
            mask0 = mask0 and 0x400.inv()
        }
        11 -> {
            canUseVideoOpenMeetings = booleanAdapter.fromJson(reader)
            mask0 = mask0 and 0x800.inv()
        }
        12 -> {
            // A repeated key overwrites the earlier value; its bit is already clear, so the mask
            // does not change.
            canUseDialIn = booleanAdapter.fromJson(reader)
            mask0 = mask0 and 0x1000.inv()
        }
        13 -> {
            canFetchMeetingLinks = booleanAdapter.fromJson(reader)
            mask0 = mask0 and 0x2000.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // -16384 is ~0x3FFF, so bits 0 to 13 are all cleared and every key was present. Higher bits
    // are never touched, so an exact comparison is enough.
    return when (mask0){
    (-16384).toInt() -> {
      // All parameters with defaults are set, invoke the constructor directly
      Entitlements.Account.Entitlement(
          sendFilesEnabled = sendFilesEnabled,
          canShareFilesExternally = canShareFilesExternally,
          postReadEnabled = postReadEnabled,
          postWriteEnabled = postWriteEnabled,
          canProjectInternalScreenShareMobile = canProjectInternalScreenShareMobile,
          canProjectScreenShareOpenMeetings = canProjectScreenShareOpenMeetings,
          canViewInternalScreenShareMobile = canViewInternalScreenShareMobile,
          canViewScreenShareOpenMeetings = canViewScreenShareOpenMeetings,
          canUseInternalAudioMobile = canUseInternalAudioMobile,
          canUseAudioOpenMeetings = canUseAudioOpenMeetings,
          canUseInternalVideoMobile = canUseInternalVideoMobile,
          canUseVideoOpenMeetings = canUseVideoOpenMeetings,
          canUseDialIn = canUseDialIn,
          canFetchMeetingLinks = canFetchMeetingLinks
      )
    }
    else -> {
      // Any missing key lands here. An object holding only sendFilesEnabled and canUseDialIn
      // leaves mask0 = -1 & ~1 & ~0x1000 = -4098. The constructor taking fourteen Booleans, the
      // Int mask and the marker type then uses defaults for the twelve parameters whose bits are
      // still set.
      val localConstructor = this.constructorRef
          ?: Entitlements.Account.Entitlement::class.java.getDeclaredConstructor(
          Boolean::class.javaObjectType, Boolean::class.javaObjectType, Boolean::class.javaObjectType,
          Boolean::class.javaObjectType, Boolean::class.javaObjectType, Boolean::class.javaObjectType,
          Boolean::class.javaObjectType, Boolean::class.javaObjectType, Boolean::class.javaObjectType,
          Boolean::class.javaObjectType, Boolean::class.javaObjectType, Boolean::class.javaObjectType,
          Boolean::class.javaObjectType, Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Reflection call with null arguments for absent values and the mask
      localConstructor.newInstance(
          sendFilesEnabled,
          canShareFilesExternally,
          postReadEnabled,
          postWriteEnabled,
          canProjectInternalScreenShareMobile,
          canProjectScreenShareOpenMeetings,
          canViewInternalScreenShareMobile,
          canViewScreenShareOpenMeetings,
          canUseInternalAudioMobile,
          canUseAudioOpenMeetings,
          canUseInternalVideoMobile,
          canUseVideoOpenMeetings,
          canUseDialIn,
          canFetchMeetingLinks,
          mask0,
          null,
      )
    }
  }
  }

  public override fun toJson(writer: JsonWriter, value_: Entitlements.Account.Entitlement?) {
    // Null is refused rather than written; wrap the adapter with nullSafe() to emit JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Keys go out in the same order as options, one per property, with no check for null values;
    // how a null flag appears is left to booleanAdapter and the writer.
    writer.name("sendFilesEnabled")
    booleanAdapter.toJson(writer, value_.sendFilesEnabled)
    writer.name("canShareFilesExternally")
    booleanAdapter.toJson(writer, value_.canShareFilesExternally)
    writer.name("postReadEnabled")
    booleanAdapter.toJson(writer, value_.postReadEnabled)
    writer.name("postWriteEnabled")
    booleanAdapter.toJson(writer, value_.postWriteEnabled)
    writer.name("canProjectInternalScreenShareMobile")
    booleanAdapter.toJson(writer, value_.canProjectInternalScreenShareMobile)
    writer.name("canProjectScreenShareOpenMeetings")
    booleanAdapter.toJson(writer, value_.canProjectScreenShareOpenMeetings)
    writer.name("canViewInternalScreenShareMobile")
    booleanAdapter.toJson(writer, value_.canViewInternalScreenShareMobile)
    writer.name("canViewScreenShareOpenMeetings")
    booleanAdapter.toJson(writer, value_.canViewScreenShareOpenMeetings)
    writer.name("canUseInternalAudioMobile")
    booleanAdapter.toJson(writer, value_.canUseInternalAudioMobile)
    writer.name("canUseAudioOpenMeetings")
    booleanAdapter.toJson(writer, value_.canUseAudioOpenMeetings)
    writer.name("canUseInternalVideoMobile")
    booleanAdapter.toJson(writer, value_.canUseInternalVideoMobile)
    writer.name("canUseVideoOpenMeetings")
    booleanAdapter.toJson(writer, value_.canUseVideoOpenMeetings)
    writer.name("canUseDialIn")
    booleanAdapter.toJson(writer, value_.canUseDialIn)
    writer.name("canFetchMeetingLinks")
    booleanAdapter.toJson(writer, value_.canFetchMeetingLinks)
    writer.endObject()
  }
}
