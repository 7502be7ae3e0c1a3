package com.dorvodex.android.features.common.presentation

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatCheckBox

/**
 * A click calls toggle, so with an empty override only setChecked changes the checked state.
 */
class NonAutoTogglingCheckbox(context: Context, attrs: AttributeSet?) : AppCompatCheckBox(context, attrs) {

    // this empty method is to avoid reseting the checkbox state automatically
    override fun toggle() {}
}
