/*
 * Row view for MessageViewWrapperRxBuilder: inflate creates the generated binding, and onBindView
 * passes the builder's account and message to messageBubbleRx.
 */
package com.main.pages.feature.message.views

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.main.custom.groupie.GroupieItem
import com.main.custom.groupie.GroupieItemBuilder
import com.main.databinding.MessageItemWrapperRxBinding

class MessageViewWrapperRx(context: Context) : GroupieItem<MessageItemWrapperRxBinding>(context) {
    override fun inflate(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        attachToParent: Boolean
    ): MessageItemWrapperRxBinding {
        return MessageItemWrapperRxBinding.inflate(layoutInflater, parent, attachToParent);
    }

    override fun onBindView(builder: GroupieItemBuilder, position: Int) {
        // Throws ClassCastException if any other builder type reaches this item, so the builder
        // and the item must stay paired.
        val rxBuilder = builder as MessageViewWrapperRxBuilder;
        binding.messageBubbleRx
            .setup(rxBuilder.account, rxBuilder.message);
    }
}
