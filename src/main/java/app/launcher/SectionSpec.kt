package app.launcher

/** Which section of a popup extra results are listed in, by the section's number. */
data class SectionSpec(val section: Int)
