package yb

import android.view.View
import com.dorvodex.android.features.common.presentation.HiddenView
import com.dorvodex.android.features.common.presentation.Visibility

/** Keeps the extra-feature panel (password reset, confirmation) out of sight. */
class ExtraFeatureModel(view: View, visibility: Visibility) : HiddenView {
    init {
        view.visibility = visibility.viewVisibility
    }
}
