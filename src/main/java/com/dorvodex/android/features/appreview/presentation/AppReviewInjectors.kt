package com.dorvodex.android.features.appreview.presentation

/** Injects the app-rating dialog (its component; the dialog takes nothing but its view model). */
interface AppRateDialog_GeneratedInjector {
    fun injectAppRateDialog(dialog: Hilt_AppRateDialog<*>)
}

/** Injects the "enjoying the app?" page of the app-rating dialog. */
interface AppReviewFragment_GeneratedInjector {
    fun injectAppReviewFragment(fragment: Hilt_AppReviewFragment)
}

/** Injects the store-guide page of the app-rating dialog. */
interface PlayStoreGuideFragment_GeneratedInjector {
    fun injectPlayStoreGuideFragment(fragment: PlayStoreGuideFragment)
}
