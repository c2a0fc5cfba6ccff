/*
 * Pairs a ClassId with an array nesting depth. toString wraps the class id in that many
 * kotlin/Array generics, and equality and hashing combine both fields.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.name.ClassId

class ArrayClassId(
        val classId: ClassId,
        val arrayNestedness: Int
) {

    fun getArrayDepth(): Int {
        return arrayNestedness
    }

    fun getElementClassId(): ClassId {
        return classId
    }

    override fun toString(): String {
        val sb = StringBuilder()
        // With depth 2 this prints kotlin/Array<kotlin/Array<, then the class id, then >>. With
        // depth 0 it prints the class id alone.
        for (i in 0 until arrayNestedness) {
            sb.append("kotlin/Array<")
        }
        sb.append(classId)
        for (i in 0 until arrayNestedness) {
            sb.append(">")
        }
        return sb.toString()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is ArrayClassId ||
                classId != other.classId ||
                arrayNestedness != other.arrayNestedness
        ) return false

        return true
    }

    override fun hashCode(): Int {
        var result = classId.hashCode()
        // Multiplying by 31 before adding the depth keeps the same class id at different depths
        // from colliding in simple cases.
        result = result * 31 + arrayNestedness
        return result
    }

}
