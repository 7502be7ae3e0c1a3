package actions

import destinations.Destination

/** Asks the screen's host to open [destination]. */
data class OpenScreenAction(val destination: Destination)
