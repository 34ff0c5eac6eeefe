package com.main.custom.swipedeck

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.main.apis.models.AccountModel

class SwipeDeckState internal constructor(
	val accounts: Map<Long, AccountModel>,
	val states: Map<Long, SwipeDeckCardState>,
	val animIds: MutableList<Long>
) {
	/**
	 * Observable, so replacing it restarts the action handler's effect keyed on deck.
	 */
	var deck by mutableStateOf<List<Long>>(emptyList())
}
