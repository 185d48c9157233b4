/*
 * A user and the role the server gives them, when any.
 */
package com.norrimex.api.models

data class UserModel(
		val id : Long,
		val name : String,
		val role : RoleModel?
)
