@file:JvmName("SearchViewModelKt")

package com.main.pages.feature.search

import com.main.common.collection.CollectionState
import com.main.common.collection.Freshness

/**
 * 블로킹 로드가 필요한 경우
 *  - 컬렉션 항목들이 비어있지 않고
 *  - freshness 가 Stale 이고
 *  - 네트워크가 연결된 상태인 경우
 */
internal fun CollectionState.isBlockingReload(): Boolean =
    accounts.isNotEmpty()
            && freshness == Freshness.Stale
            && isOnline
