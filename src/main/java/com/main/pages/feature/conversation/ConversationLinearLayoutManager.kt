package com.main.pages.feature.conversation

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/** Lays the conversation out from the bottom: position 0, the newest message, sits lowest. */
class ConversationLinearLayoutManager(context: Context, orientation: Int) :
    LinearLayoutManager(context, orientation, true)
