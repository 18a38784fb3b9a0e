package coroutine

import continuation.Continuation
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

abstract class AbstractLambda(completion: Continuation<Any?>?) :ContinuationImpl(completion),FunctionBase<Any?> {

    /**
     * Every subclass reports arity 2, whatever it overrides.
     */
    override val arity:Int = 2

    /**
     * With no completion, the text comes from Reflection's lambda rendering.
     */
    override  fun toString():String {return if (completion== null) Reflection.renderLambdaToString(this) else super.toString()}



}
