package feedback

/**
 * The app's store of feedback; the app-rating dialog's view model is handed it.
 */
class FeedbackRepository
