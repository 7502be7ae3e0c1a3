package profile.data

import app.shift.FilterFeature

/** A profile field on a screen; value is true while it shows as new. */
data class FieldUiModel(val feature: FilterFeature, val value: Boolean)

/** The sections of a multiple-choice field (e.g. role preferences per industry) and their options. */
data class FieldSections(val items: List<Section>) {
    data class Section(val key: String, val options: List<FieldOption>)
}

data class FieldOption(val id: String, val label: String)
