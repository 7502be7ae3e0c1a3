package models

/**
 * The local-jobs query the user saved in the local-jobs wizard.
 */
class SavedQuery
