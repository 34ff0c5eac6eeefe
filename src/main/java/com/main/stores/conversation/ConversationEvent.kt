package com.main.stores.conversation

/** Marker type for conversation events. */
interface ConversationEvent
