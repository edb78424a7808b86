package dralalio.launcher.icon

/** Room DAO of the custom icons not yet uploaded; the database's generated subclass supplies the bodies. */
abstract class PendingIconStore {
    /** The icons not yet marked uploaded. */
    abstract fun getPendingIcons(): List<PendingIcon>

    /** Marks the icon of item [itemId] with [rotation] as uploaded, so it is not sent again. */
    abstract fun markUploaded(itemId: Int, rotation: Int)

    /** Stores [icon] as waiting, replacing the icon the same item and rotation waited with. */
    abstract fun insert(icon: PendingIcon)
}
