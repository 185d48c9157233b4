/*
 * One statement line: date, particular, and optional debit, credit and balance.
 */
package com.norrimex.api.models

data class StudentStatementModel(
		val date : String,
		val particular : String,
		val debit : Double?,
		val credit : Double?,
		val balance : Double?
)
