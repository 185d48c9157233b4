/*
 * A fee offer: title, amount and an optional discount.
 */
package com.norrimex.api.models

data class FeeOfferModel(
		val id : Long,
		val title : String,
		val amount : Double,
		val discount : Double?
)
