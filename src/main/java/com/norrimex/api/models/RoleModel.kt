/*
 * A user's role; its slug goes out as the Role request header.
 */
package com.norrimex.api.models

data class RoleModel(
		val id : Long,
		val name : String?,
		val slug : String?
)
