/*
 * Adapts a plain Kotlin function into a LiveData Observer, so a callable object such as
 * GlossaryUpdate can be passed to observe.
 */
package common

import androidx.lifecycle.Observer

/**
 * Passes each value of the observed LiveData on to [function]. [kind] is which of the merged
 * observers it stands for (0 the glossary's, 2 the routines'); both pass the value on unchanged.
 */
class FunctionObserver<T>(private val function: (T) -> Unit, private val kind: Int) : Observer<T> {

  override fun onChanged(value: T) = function(value)
}
