package shared

import androidx.lifecycle.ViewModel

/** The view model the routines screen shares with the other screens of the activity. */
class SharedViewModel : ViewModel()
