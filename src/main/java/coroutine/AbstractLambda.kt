/*
 * Base for a lambda that is also a coroutine continuation and reports arity 2. Its text form
 * renders the lambda when no completion is attached.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

abstract class AbstractLambda(completion: Continuation<Any?>?) :ContinuationImpl(completion),FunctionBase<Any?> {

    override val arity:Int = 2

    override  fun toString():String {return if (completion== null) Reflection.renderLambdaToString(this) else super.toString()}



}
