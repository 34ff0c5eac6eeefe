/*
 * Pairs an account and a message with the Tx row layout; createView builds a new
 * MessageViewWrapperTx, whose onBindView reads these two fields back.
 */
package com.main.pages.feature.message.views

import android.content.Context
import com.main.R
import com.main.apis.models.AccountModel
import com.main.apis.models.MessageModel
import com.main.custom.groupie.GroupieItem
import com.main.custom.groupie.GroupieItemBuilder

data class MessageViewWrapperTxBuilder(
    val account: AccountModel,
    val message: MessageModel
) : GroupieItemBuilder() {

    override val layoutRes = R.layout.message_item_wrapper_tx;

    override fun createView(context: Context): GroupieItem<*>{
        return MessageViewWrapperTx(context);
    }

}
