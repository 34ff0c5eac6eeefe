package com.main.pages.settings.block

// No events are emitted by the block list yet
sealed interface BlockListEvent
