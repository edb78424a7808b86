package app.launcher

import dralalio.launcher.R

// Shows a dialog with the analytics title and the fetched instance id.
suspend fun analyticsDialogCoroutine(host: DialogHost) {
  val title = host.context.getText(R.string.dialog_analytics_title)
  // The dialog is queued only after the instance id fetch returns.
  val instanceId: String? = host.owner.analytics.fetchInstanceId()
  host.owner.dialogManager.enqueueNewDialog(
      builder = @Suppress("UNCHECKED_CAST") (DebugCopyDialogAction(title, instanceId) as DialogBuilder.Builder.() -> Unit)
  )
}
