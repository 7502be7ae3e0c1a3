/*
 * Backs the main navigation screen by holding one NavigationUiState in LiveData and a one-slot
 * flow of effects for the screen to act on. The init block starts coroutines in viewModelScope
 * that resend Salesforce consent on each user id emission, refetch reminders on each reminder
 * change, read the platform matching flag once and refresh quick apply after the first country
 * emission. Every state update copies the current value, so mutableState must stay non-null.
 */
package com.dorvodex.android.features.navigation.interactors

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.android.gms.common.GooglePlayServicesRepairableException

import com.dorvodex.android.R

import fj.ProfileAnalyticsHandler

import reminders.ReminderRepository

import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch

import ni.EvleRenAnalyticsHandler

import ql.SalesforceConsentInteractor

import app.features.FeatureFlag
import featureflags.FeatureManager

import usecases.LocalJobsUseCase

import tj.NavigationUiState

import resource.Resource

import user.UserRepository

import jobsdomain.GetReminders

class NavigationActivityViewModel(
    private val evleRenDataUseCase: LocalJobsUseCase,
    private val userRepo: UserRepository,
    private val salesforceConsentInteractor: SalesforceConsentInteractor,
    private val getReminders: GetReminders,
    private val reminderRepository: ReminderRepository,
    private val evleRenAnalyticsHandler: EvleRenAnalyticsHandler,
    private val profileAnalyticsHandler: ProfileAnalyticsHandler,
    private val featureManager: FeatureManager
) : ViewModel() {

    /**
     * Kept so a new fetch can cancel the previous collection; without it, old collectors would
     * pile up and could overwrite newer results.
     */
    private var reminderJob: Job? = null

    sealed class Effect {
        data class ResolveRepairableException(
            val e: GooglePlayServicesRepairableException) :
            Effect()
    }

    /**
     * With one extra slot and DROP_OLDEST, tryEmit never fails, and if two effects arrive before
     * collection only the newer one is kept.
     */
    val effects =
        MutableSharedFlow<Effect>(
            extraBufferCapacity = 1,
            onBufferOverflow =
                BufferOverflow.DROP_OLDEST
        )

    /**
     * Seeded synchronously so the value is non-null before any coroutine runs, which the !! copies
     * below depend on.
     */
    private val mutableState =
        MutableLiveData(
            NavigationUiState(
                hasQuickApply =
                    userRepo.currentSettings().hasQuickApply
            )
        )

    init {
        viewModelScope.launch {
            userRepo.observeUserId().collect {
                sendSalesforceConsent()
            }
        }
        viewModelScope.launch {
            // The flag is read once here, so a later change to it is not reflected in state.
            mutableState.value = mutableState.value!!.copy(
                isPlatformMatching = featureManager.isEnabled(
                    FeatureFlag.ON_PLATFORM_MATCHING
                )
            )
        }
        viewModelScope.launch {
            reminderRepository.observeReminders().collect {
                fetchAllReminders()
            }
        }
        viewModelScope.launch {
            // take(1) limits this to the first country emission; later country changes leave
            // hasQuickApply as it is.
            userRepo.observeCountry().take(count = 1).collect {
                mutableState.value =
                    mutableState.value!!.copy(
                        hasQuickApply =
                            userRepo.currentSettings().hasQuickApply
                    )
            }
        }
    }

    val state: LiveData<NavigationUiState>
        get() = mutableState

    /**
     * Three quick reminder changes leave only the last launched collection running.
     */
    fun fetchAllReminders() {
        reminderJob?.cancel()
        reminderJob = viewModelScope.launch {
            getReminders.execute()
                .collect { reminders ->
                    if (reminders is Resource.ResourceSuccess) {
                        // Set if either saved-jobs or applied-jobs reminders exist. Null data counts
                        // as false, and non-success resources leave the flag unchanged.
                        mutableState.value = mutableState.value!!.copy(
                            hasReminder = (reminders.data?.hasSavedJobs == true) || (reminders.data?.hasAppliedJobs == true)
                        )
                    }
                }
        }
    }

    fun onBottomTabSelected(tabId: Int) {
        when (tabId) {
            // firstOrNull suspends until the first emission; if the flow completes empty, false is
            // reported.
            R.id.navFor -> {
                viewModelScope.launch {
                    evleRenAnalyticsHandler.trackTabSelected(
                        evleRenDataUseCase.observe().firstOrNull() != null
                    )
                }
            }
            R.id.navMyProfile -> {
                profileAnalyticsHandler.trackTabSelected()
            }
            else -> {
                // no-op
            }
        }
    }

    fun requestSalesforceConsent() {
        sendSalesforceConsent()
    }

    /**
     * Each call launches its own coroutine; only a RepairableFailure produces an effect, and other
     * results are ignored.
     */
    private fun sendSalesforceConsent() {
        viewModelScope.launch {
            val result = salesforceConsentInteractor.sendConsent()
            if (result is SalesforceConsentInteractor.Result.RepairableFailure) {
                effects.tryEmit(Effect.ResolveRepairableException(result.exception()))
            }
        }
    }
}
