/*
 * Builds the signed-out prompt of the saved and applied lists. Both go through one builder and
 * differ only in their title and message strings. Each button is a method reference on the view
 * model passed in.
 */
package jobsmapping

import com.dorvodex.android.R
import com.dorvodex.android.features.myjobs.presentation.viewmodel.MyJobsViewModel
import jobsui.JobsScreenState

/**
 * The signed-out prompt of each list, its buttons calling the view model.
 */
class MyJobsStateMapper {
    fun mapSavedJobs(viewModel: MyJobsViewModel) =
        state(viewModel, R.string.signed_out_saved_jobs_title, R.string.signed_out_saved_jobs_message)

    fun mapAppliedJobs(viewModel: MyJobsViewModel) =
        state(viewModel, R.string.signed_out_applied_jobs_title, R.string.signed_out_applied_jobs_message)

    /**
     * The references are bound to this view model instance, so clicks reach that instance even if
     * the screen later holds another.
     */
    private fun state(viewModel: MyJobsViewModel, titleRes: Int, messageRes: Int) = JobsScreenState(
        titleRes = titleRes,
        messageRes = messageRes,
        onCreateAccount = viewModel::onCreateAccountClicked,
        onLogIn = viewModel::onLogInClicked,
        onPrivacyPolicy = viewModel::onPrivacyPolicyClicked,
        onTerms = viewModel::onTermsClicked,
    )
}
