/*
 * Models the JSON body of a user suggestion response as a list of results, each exposed through
 * UserInterface. The outer class defaults results to an empty list when the key is absent. Each
 * Result maps JSON keys such as department, workPhoneNumber and mobilePhoneNumber onto differently
 * named interface properties.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Represents a json of list of user suggestion
 **/
@JsonClass(generateAdapter = true)
data class UserSuggestion(

    @Json(name = "results") val results: List<Result> = emptyList()

) {

    /**
     * Requires id, prettyName and isCrossPod in the JSON; every other field falls back to null
     * when missing.
     */
    @JsonClass(generateAdapter = true)
    data class Result(
        @Json(name = "id") override val id: String,
        @Json(name = "company") override val company: String? = null,
        @Json(name = "companyName") override val companyName: String? = null,
        @Json(name = "department") override val deptName: String? = null,
        @Json(name = "firstName") override val firstName: String? = null,
        @Json(name = "lastName") override val lastName: String? = null,
        @Json(name = "prettyName") override val prettyName: String,
        @Json(name = "username") override val username: String? = null,
        @Json(name = "image") val image: String? = null,
        @Json(name = "title") override val title: String? = null,
        @Json(name = "email") override val email: String? = null,
        @Json(name = "isCrossPod") override val isCrossPod: Boolean,
        @Json(name = "location") override val location: String? = null,
        @Json(name = "workPhoneNumber") override val workPhone: String? = null,
        @Json(name = "mobilePhoneNumber") override val mobilePhone: String? = null,
        @Json(name = "entitlement") override val entitlement: List<User.Entitlement>? = null
    ) : UserInterface {

        // Only the 150px image url is provided by the suggestion endpoint
        override val images = image?.let { img ->
            object : UserInterface.Images {
                // The single image string becomes the 150px URL; with no image, images itself is
                // null rather than an object holding null URLs.
                override val imageUrl150 = img
                override val imageUrl500: String? = null
            }
        }
    }
}
