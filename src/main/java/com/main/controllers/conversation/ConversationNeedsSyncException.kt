package com.main.controllers.conversation

/** Polling stops with this while messages written offline still wait to be sent. */
class ConversationNeedsSyncException : Exception("conversation has unsent messages")
