package dialogs

/** The kinds of dialog tracked. */
enum class DialogType {
    AuthInterimDialog,
}
