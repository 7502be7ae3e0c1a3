/*
 * Immutable record pairing a nullable initialization time, a ViewInitConfig and a nullable
 * NoValueReason.
 */
package app.metrics

data class ViewInitializationMetricsState(
    val initializationTime: Long?,
    val config: ViewInitConfig,
    val noValueReason: NoValueReason?,
)
