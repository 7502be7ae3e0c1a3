package searchanalytics

/**
 * An item of a list seen on screen: its index in the list, where it sits in the visible range, its
 * top and its height.
 */
typealias ImpressionAttribute = app.analytics.impression.ViewAttributes
