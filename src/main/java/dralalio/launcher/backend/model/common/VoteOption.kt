package dralalio.launcher.backend.model.common

/** One answer of a poll in the stream: its id, its text and the votes it got. */
data class VoteOption(
    val id: Int,
    val text: String,
    val votes: Int,
)
