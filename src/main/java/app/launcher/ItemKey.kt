package app.launcher

class ItemKey(val id: Int, val kind: Int) {
  // Packs the id into the low bits and the kind into the high byte.
  fun packed(): Int {
    // Ids of 2^24 or more spill into the kind byte, so distinct keys can share a hash; equals
    // still tells them apart.
    return id + (kind shl 24)
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // Subclass instances never equal an ItemKey.
    if (this.javaClass != other?.javaClass) return false
    other as ItemKey
    if (id != other.id) return false
    if (kind != other.kind) return false
    return true
  }

  override fun hashCode(): Int {
    return packed()
  }

  override fun toString(): String {
    return "$id|$kind"
  }

  companion object
}
