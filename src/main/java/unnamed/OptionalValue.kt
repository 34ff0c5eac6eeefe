package unnamed

/**
 * The value UserStore.stream emits: [SomeValue] holding the user, or [NoValue.EMPTY] when there is
 * none (a BehaviorSubject cannot carry null).
 */
sealed class OptionalValue {
    abstract fun valueOrNull(): Any?
}

class SomeValue(val value: Any) : OptionalValue() {
    override fun valueOrNull(): Any = value
}

class NoValue private constructor() : OptionalValue() {
    override fun valueOrNull(): Any? = null

    companion object {
        @JvmField
        val EMPTY = NoValue()
    }
}
