package direction

/**
 * The way a step-by-step flow is left: on to the next step or back to the one before.
 */
enum class ActionDirection {
    Forward, Backward
}
