/*
 * A single facet choice with a name, an untyped value and whether it is selected.
 */
package app.search.facets

data class FacetOption(
    val name: String,
    val value: Any?,
    val isSelected: Boolean,
)
