/*
 * A callable that forwards each new term list to GlossaryAdapter.submit, suited to wrapping in a
 * FunctionObserver.
 */
package common

/** Hands each new list of terms to the glossary's adapter (kind 0, the only one). */
class GlossaryUpdate(private val kind: Int, private val adapter: GlossaryAdapter) : (List<Pair<String, String>>) -> Unit {

  override fun invoke(terms: List<Pair<String, String>>) = adapter.submit(terms)
}
