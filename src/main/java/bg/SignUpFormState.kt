package bg

/**
 * The sign-up form as typed.
 */
class SignUpFormState {
    var email: String = ""
    var password: String = ""
}
