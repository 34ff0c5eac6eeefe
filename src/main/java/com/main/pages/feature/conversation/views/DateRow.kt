/*
 * Fills one text view with a message's creation time, formatted by DateHelper's dynamic long form
 * against the view's context; the layout comes from the inflate override below.
 */
package com.main.pages.feature.conversation.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import com.main.apis.models.MessageModel
import com.main.databinding.ConversationDateRowViewBinding
import com.main.devutilities.DateHelper
import com.main.views.bindingviews.RelativeLayoutViewBind
import org.joda.time.DateTime

/** The date line of a chat row: when its message was written. */
class DateRow : RelativeLayoutViewBind<ConversationDateRowViewBinding> {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun inflate(layoutInflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean) =
        ConversationDateRowViewBinding.inflate(layoutInflater, parent, attachToParent)

    fun setDate(message: MessageModel) {
        // A null created_on sets the text to null, leaving the line empty; otherwise the value is
        // wrapped in a Joda DateTime before formatting.
        binding.dateContent.text = message.created_on?.let { DateHelper.getDynamicDateTimeLong(DateTime(it), context) }
    }
}
