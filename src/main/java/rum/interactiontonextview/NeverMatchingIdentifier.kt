/*
 * Interaction identifier whose match check returns false for every context.
 */
package rum.interactiontonextview

class NeverMatchingIdentifier : InteractionIdentifier {
    override fun matches(context: PreviousViewLastInteractionContext): Boolean = false
}
