/*
 * Two-valued flag that marks held data as Fresh or Stale.
 */
package com.main.common.collection

enum class Freshness {
    Fresh,
    Stale,
}
