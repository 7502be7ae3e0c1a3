/*
 * Builds a non-cancellable alert that sets the detected country against the one already selected
 * and hands the user's choice to the activity-scoped router view model. The show helper stores the
 * countries as enum names in the arguments, and the dialog rebuilds both countries from those
 * arguments each time it creates its alert, so the choice still works after the fragment is
 * recreated.
 */
package com.dorvodex.android.features.countryselector.presentation

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import com.dorvodex.android.R
import com.dorvodex.android.features.splash.presentation.RouterViewModel
import com.dorvodex.android.ng.domain.Country
import java.util.Locale

/**
 * Asks whether to keep the selected country or use the detected one; the answer goes to the
 * router, which then goes on with the route.
 */
class CountryConfirmationDialog : DialogFragment() {

    /**
     * Scoped to the activity, so both buttons reach the same RouterViewModel instance that the
     * activity holds.
     */
    private val viewModel by activityViewModels<RouterViewModel>()

    private val selected get() = Country.valueOf(requireArguments().getString(ARG_SELECTED)!!)
    /**
     * The detected country is the first listed one that differs from the selected; if the list is
     * empty or every entry equals the selected country, first throws.
     */
    private val detected
        get() = requireArguments().getStringArrayList(ARG_COUNTRIES)!!.map { Country.valueOf(it) }
            .first { it != selected }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The route waits for an answer, so the dialog cannot be cancelled.
        isCancelable = false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val selected = selected
        val detected = detected
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.country_confirmation_title)
            .setMessage(getString(R.string.country_confirmation_message, detected.displayName()))
            .setPositiveButton(getString(R.string.country_confirmation_use_detected, detected.displayName())) { _, _ ->
                viewModel.onUseDetectedCountryClicked(detected)
            }
            .setNegativeButton(getString(R.string.country_confirmation_keep_selected, selected.displayName())) { _, _ ->
                viewModel.onKeepSelectedCountryClicked()
            }
            .create()
    }

    /**
     * An empty language with the uppercased code yields a country-only locale, so displayCountry
     * gives the country's name in the device's default language; for example a code "fr" becomes
     * "FR", shown as "France" under English.
     */
    private fun Country.displayName(): String = Locale("", code.uppercase()).displayCountry

    companion object {
        private const val ARG_COUNTRIES = "countries"
        private const val ARG_SELECTED = "selected"

        fun show(context: FragmentActivity, countries: List<Country>, selected: Country): CountryConfirmationDialog {
            val dialog = CountryConfirmationDialog()
            dialog.arguments = Bundle().apply {
                putStringArrayList(ARG_COUNTRIES, ArrayList(countries.map { it.name }))
                putString(ARG_SELECTED, selected.name)
            }
            dialog.show(context.supportFragmentManager, CountryConfirmationDialog::class.java.name)
            return dialog
        }
    }
}
