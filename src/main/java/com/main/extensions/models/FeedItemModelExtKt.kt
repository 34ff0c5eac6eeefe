/*
 * Derives typed feed enums from an item's raw type and subtype fields on each access. The same
 * subtype can be read as either a match or a search subtype, and the caller chooses which applies.
 */
package com.main.extensions.models

import com.main.apis.models.FeedItemModel
import com.main.pages.feature.feed.enums.FeedItemType
import com.main.pages.feature.feed.enums.FeedSubtypeMatch
import com.main.pages.feature.feed.enums.FeedSubtypeSearch

val FeedItemModel.itemType: FeedItemType get () = FeedItemType.from(this.type, this.subtype)
val FeedItemModel.matchSubtype: FeedSubtypeMatch get () = FeedSubtypeMatch.from(this.subtype)
val FeedItemModel.searchSubtype: FeedSubtypeSearch get () = FeedSubtypeSearch.from(this.subtype)
