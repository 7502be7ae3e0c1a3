/*
 * Defines a fixed set of trigger sources, each paired with a lowercase string value, and makes
 * them Parcelable by writing and reading the constant's name.
 */
package com.dorvodex.android.ng.domain

import android.os.Parcel
import android.os.Parcelable

enum class TriggerSource(val value: String) : Parcelable {
    OnBoarding("onboarding"),
    Home("homepage"),
    SearchResults("serp"),
    ApplySuccess("completed_apply"),
    JobDetail("job_details"),
    SavedJobs("saved_jobs"),
    LocalJobMatches("local_jobs_matches"),
    SavedAlerts("saved_search"),
    AppliedJobs("applied_jobs"),
    Notification("notification"),
    DeepLink("deeplink"),
    LinkoutForm("linkout_form"),
    Unknown("unknown");

    companion object CREATOR : Parcelable.Creator<TriggerSource> {
        override fun createFromParcel(parcel: Parcel): TriggerSource =
            valueOf(parcel.readString()!!)

        override fun newArray(size: Int): Array<out TriggerSource?> =
            arrayOfNulls(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }
}
