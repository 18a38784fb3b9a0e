/*
 * A function reference to MemberDeserializer.loadFunction. It can be called as a two-argument
 * function taking the deserializer and a protobuf function and returning the loaded descriptor.
 * Name, owner and signature describe the target to Kotlin reflection, while invoke calls it
 * directly.
 */
package app.reflection

import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.MemberDeserializer

/**
 * Arity 2 counts the receiver deserializer as the first argument, matching Function2.
 */
object MemberLoadFunctionRef : FunctionReference(2), Function2<MemberDeserializer, ProtoBuf.Function, Any?> {
    override val name: String get() {
        return "loadFunction"
    }

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(MemberDeserializer::class.java)
    }

    /**
     * This is the JVM method descriptor, with the parameter type in parentheses followed by the
     * return type.
     */
    override fun getSignature(): String {
        return "loadFunction(Lorg/jetbrains/kotlin/metadata/ProtoBuf\$Function;)Lorg/jetbrains/kotlin/descriptors/SimpleFunctionDescriptor;"
    }

    override fun invoke(deserializer: MemberDeserializer, proto: ProtoBuf.Function): SimpleFunctionDescriptor {
        return deserializer.loadFunction(proto)
    }
}
