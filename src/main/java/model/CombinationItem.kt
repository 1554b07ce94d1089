package model

/** A level: its id, the subtitle its card shows and its combinations. */
class CombinationItem(
  @JvmField val id: Int,
  @JvmField val subtitle: String,
  @JvmField val combinations: List<CardHeader>,
)
