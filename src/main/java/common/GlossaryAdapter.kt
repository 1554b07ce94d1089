/*
 * Displays term and definition pairs in a RecyclerView. The whole list is replaced through submit,
 * which GlossaryUpdate calls with each new value. Row views are inflated with the activity's
 * layout inflater.
 */
package common

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brivilio.salsapractice.R

/** The glossary's list: each term with its definition. */
class GlossaryAdapter(private val activity: Activity) : RecyclerView.Adapter<GlossaryAdapter.Holder>() {

  private var terms: List<Pair<String, String>> = emptyList()

  class Holder(view: View) : RecyclerView.ViewHolder(view) {
    val term: TextView = view.findViewById(R.id.glossary_term)
    val definition: TextView = view.findViewById(R.id.glossary_definition)
  }

  fun submit(list: List<Pair<String, String>>) {
    terms = list
    // Redraws every row, because no diff is computed between the old list and the new one.
    notifyDataSetChanged()
  }

  override fun getItemCount() = terms.size

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
    Holder(activity.layoutInflater.inflate(R.layout.glossary_item, parent, false))

  override fun onBindViewHolder(holder: Holder, position: Int) {
    holder.term.text = terms[position].first
    holder.definition.text = terms[position].second
  }
}
