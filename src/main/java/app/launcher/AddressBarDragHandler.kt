package app.launcher

/**
 * The host a purchase screen's subscription button was set up from; the click reaches the
 * launcher component of the host's activity through it.
 */
class AddressBarDragHandler(val host: ItemResolver) {
    /** The launcher component of the host's activity. */
    fun getScope(): ActionScope = host.hostActivity().getLauncherComponent()!!
}
