package unnamed

/**
 * Reads the value stored in this map under the name of [property].
 */
@vs5
inline fun <V, V1 : V> Map<in String, V>.getValue2(thisRef: Any?, property: rz5<*>): V1 = cp5.a(this, property.name) as V1

/**
 * Reads the value stored in this map under the name of [property].
 */
@JvmName("getVar")
@vs5
inline fun <V, V1 : V> Map<in String, V>.getVar(thisRef: Any?, property: rz5<*>): V1 = cp5.a(this, property.name) as V1

/**
 * Reads the value stored in this map under the name of [property].
 */
@Deprecated("Use getValue() with two type parameters instead", level = DeprecationLevel.ERROR)
@JvmName("getVarContravariant")
@vs5
@ws5
inline fun <V> MutableMap<in String, in V>.getVarContravariant(thisRef: Any?, property: rz5<*>): V = cp5.a(this, property.name) as V

/**
 * Stores [value] in this map under the name of [property].
 */
@vs5
inline fun <V> MutableMap<in String, in V>.setValue(thisRef: Any?, property: rz5<*>, value: V) =
        this.put(property.name, value).let { }
