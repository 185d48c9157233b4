/*
 * Holds a required numeric id and an optional name.
 */
package com.norrimex.api.responses

data class Student(
    val id: Long,
    val name: String?
)
