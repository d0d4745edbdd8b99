package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonClass

/**
 * Represents a json of list of user suggestion
 **/
@JsonClass(generateAdapter = true)
data class UserSuggestion(

    @g7.OnBoardingClickListener(name = "results") val results: List<Result> = emptyList()

) {

    /**
     * id, prettyName and isCrossPod have no default values, so every construction of Result must
     * supply them, while all other fields may be left out.
     */
    @JsonClass(generateAdapter = true)
    data class Result(
        @g7.OnBoardingClickListener(name = "id") override val id: String,
        @g7.OnBoardingClickListener(name = "company") override val company: String? = null,
        @g7.OnBoardingClickListener(name = "companyName") override val companyName: String? = null,
        @g7.OnBoardingClickListener(name = "department") override val deptName: String? = null,
        @g7.OnBoardingClickListener(name = "firstName") override val firstName: String? = null,
        @g7.OnBoardingClickListener(name = "lastName") override val lastName: String? = null,
        @g7.OnBoardingClickListener(name = "prettyName") override val prettyName: String,
        @g7.OnBoardingClickListener(name = "username") override val username: String? = null,
        @g7.OnBoardingClickListener(name = "image") val image: String? = null,
        @g7.OnBoardingClickListener(name = "title") override val title: String? = null,
        @g7.OnBoardingClickListener(name = "email") override val email: String? = null,
        @g7.OnBoardingClickListener(name = "isCrossPod") override val isCrossPod: Boolean,
        @g7.OnBoardingClickListener(name = "location") override val location: String? = null,
        @g7.OnBoardingClickListener(name = "workPhoneNumber") override val workPhone: String? = null,
        @g7.OnBoardingClickListener(name = "mobilePhoneNumber") override val mobilePhone: String? = null,
        @g7.OnBoardingClickListener(name = "entitlement") override val entitlement: List<User.Entitlement>? = null
    ) : UserInterface {

        // Only the 150px image url is provided by the suggestion endpoint
        override val images = image?.let { img ->
            object : UserInterface.Images {
                // This object exists only when image is non-null, so imageUrl150 is never null
                // here; a suggestion without an image gets null images, not an object holding null
                // urls.
                override val imageUrl150 = img
                override val imageUrl500: String? = null
            }
        }
    }
}
