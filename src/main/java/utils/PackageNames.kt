package utils

/**
 * A package name as compared with others: without surrounding blanks.
 */
fun String.normalize(): String = trim()
