/*
 * Lists four membership info kinds: status, method, product, date.
 */
package com.main.pages.settings.membership

enum class MembershipInfoItemType {

  Status,
  Method,
  Product,
  Date,
}
