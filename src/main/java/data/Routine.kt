/*
 * Mirrors a routines row plus two in-memory flags that are never stored. isNew starts false, and
 * rows read back from the DAO always have isSelected false.
 */
package data

/**
 * A saved routine: its name, an optional description and the names of its combinations.
 * [isSelected] is its state in the routines screen's selection mode, and [isNew] tells a routine
 * that is not saved yet.
 */
class Routine(
  @JvmField val id: Long,
  @JvmField var name: String,
  @JvmField var description: String?,
  @JvmField var isSelected: Boolean,
  @JvmField val combinations: List<String>,
) {
  @JvmField var isNew = false
}
