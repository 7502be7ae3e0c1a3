package oauth

/**
 * Which form the account screen (OAuthActivity) opens on.
 */
enum class OAuthFlowType {
    Login,
    CreateAccount
}
