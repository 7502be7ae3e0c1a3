package listitems

/**
 * The kinds of row of a job list; the key of a row starts with its kind's prefix.
 */
enum class ListItemType {
    JobCard;

    fun keyPrefix() = "$name:"
}
