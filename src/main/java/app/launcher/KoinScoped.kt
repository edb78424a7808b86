package app.launcher

import org.koin.core.component.KoinComponent

/** Koin's component type under the name the code uses. */
interface KoinScoped : KoinComponent
