/*
 * Holds a page of users with optional links, meta and message; code defaults to 200 and stays
 * mutable.
 */
package com.norrimex.api.responses

import com.norrimex.api.models.LinksModel
import com.norrimex.api.models.MetaModel
import com.norrimex.api.models.UserModel

data class UserResponse(
        val data: ArrayList<UserModel>?,
        val links: LinksModel? = null,
        val meta: MetaModel? = null,
        val message: String? = null,
        var code: Int = 200
)
