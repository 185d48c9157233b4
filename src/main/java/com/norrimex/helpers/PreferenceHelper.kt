package com.norrimex.helpers

import android.content.Context

/** Holds the context that the stored preferences (see [TokenHelper]) are read through; null when there is none. */
class PreferenceHelper(val context: Context?)
