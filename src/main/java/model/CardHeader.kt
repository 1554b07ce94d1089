package model

/**
 * A combination's header: its name, an optional title resource, its image and the labels of its
 * steps, in the order they are danced.
 */
class CardHeader(
  @JvmField val name: String,
  @JvmField val titleRes: Int?,
  @JvmField val imageRes: Int,
  @JvmField val steps: List<String> = emptyList(),
)
