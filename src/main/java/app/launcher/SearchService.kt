package app.launcher

/** The search the suggestions ask for results: the Sesame integration. */
typealias SearchService = SesameIntegration
