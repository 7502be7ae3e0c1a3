package com.dorvodex.android.analytics.impression

/**
 * What an impression is of: a job card, or the salary graph of a job's detail.
 */
enum class ImpressionType {
    JOB,
    SALARY_GRAPH,
}
