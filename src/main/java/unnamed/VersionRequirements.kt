/*
 * Wraps a table's version requirements for lookup by index. getRequirement returns null for any
 * index outside the list.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf

class VersionRequirements private constructor(private val requirements: List<ProtoBuf.VersionRequirement>) {

    fun getRequirement(index: Int): ProtoBuf.VersionRequirement? =
        requirements.getOrNull(index)

    companion object {
        private val EMPTY = VersionRequirements(emptyList())

        val empty get() = EMPTY

        fun fromTable(table: ProtoBuf.VersionRequirementTable): VersionRequirements =
            if (table.h() == 0) empty else VersionRequirements(table.requirementList)
    }
}
