package events

import com.dorvodex.android.ng.domain.Screen
import dialogs.DialogType

/** A dialog shown on a screen about an entity (e.g. the action a sign-in dialog is for). */
data class DialogEvent(val screen: Screen, val entity: Any, val type: DialogType)
