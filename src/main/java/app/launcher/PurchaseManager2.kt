package app.launcher

/** The purchase state manager, as some callers name it. */
typealias PurchaseManager2 = DialogBuilderHelper
