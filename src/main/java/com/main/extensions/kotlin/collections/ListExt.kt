/*
 * Copies a List into a new RealmList, keeping element order.
 */
package com.main.extensions.kotlin.collections

import io.realm.RealmList

fun <T> List<T>.toRealmList() = RealmList<T>().apply {
    this.addAll(this@toRealmList)
}
