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
	 * Observable; the action handler reads it as each action comes.
	 */
	var deck by mutableStateOf<List<Long>>(emptyList())
}
