/*
 * Pairs each sort option with an API name, a second key and a display string, and parses API names
 * back into options.
 */
package com.main.pages.feature.relationrx.enums

import com.main.R

enum class RelationRxSort(
	val apiName: String,
	val realKey: String
) {
	/**
	 * Newest alone has an empty realKey; the others reuse their apiName.
	 */
	Newest("newest", ""),
	WithPortrait("with_portrait", "with_portrait"),
	WithImages("with_images", "with_images"),
	LatestActive("active", "active"),
	Nearby("nearby", "nearby");

	fun getTextResId() = when (this) {
		Newest -> R.string.feature___relations_rx___sort___newest
		WithPortrait -> R.string.feature___relations_rx___sort___with_portrait
		WithImages -> R.string.feature___relations_rx___sort___with_images
		LatestActive -> R.string.feature___relations_rx___sort___active
		Nearby -> R.string.feature___relations_rx___sort___nearby
	}

	companion object {
		/**
		 * Null, unknown names and "newest" all fall through to the else branch, which gives
		 * Newest.
		 */
		fun fromApi(apiName: String?) = when (apiName) {
			WithPortrait.apiName -> WithPortrait
			WithImages.apiName -> WithImages
			LatestActive.apiName -> LatestActive
			Nearby.apiName -> Nearby
			else -> Newest
		}
	}
}
