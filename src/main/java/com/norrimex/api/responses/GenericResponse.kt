/*
 * Carries only an optional message and a code that defaults to 200.
 */
package com.norrimex.api.responses

data class GenericResponse(val message: String? = null,
                           var code: Int = 200)
