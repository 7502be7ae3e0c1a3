/*
 * Exposes the start screen passed in through saved state; construction throws if the "startScreen"
 * entry is missing.
 */
package com.dorvodex.android.features.auth.presentation.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

class AuthenticationActivityViewModel(private val savedStateHandle: SavedStateHandle): ViewModel() {

    val startScreen: String = savedStateHandle.get<String>("startScreen")!!

}
