package com.dorvodex.android.features.search.interactors

import common.core.app.arch.interactors.Interactor

/** The current-location part of the onboarding location step. */
class GeoLocationInteractor : Interactor
