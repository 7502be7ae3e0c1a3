package impressions

/**
 * A job card of the fresh-jobs feed seen in a poll: its item, where it sits and its size.
 */
typealias JobAttribute = app.jobs.impression.FreshJobViewAttributes
