/*
 * Turns Entitlements.PodEntitlements, fifteen nullable Boolean policy flags, into a flat JSON
 * object and back. Every flag goes through the same Boolean adapter. While reading, fromJson
 * clears bit i of mask0 when the i-th name in options appears and skips every name that is not
 * listed. Once the object is closed, a full mask of -32768 leads to the ordinary constructor.
 * Anything else leads to a reflectively found constructor that takes the mask and supplies
 * defaults, found once and then kept in constructorRef.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class Entitlements_PodEntitlementsJsonAdapter(moshi: Moshi) :
    JsonAdapter<Entitlements.PodEntitlements>() {
  /**
   * Index order matters: selectName returns the position in this list, and the when branches and
   * mask constants below assume name i maps to bit 1 shl i, up to 0x4000 for the fifteenth.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("enableMobilePolicies",
      "canMobileAccessAddressBook", "warnedWhenCommunicatingExternally",
      "suppressSensitiveNotificationInfo", "viewConversationHistory",
      "offlineEmailNotificationsEnabled", "disableMobileAccessToPhotoGallery", "canMobileCopyPaste",
      "canMobileShareExternalFile", "canMobileShareInternalFile", "canMobileOpenURL",
      "enforceMobileOpenMediaAndPdf", "enableMobileScreenshot", "enableMobilePIN", "enforceMobilePIN")

  /**
   * Shared by all fifteen flags for both directions; the name it was requested under does not
   * limit it to that field.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "enableMobilePolicies")

  public override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("Entitlements.PodEntitlements").append(')') }

  /**
   * Null until the first object that lacks a key; after that the reflective lookup is skipped.
   */
  @Suppress("UNCHECKED_CAST")
  @Volatile private var constructorRef: Constructor<Entitlements.PodEntitlements>? = null

  public override fun fromJson(reader: JsonReader): Entitlements.PodEntitlements {
    var enableMobilePolicies: Boolean? = null
    var canMobileAccessAddressBook: Boolean? = null
    var warnedWhenCommunicatingExternally: Boolean? = null
    var suppressSensitiveNotificationInfo: Boolean? = null
    var viewConversationHistory: Boolean? = null
    var offlineEmailNotificationsEnabled: Boolean? = null
    var disableMobileAccessToPhotoGallery: Boolean? = null
    var canMobileCopyPaste: Boolean? = null
    var canMobileShareExternalFile: Boolean? = null
    var canMobileShareInternalFile: Boolean? = null
    var canMobileOpenURL: Boolean? = null
    var enforceMobileOpenMediaAndPdf: Boolean? = null
    var enableMobileScreenshot: Boolean? = null
    var enableMobilePIN: Boolean? = null
    var enforceMobilePIN: Boolean? = null
    // Fifteen low bits, one per key, all set at the start; a set bit left at the end means that
    // key was absent.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // Any name outside options yields -1 and falls to the skip branch; no other index is
      // possible.
      when (reader.selectName(options)) {
        0 -> {
            enableMobilePolicies = booleanAdapter.fromJson(reader)
            // Clearing happens even if the value read is null, so a key present with null is
            // passed on as null rather than defaulted.
            mask0 = mask0 and 1.inv()
        }
        1 -> {
            canMobileAccessAddressBook = booleanAdapter.fromJson(reader)
            mask0 = mask0 and 2.inv()
        }
        2 -> {
            warnedWhenCommunicatingExternally = booleanAdapter.fromJson(reader)
            mask0 = mask0 and 4.inv()
        }
        3 -> {
            suppressSensitiveNotificationInfo = booleanAdapter.fromJson(reader)
            mask0 = mask0 and 8.inv()
        }
        4 -> {
            viewConversationHistory = booleanAdapter.fromJson(reader)
            mask0 = mask0 and 0x10.inv()
        }
        5 -> {
            offlineEmailNotificationsEnabled = booleanAdapter.fromJson(reader)
            mask0 = mask0 and 0x20.inv()
        }
        6 -> {
            disableMobileAccessToPhotoGallery = booleanAdapter.fromJson(reader)
            mask0 = mask0 and 0x40.inv()
        }
        7 -> {
            canMobileCopyPaste = booleanAdapter.fromJson(reader)
            mask0 = mask0 and 0x80.inv()
        }
        8 -> {
            canMobileShareExternalFile = booleanAdapter.fromJson(reader)
            mask0 = mask0 and 0x100.inv()
        }
        9 -> {
            canMobileShareInternalFile = booleanAdapter.fromJson(reader)
            mask0 = mask0 and 0x200.inv()
        }
        10 -> {
            canMobileOpenURL = booleanAdapter.fromJson(reader)
            mask0 = mask0 and 0x400.inv()
        }
        11 -> {
            // A key that appears twice keeps its last value, and clearing an already clear bit
            // changes nothing.
            enforceMobileOpenMediaAndPdf = booleanAdapter.fromJson(reader)
            mask0 = mask0 and 0x800.inv()
        }
        12 -> {
            enableMobileScreenshot = booleanAdapter.fromJson(reader)
            mask0 = mask0 and 0x1000.inv()
        }
        13 -> {
            enableMobilePIN = booleanAdapter.fromJson(reader)
            mask0 = mask0 and 0x2000.inv()
        }
        14 -> {
            enforceMobilePIN = booleanAdapter.fromJson(reader)
            mask0 = mask0 and 0x4000.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // After this the reader sits past the closing brace, and every local holds either a read value
    // or its initial null.
    reader.endObject()

    // -32768 is ~0x7FFF: bits 0 to 14 cleared, so each of the fifteen keys was read and each local
    // is passed by name.
    return if (mask0 == (-32768).toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      Entitlements.PodEntitlements(
          enableMobilePolicies = enableMobilePolicies,
          canMobileAccessAddressBook = canMobileAccessAddressBook,
          warnedWhenCommunicatingExternally = warnedWhenCommunicatingExternally,
          suppressSensitiveNotificationInfo = suppressSensitiveNotificationInfo,
          viewConversationHistory = viewConversationHistory,
          offlineEmailNotificationsEnabled = offlineEmailNotificationsEnabled,
          disableMobileAccessToPhotoGallery = disableMobileAccessToPhotoGallery,
          canMobileCopyPaste = canMobileCopyPaste,
          canMobileShareExternalFile = canMobileShareExternalFile,
          canMobileShareInternalFile = canMobileShareInternalFile,
          canMobileOpenURL = canMobileOpenURL,
          enforceMobileOpenMediaAndPdf = enforceMobileOpenMediaAndPdf,
          enableMobileScreenshot = enableMobileScreenshot,
          enableMobilePIN = enableMobilePIN,
          enforceMobilePIN = enforceMobilePIN
      )
    } else {
      // Example: {"enableMobilePIN": true, "other": 1} clears only 0x2000, leaving mask0 = -8193.
      // The unknown member is skipped, and the constructor taking fifteen Booleans, the Int mask
      // and the marker type then defaults the fourteen parameters whose bits remain set.
      val localConstructor = this.constructorRef
          ?: Entitlements.PodEntitlements::class.java.getDeclaredConstructor(
          Boolean::class.javaObjectType, Boolean::class.javaObjectType, Boolean::class.javaObjectType,
          Boolean::class.javaObjectType, Boolean::class.javaObjectType, Boolean::class.javaObjectType,
          Boolean::class.javaObjectType, Boolean::class.javaObjectType, Boolean::class.javaObjectType,
          Boolean::class.javaObjectType, Boolean::class.javaObjectType, Boolean::class.javaObjectType,
          Boolean::class.javaObjectType, Boolean::class.javaObjectType, Boolean::class.javaObjectType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef =
          it }
      // Reflection call with null arguments for absent values and the mask
      localConstructor.newInstance(
          enableMobilePolicies,
          canMobileAccessAddressBook,
          warnedWhenCommunicatingExternally,
          suppressSensitiveNotificationInfo,
          viewConversationHistory,
          offlineEmailNotificationsEnabled,
          disableMobileAccessToPhotoGallery,
          canMobileCopyPaste,
          canMobileShareExternalFile,
          canMobileShareInternalFile,
          canMobileOpenURL,
          enforceMobileOpenMediaAndPdf,
          enableMobileScreenshot,
          enableMobilePIN,
          enforceMobilePIN,
          mask0,
          null,
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: Entitlements.PodEntitlements?) {
    // Writing a null object is refused here instead of producing JSON null; nullSafe() provides
    // that.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // The fifteen keys follow the order of options, and each is emitted regardless of its value,
    // leaving null handling to booleanAdapter and the writer.
    writer.name("enableMobilePolicies")
    booleanAdapter.toJson(writer, value_.enableMobilePolicies)
    writer.name("canMobileAccessAddressBook")
    booleanAdapter.toJson(writer, value_.canMobileAccessAddressBook)
    writer.name("warnedWhenCommunicatingExternally")
    booleanAdapter.toJson(writer, value_.warnedWhenCommunicatingExternally)
    writer.name("suppressSensitiveNotificationInfo")
    booleanAdapter.toJson(writer, value_.suppressSensitiveNotificationInfo)
    writer.name("viewConversationHistory")
    booleanAdapter.toJson(writer, value_.viewConversationHistory)
    writer.name("offlineEmailNotificationsEnabled")
    booleanAdapter.toJson(writer, value_.offlineEmailNotificationsEnabled)
    writer.name("disableMobileAccessToPhotoGallery")
    booleanAdapter.toJson(writer, value_.disableMobileAccessToPhotoGallery)
    writer.name("canMobileCopyPaste")
    booleanAdapter.toJson(writer, value_.canMobileCopyPaste)
    writer.name("canMobileShareExternalFile")
    booleanAdapter.toJson(writer, value_.canMobileShareExternalFile)
    writer.name("canMobileShareInternalFile")
    booleanAdapter.toJson(writer, value_.canMobileShareInternalFile)
    writer.name("canMobileOpenURL")
    booleanAdapter.toJson(writer, value_.canMobileOpenURL)
    writer.name("enforceMobileOpenMediaAndPdf")
    booleanAdapter.toJson(writer, value_.enforceMobileOpenMediaAndPdf)
    writer.name("enableMobileScreenshot")
    booleanAdapter.toJson(writer, value_.enableMobileScreenshot)
    writer.name("enableMobilePIN")
    booleanAdapter.toJson(writer, value_.enableMobilePIN)
    writer.name("enforceMobilePIN")
    booleanAdapter.toJson(writer, value_.enforceMobilePIN)
    // beginObject and endObject must stay paired around the names written between them.
    writer.endObject()
  }
}
