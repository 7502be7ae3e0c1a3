/*
 * View-based presenters for the account screens. AuthFormPresenter looks up the email and password
 * form, exposes its current values and wires its two buttons; the sign-up subclass reveals the
 * extra checkboxes and relabels the buttons. The remaining classes wrap the reset, confirmation
 * and social buttons, the sign-in and sign-up options of a signed-out screen, and the interim's
 * text.
 */
package com.dorvodex.android.features.auth.presentation

import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.dorvodex.android.R
import com.dorvodex.android.databinding.AuthInterimContent
import com.dorvodex.android.ng.domain.Screen
import ob.ButtonPresenter

/**
 * The email and password form of the sign-in and sign-up screens (view autForm of auth_fragment).
 */
open class AuthFormPresenter(view: View) {
    /**
     * Each lookup ends in !!, so a layout lacking any of these ids throws when the presenter is
     * built.
     */
    private val email: EditText = view.findViewById<EditText>(R.id.authEmail)!!
    private val password: EditText = view.findViewById<EditText>(R.id.authPassword)!!
    protected val terms: CheckBox = view.findViewById<CheckBox>(R.id.authTerms)!!
    protected val marketing: CheckBox = view.findViewById<CheckBox>(R.id.authMarketing)!!
    protected val submit: Button = view.findViewById<Button>(R.id.authSubmit)!!
    protected val switch: Button = view.findViewById<Button>(R.id.authSwitch)!!

    /**
     * Read from the field on each access, so it always reflects the current text rather than a
     * copy.
     */
    val emailText: String get() = email.text.toString()
    val passwordText: String get() = password.text.toString()
    val termsAccepted: Boolean get() = terms.isChecked
    val marketingOptIn: Boolean get() = marketing.isChecked

    fun fill(emailValue: String, passwordValue: String) {
        email.setText(emailValue)
        password.setText(passwordValue)
    }

    /**
     * A null argument clears that field's error; a resource id is turned into text through the
     * field's context.
     */
    fun showErrors(emailError: Int?, passwordError: Int?) {
        email.error = emailError?.let { email.context.getString(it) }
        password.error = passwordError?.let { password.context.getString(it) }
    }

    fun setLoading(loading: Boolean) {
        // Only the submit button is disabled while loading; the fields and the switch button stay
        // usable.
        submit.isEnabled = !loading
    }

    fun onSubmit(action: () -> Unit) = submit.setOnClickListener { action() }

    fun onSwitch(action: () -> Unit) = switch.setOnClickListener { action() }

    /**
     * The lambda reads the email field when it is called, so a later edit is picked up by reset
     * requests.
     */
    fun resetPasswordModel(): ResetPasswordModel = ResetPasswordModel { emailText }
}

class SignInFormPresenter(view: View) : AuthFormPresenter(view)

class SignUpFormPresenter(view: View) : AuthFormPresenter(view) {
    /**
     * Sign-up needs the terms and marketing boxes, and reuses the same two buttons with sign-up
     * labels.
     */
    init {
        terms.visibility = View.VISIBLE
        marketing.visibility = View.VISIBLE
        submit.setText(R.string.auth_create_account_button)
        switch.setText(R.string.auth_have_account)
    }
}

/** The email the password-reset and confirmation requests are for. */
class ResetPasswordModel(val email: () -> String)

/** The forgot-password and resend-confirmation buttons. */
class ResetPasswordPresenter(
    val resetPasswordModel: ResetPasswordModel,
    val resetPasswordButton: ButtonPresenter,
    val resendConfirmationButton: ButtonPresenter,
)

/** The social sign-in button of the sign-in screen. */
class SocialSignInPresenter(view: View) {
    private val button = ButtonPresenter(view)

    fun onClick(action: () -> Unit) = button.onClick(action)
}

/** The social sign-in button of the sign-up screen. */
class SocialSignUpPresenter(view: View) {
    private val button = ButtonPresenter(view)

    /**
     * Relabels only when the view is a TextView; any other view keeps its own content.
     */
    init {
        (view as? TextView)?.setText(R.string.auth_social_sign_up)
    }

    fun onClick(action: () -> Unit) = button.onClick(action)
}

/** The sign-in and create-account buttons of a signed-out screen. */
class AuthOptionsView(view: View?, val screen: Screen) {
    /**
     * A null view, or a missing id, throws here while the object is built.
     */
    private val signIn: View = view!!.findViewById<View>(R.id.authOptionsSignIn)!!
    private val signUp: View = view!!.findViewById<View>(R.id.authOptionsSignUp)!!

    fun onSignIn(action: () -> Unit) = signIn.setOnClickListener { action() }

    fun onSignUp(action: () -> Unit) = signUp.setOnClickListener { action() }
}

/** Shows the interim's wording for its reason. */
class AuthInterimPresenter(config: AuthInterimConfig, content: AuthInterimContent) {
    /**
     * Only the Dialog display mode can change the close button's label, and only when it gives
     * one.
     */
    init {
        val mode = config.displayMode
        content.title.setText(mode.titleId)
        content.message.setText(mode.messageId)
        (mode as? AuthInterimConfig.DisplayMode.Dialog)?.closeLabelId?.let { content.closeButton.setText(it) }
    }
}
