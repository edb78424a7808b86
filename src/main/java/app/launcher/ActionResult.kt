package app.launcher

/** A result row that runs an action of the launcher, told apart by the action's code. */
interface ActionResult {
    val code: Int
}
