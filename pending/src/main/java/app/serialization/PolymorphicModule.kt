/*
 * Acts as a SerializerLookup whose three overrides all return null for contextual, polymorphic and
 * by-name requests.
 */
package app.serialization

import kotlinx.serialization.KSerializer
import lookup.SerializerLookup
import kotlin.reflect.KClass

// Every lookup table is empty, so no serializer is ever found.
class PolymorphicModule: SerializerLookup() {
    private val stringSerializer: Map<KClass<*>, Any> = emptyMap();
    private val intSerializer: Map<KClass<*>, Any> = emptyMap();
    private val longSerializer: Map<KClass<*>, Any> = emptyMap();
    private val boolSerializer: Map<KClass<*>, Any> = emptyMap();
    private val doubleSerializer: Map<KClass<*>, Any> = emptyMap();

    override fun <T : Any> getContextual(
        kClass: KClass<T>,
        typeArgumentsSerializers: List<KSerializer<*>>
    ): KSerializer<T>? {
        return null;
    }

    override fun <T : Any> getPolymorphic(
        baseClass: KClass<in T>,
        value: T
    ): KSerializer<T>? {
        // The instance check runs first, but both paths end in null.
        if (!baseClass.isInstance(value)) return null;

        return null;
    }

    /**
     * Nothing is matched on serialName, which may be null, or on baseClass.
     */
    override fun getPolymorphicByName(
        serialName: String?,
        baseClass: KClass<*>
    ): KSerializer<*>? {
        return null;
    }
}
