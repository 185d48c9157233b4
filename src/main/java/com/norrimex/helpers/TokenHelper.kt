package com.norrimex.helpers

import android.content.Context

/** Reads the signed-in user's token and id from the app's SharedPreferences; both are null when nobody is signed in. */
class TokenHelper(context: Context) {
    private val preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    fun token(): String? = preferences.getString(TOKEN, null)

    fun userId(): Long? = if (preferences.contains(USER_ID)) preferences.getLong(USER_ID, 0) else null

    companion object {
        const val PREFERENCES = "session"
        const val TOKEN = "token"
        const val USER_ID = "user_id"
    }
}
