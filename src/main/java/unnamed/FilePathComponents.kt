package unnamed

import java.io.File

/**
 * Represents the components of a [File] path.
 * The components consist of a root path and a list of name segments.
 */
data class FilePathComponents(val root: File, val segments: List<File>) {
    /** The root path component of this file path. */
    val rootPath: String
        get() = root.path

    /** The number of name [segments] in this file path. */
    val segmentCount: Int
        get() = segments.size

    /** Constructs a relative [File] representing the sub path starting at [startIndex] and ending at [endIndex]. */
    fun subPath(startIndex: Int, endIndex: Int): File {
        // endIndex is exclusive and may equal segmentCount; equal indexes give an empty path.
        if (startIndex < 0 || startIndex > endIndex || endIndex > segmentCount)
            throw IllegalArgumentException()
        // For segments a, b, c and (1, 3) this gives b/c. The root is never included, so the
        // result is relative.
        return File(segments.subList(startIndex, endIndex).joinToString(File.separator))
    }

    /** Returns true if the root path of this file path is not empty. */
    val isNonEmpty: Boolean
        get() = root.path.isNotEmpty()
}
