package authlogin

/**
 * The sign-in form as typed.
 */
class FormInput {
    var email: String = ""
    var password: String = ""
}
