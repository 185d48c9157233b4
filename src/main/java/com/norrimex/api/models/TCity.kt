/*
 * Holds one city's name as two plain strings, name_en and name_np.
 */
package com.norrimex.api.models

data class TCity(
	val name_en : String,
	val name_np : String
)
