/*
 * Screen state: a loading flag and the locations, which stay null until they are loaded.
 */
package app.jobs

import com.dorvodex.android.features.onboarding.profile.domain.model.AwsLocationInfo

data class JobPreferencesViewState(val isLoading: Boolean, val content: List<AwsLocationInfo>?) {}
