/*
 * Hosts a Compose screen inside a ComposeView: a message and a delete button, a confirmation
 * dialog, and an error dialog driven by the view model's state. Confirming calls the view model,
 * and once it reports the account deleted, the fragment asks its parent container to pop back to
 * its root fragment.
 */
package com.dorvodex.android.features.deleteaccount.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import com.dorvodex.android.R
import com.dorvodex.android.features.common.presentation.BaseContainerFragment
import com.dorvodex.android.ng.domain.Screen
import theme.AppTheme

/**
 * The delete account screen of the Profile tab: asks the user to confirm, deletes the account and
 * goes back to the tab's root, now signed out.
 */
class DeleteAccountFragment : Hilt_DeleteAccountFragment() {

    override val screen: Screen = Screen.DeleteAccount

    private val viewModel: DeleteAccountViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            // Disposes the composition when the view's lifecycle is destroyed, so it does not
            // outlive the view when the fragment sits in the back stack.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner))
            setContent {
                AppTheme {
                    DeleteAccountScreen(viewModel)
                    if (viewModel.isDeleted) {
                        // Keyed on Unit, the effect runs once each time it enters composition
                        // while isDeleted is true; when the parent is not a BaseContainerFragment,
                        // the as? cast yields null and nothing navigates.
                        LaunchedEffect(Unit) { (parentFragment as? BaseContainerFragment)?.resetToRoot() }
                    }
                }
            }
        }
}

@Composable
private fun DeleteAccountScreen(viewModel: DeleteAccountViewModel) {
    // Kept with plain remember, so an open confirmation is lost whenever the composition is
    // recreated, for example on rotation.
    var confirming by remember { mutableStateOf(false) }
    Column(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
        Text(stringResource(R.string.delete_account_message))
        // Disabled while a deletion runs, so this button cannot start a second request.
        Button(onClick = { confirming = true }, enabled = !viewModel.isDeleting) {
            Text(stringResource(R.string.delete_account_button))
        }
    }
    if (confirming) {
        AlertDialog(
            onDismissRequest = { confirming = false },
            text = { Text(stringResource(R.string.delete_account_confirm)) },
            confirmButton = {
                TextButton(onClick = { confirming = false; viewModel.onDeleteConfirmed() }) {
                    Text(stringResource(R.string.delete_account_button))
                }
            },
            dismissButton = { TextButton(onClick = { confirming = false }) { Text(stringResource(android.R.string.cancel)) } },
        )
    }
    // error holds a string resource id; the dialog stays while it is non-null, and both the
    // dismiss request and the OK button clear it through onErrorDismissed.
    viewModel.error?.let { error ->
        AlertDialog(
            onDismissRequest = viewModel::onErrorDismissed,
            confirmButton = { TextButton(onClick = viewModel::onErrorDismissed) { Text(stringResource(android.R.string.ok)) } },
            text = { Text(stringResource(error)) },
        )
    }
}
