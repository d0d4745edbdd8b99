/*
 * Models a JSON payload whose single "person" object holds a user's profile, read with Moshi.
 * Person implements UserInterface and maps JSON keys such as "surname", "emailAddress" and
 * "mobileNumber" onto differently named properties. Images reads its two URLs from the keys "500"
 * and "150". Only id, prettyName and isCrossPodUser have no default, so every other field may be
 * missing from the JSON and then stays null.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class User(
	@Json(name = "person") val person: Person
) {

	@JsonClass(generateAdapter = true)
	data class Person(
		@Json(name = "id") override val id: String,
		@Json(name = "company") override val company: String? = null,
		@Json(name = "companyName") override val companyName: String? = null,
		@Json(name = "deptName") override val deptName: String? = null,
		@Json(name = "firstName") override val firstName: String? = null,
		@Json(name = "surname") override val lastName: String? = null,
		@Json(name = "prettyName") override val prettyName: String,
		@Json(name = "username") override val username: String? = null,
		@Json(name = "images") override val images: Images? = null,
		@Json(name = "title") override val title: String? = null,
		@Json(name = "emailAddress") override val email: String? = null,
		@Json(name = "isCrossPodUser") override val isCrossPod: Boolean,
		@Json(name = "location") override val location: String? = null,
		@Json(name = "workPhone") override val workPhone: String? = null,
		@Json(name = "mobileNumber") override val mobilePhone: String? = null,
		@Json(name = "entitlement") override val entitlement: List<Entitlement>? = null
	) : UserInterface

	@JsonClass(generateAdapter = true)
	data class Images(
		@Json(name = "500") override val imageUrl500: String? = null,
		@Json(name = "150") override val imageUrl150: String? = null
	) : UserInterface.Images

	/**
	 * Entitlement implements no UserInterface type, so UserInterface names this nested class
	 * directly in its entitlement list, and both name and value may be null.
	 */
	@JsonClass(generateAdapter = true)
	data class Entitlement(
		@Json(name = "name") val name: String? = null,
		@Json(name = "value") val value: Boolean? = null
	)

}
