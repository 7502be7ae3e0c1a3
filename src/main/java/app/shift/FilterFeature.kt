/*
 * Lists profile filter features, each with a string key from value(), and maps each one through
 * isEnabledIn to its matching flag in a DeepenProfileFeatures.
 */
package app.shift

@Suppress("MagicNumber")
enum class FilterFeature(private val value: String) {

    DOB("dob"),
    CITIZENSHIP("citizenship"),
    HIGHEST_EDUCATION("highest_education"),
    GENDER("gender"),
    JOB_TYPE("job_type");

    fun value(): String = value

    /**
     * Because the when is exhaustive, adding a constant will not compile until it is given its own
     * flag here.
     */
    fun isEnabledIn(features: DeepenProfileFeatures): Boolean = when (this) {
        DOB -> features.dob
        CITIZENSHIP -> features.citizenship
        HIGHEST_EDUCATION -> features.highestEducation
        GENDER -> features.gender
        JOB_TYPE -> features.jobType
    }
}
