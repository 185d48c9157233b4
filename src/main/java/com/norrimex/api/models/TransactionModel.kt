/*
 * A transaction's id, date and amount.
 */
package com.norrimex.api.models

data class TransactionModel(
		val id : Long,
		val date : String,
		val amount : Double
)
