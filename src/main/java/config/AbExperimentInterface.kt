package config

/**
 * An A/B experiment the user takes part in.
 */
interface AbExperimentInterface {
    fun id(): String
}
