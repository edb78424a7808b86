package app.launcher

// The nested classes of DialogBuilderHelper are declared in its class body, in
// DialogBuilderHelper.2.kt.
