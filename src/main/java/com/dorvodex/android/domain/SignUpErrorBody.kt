/*
 * A list of error entries, each with an optional status and detail; the list itself may be null.
 */
package com.dorvodex.android.domain

data class SignUpErrorBody(val errors: List<Error>?) {
    data class Error(val status: String?, val detail: String?)
}
