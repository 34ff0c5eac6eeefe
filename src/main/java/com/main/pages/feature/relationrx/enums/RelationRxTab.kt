/*
 * Lists the two relation tabs and builds the AccountRelationType each tab loads for a given sort.
 */
package com.main.pages.feature.relationrx.enums

import com.main.controllers.account.AccountRelationType

enum class RelationRxTab {
	ALL,
	MESSAGE,
	;

	fun getModelType(sort: RelationRxSort): AccountRelationType {
		return when (this) {
			ALL -> AccountRelationType.RxRelation(sort)
			MESSAGE -> AccountRelationType.RxMessage(sort)
		}
	}
}
