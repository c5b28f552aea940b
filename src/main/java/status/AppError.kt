package status

/** The errors MainActivity.onErrorChanged tells the user about. */
enum class AppError { CopyingError }

/** A cancelled copy; [cancel] also closes the progress dialog. */
class CopyingCancellation(val cancel: Boolean)
