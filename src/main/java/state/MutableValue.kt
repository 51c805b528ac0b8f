/*
 * Wraps a MutableStateFlow so Java code can create one through MutableValues.create and update it
 * with set. Value reads and collection go through the delegated flow, as they would on the flow
 * itself.
 */
package state

import kotlinx.coroutines.flow.MutableStateFlow

/** A MutableStateFlow by delegation, plus a setter for Java callers. */
class MutableValue<T> private constructor(private val flow: MutableStateFlow<T>) : MutableStateFlow<T> by flow {
    constructor(initial: T) : this(MutableStateFlow(initial))

    fun set(v: T) {
        flow.value = v
    }
}

object MutableValues {
    @JvmStatic
    fun <T> create(v: T): MutableValue<T> = MutableValue(v)
}
