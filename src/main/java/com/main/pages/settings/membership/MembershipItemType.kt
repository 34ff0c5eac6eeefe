/*
 * Row kinds that setupList chooses and orders for the membership list.
 */
package com.main.pages.settings.membership

enum class MembershipItemType {

  Info,
  Benefit,
  ActionCheckout,
  ActionCancel,
  ActionRestore,
}
