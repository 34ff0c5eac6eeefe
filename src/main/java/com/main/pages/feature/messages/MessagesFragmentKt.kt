/*
 * Works out a ListState for the messages screen and shows the list or the empty view to match. The
 * state comes from whether the fragment is attached, whether the messages mutual list is valid,
 * the relation and message counts, both mutual account lists, and connectivity.
 * updateEmptyViewStateExtension reads the fragment's viewState and passes it to the private
 * setter, which fills in the empty view. It then sets the visibility of listView and emptyView.
 */
package com.main.pages.feature.messages

import android.view.View
import com.main.R
import com.main.apis.ServiceGenerator
import com.main.components.emtpyview.setupAsRelations
import com.main.devutilities.extensions.resToStringNN
import com.main.enums.ListState

/**
 * The checks run in a fixed order: attachment, list validity, content, then connectivity. For
 * example, a valid list with relationRxCount 3 gives HAS_CONTENT even while offline.
 */
fun MessagesFragment.getViewStateExtension(): ListState {
    if (!this.isAdded) {
        return ListState.NOT_DETERMINED
    }

    // needs the messages mutual list to be valid and up to date
    if (this.messagesMutualList?.isValid != true || this.messagesMutualList?.isApiValid != true) {
        // A null messagesMutualList also lands here, because both flags are compared against true.
        return ListState.NOT_DETERMINED
    }

    // has content if any items in either list or if any relations
    if (
        this.relationRxCount > 0 ||
        this.messagesCount > 0 ||
        this.messagesMutualList?.accounts.isNullOrEmpty().not() ||
        this.interestMutualList?.accounts.isNullOrEmpty().not()
    ) {
        return  ListState.HAS_CONTENT
    }

    // if api is valid wait for content before returning states of OFFLINE or NO_CONTENT
    return when {
        // OFFLINE is reached only when nothing was found. NO_CONTENT needs both account lists to
        // be non-null and empty. If either list is null, the result stays NOT_DETERMINED.
        !ServiceGenerator.isConnected -> ListState.OFFLINE
        // has none but the lists and rx count are definitely queried by api
        this.relationRxCount <= 0 &&
        this.messagesCount <= 0 &&
        this.messagesMutualList?.accounts?.isEmpty() == true &&
        this.interestMutualList?.accounts?.isEmpty() == true -> ListState.NO_CONTENT

        else -> ListState.NOT_DETERMINED
    }
}

/**
 * NOT_DETERMINED and HAS_CONTENT only switch the loading indicator. OFFLINE fills in offline texts
 * and an image. NO_CONTENT goes to setupAsRelations. Nothing happens if the fragment is detached
 * or has no context.
 */
private fun MessagesFragment.setEmptyViewContentExtension(state: ListState) {
    if (!isAdded) {
        return
    }

    context?.let { context -> when (state) {
        ListState.NOT_DETERMINED -> {
            binding.emptyView.setLoading(true)
        }

        ListState.HAS_CONTENT -> {
            binding.emptyView.setLoading(false)
        }

        ListState.OFFLINE -> {
            binding.emptyView.setContent(
                R.string.lang_offline_title.resToStringNN(context),
                R.string.lang_offline_desc.resToStringNN(context),
                R.drawable.ic_margin_women,
                null
            )
        }

        ListState.NO_CONTENT -> {
            binding.emptyView.setupAsRelations(MessagesFragment::class.java)
        }
    }}
}

fun MessagesFragment.updateEmptyViewStateExtension() {
    val viewState = this.viewState
    setEmptyViewContentExtension(viewState)

    // NOT_DETERMINED keeps the empty view visible so its loading state shows. Only HAS_CONTENT
    // reveals the list.
    when (viewState) {
        ListState.NOT_DETERMINED -> {
            listView?.visibility = View.GONE
            emptyView?.visibility = View.VISIBLE
        }
        ListState.HAS_CONTENT -> {
            listView?.visibility = View.VISIBLE
            emptyView?.visibility = View.GONE
        }
        ListState.OFFLINE,
        ListState.NO_CONTENT -> {
            listView?.visibility = View.GONE
            emptyView?.visibility = View.VISIBLE
        }
    }
}
