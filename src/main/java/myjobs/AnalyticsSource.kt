package myjobs

/**
 * The My jobs list an action was taken on, as analytics names it: the tab it is on.
 */
typealias AnalyticsSource = JobTab
