package com.dorvodex.android.analytics.behaviour

/**
 * How the user signs in or up, as analytics names it.
 */
enum class AccountType : EnumNameToValue {
    Email, Jora
}
