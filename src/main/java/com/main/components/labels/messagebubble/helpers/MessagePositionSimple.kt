package com.main.components.labels.messagebubble.helpers

/**
 * Where a message bubble sits in a run of messages from one side, without the side.
 */
enum class MessagePositionSimple { Single, Start, Middle, End }
