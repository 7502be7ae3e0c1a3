/*
 * Shows the Compose profile form and carries out what its view model asks for that needs the
 * fragment. On Saved it finishes the activity with RESULT_OK. On PickResume it opens the system
 * document picker, and the picked file's uri and display name go back to the view model to upload.
 * On LoadSuggestions it hands the roles straight back to the view model.
 */
package com.dorvodex.android.features.myprofile.presentation

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.dorvodex.android.ng.domain.Screen
import com.dorvodex.android.ng.domain.SourcePage
import kotlinx.coroutines.launch
import screens.ScreenProvider
import theme.AppTheme

/**
 * The create or edit profile form. Once saved, its activity finishes with RESULT_OK.
 */
class CreateEditProfileFragment : Hilt_CreateEditProfileFragment(), ScreenProvider {

    private val viewModel: CreateEditProfileViewModel by viewModels()

    /**
     * isEditing becomes true only once a loaded profile exists, so until then the fragment reports
     * CreateProfile.
     */
    override val screen: Screen get() = if (viewModel.isEditing) Screen.EditProfile else Screen.CreateProfile

    /**
     * Registered as a property so it exists before the fragment is created, as the Activity Result
     * API requires; a cancelled pick gives a null uri, which is ignored.
     */
    private val resumePicker = registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        uri?.let { viewModel.onResumeSelected(it, displayName(it)) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner))
            setContent {
                AppTheme {
                    CreateEditProfileScreen(viewModel)
                }
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Collects only while the view exists. The event flow keeps no replay, so an event emitted
        // while no view collects is not delivered later.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.eventChannel.collect { event ->
                when (event) {
                    CreateEditProfileViewModel.CreateEditEvent.Saved -> {
                        requireActivity().setResult(Activity.RESULT_OK)
                        requireActivity().finish()
                    }
                    CreateEditProfileViewModel.CreateEditEvent.PickResume -> resumePicker.launch(RESUME_TYPES)
                    is CreateEditProfileViewModel.CreateEditEvent.LoadSuggestions -> viewModel.onSuggestionsLoaded(event.industryRoles)
                }
            }
        }
    }

    /**
     * Reads the DISPLAY_NAME column of the first row. A missing cursor, an empty cursor or a null
     * name falls back to the uri's last path segment, or to an empty string.
     */
    private fun displayName(uri: Uri): String =
        requireContext().contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
            if (it.moveToFirst()) it.getString(0) else null
        } ?: uri.lastPathSegment.orEmpty()

    companion object {
        private val RESUME_TYPES = arrayOf(
            "application/pdf",
            "application/msword",
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
        )

        fun newInstance(sourcePage: SourcePage) = CreateEditProfileFragment().apply {
            arguments = Bundle().apply { putParcelable("source_page", sourcePage) }
        }
    }
}
