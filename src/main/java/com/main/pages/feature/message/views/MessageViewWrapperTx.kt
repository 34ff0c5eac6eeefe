/*
 * Row view for MessageViewWrapperTxBuilder: inflate creates the generated binding, and onBindView
 * passes the builder's account and message to messageBubbleTx.
 */
package com.main.pages.feature.message.views

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.main.custom.groupie.GroupieItem
import com.main.custom.groupie.GroupieItemBuilder
import com.main.databinding.MessageItemWrapperTxBinding

class MessageViewWrapperTx(context: Context) : GroupieItem<MessageItemWrapperTxBinding>(context) {
    override fun inflate(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        attachToParent: Boolean
    ): MessageItemWrapperTxBinding {
        return MessageItemWrapperTxBinding.inflate(layoutInflater, parent, attachToParent);
    }

    override fun onBindView(builder: GroupieItemBuilder, position: Int) {
        // Throws ClassCastException if any other builder type reaches this item, so the builder
        // and the item must stay paired.
        val txBuilder = builder as MessageViewWrapperTxBuilder;
        binding.messageBubbleTx
            .setup(txBuilder.account, txBuilder.message);
    }
}
