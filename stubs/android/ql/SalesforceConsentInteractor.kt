// Stand-in for the app's Salesforce Marketing Cloud consent sender (the Salesforce SDK is not had
// here). sendConsent() sends nothing and reports success.
package ql

import com.google.android.gms.common.GooglePlayServicesRepairableException

class SalesforceConsentInteractor {

    sealed class Result {
        object Success : Result()

        /**
         * Google Play services must be repaired (updated or enabled) before consent can be sent.
         */
        class RepairableFailure(private val exception: GooglePlayServicesRepairableException) : Result() {
            fun exception(): GooglePlayServicesRepairableException = exception
        }
    }

    suspend fun sendConsent(): Result = Result.Success
}
