package actions

/** The ringtone onboarding's pause button (kind 1): kind 1 of the feedback screen's navigation action. */
typealias FragmentClickAction = app.feedback.ui.FeedbackNavigationAction
