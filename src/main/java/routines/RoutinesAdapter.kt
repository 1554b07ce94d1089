/*
 * Shows routine names in a RecyclerView and tints the rows of selected routines. The list is
 * replaced wholesale through submit. Listeners are reattached on every bind and capture the
 * routine at that position, so a recycled row always reports its current routine.
 */
package routines

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.brivilio.salsapractice.R
import data.Routine

/** The list of routines: a tap, a long press and the delete button each go to their callback. */
class RoutinesAdapter(
  private val onClick: (Routine) -> Unit,
  private val onLongClick: (Routine) -> Unit,
  private val onDelete: (Routine) -> Unit,
) : RecyclerView.Adapter<RoutinesAdapter.Holder>() {

  private var routines: List<Routine> = emptyList()

  class Holder(view: View) : RecyclerView.ViewHolder(view) {
    val name: TextView = view.findViewById(R.id.routine_name)
    val delete: View = view.findViewById(R.id.routine_delete)
  }

  fun submit(list: List<Routine>) {
    routines = list
    notifyDataSetChanged()
  }

  override fun getItemCount() = routines.size

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
    Holder(LayoutInflater.from(parent.context).inflate(R.layout.routine_item, parent, false))

  override fun onBindViewHolder(holder: Holder, position: Int) {
    val routine = routines[position]
    holder.name.text = routine.name
    // The colour is set on every bind, including back to transparent, so a recycled row never
    // keeps the highlight of an earlier routine.
    holder.itemView.setBackgroundColor(
      if (routine.isSelected) ContextCompat.getColor(holder.itemView.context, R.color.routine_selected) else Color.TRANSPARENT,
    )
    holder.itemView.setOnClickListener { onClick(routine) }
    // Returning true consumes the long press, so no click follows it.
    holder.itemView.setOnLongClickListener { onLongClick(routine); true }
    holder.delete.setOnClickListener { onDelete(routine) }
  }
}
