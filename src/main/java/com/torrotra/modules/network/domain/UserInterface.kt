/*
 * Declares the read-only profile and image properties that User.Person and User.Images implement,
 * so code can use a profile through these contracts rather than through the JSON data classes.
 */
package com.torrotra.modules.network.domain

interface UserInterface {
	val id : String
	val company : String?
	val companyName : String?
	val deptName : String?
	val firstName : String?
	val lastName : String?
	val prettyName : String
	val username : String?
	val images : Images?
	val title : String?
	val email : String?
	val isCrossPod : Boolean
	val location : String?
	val workPhone : String?
	val mobilePhone : String?
	val entitlement : List<User.Entitlement>?

	interface Images {
		val imageUrl500 : String?
		val imageUrl150 : String?
	}
}
