package unnamed

// Each char is stored as its low byte only.
fun toByteArray(strings: Array<String>): ByteArray {
    // The size is the sum of lengths, so "ab" and "c" give 3 bytes.
    val totalSize = strings.fold(0) { acc, string  ->
        (acc + string.length)
    }
    val outputBytes = ByteArray(totalSize)
    var offset = 0
    for (string in strings) {
        string.forEach { char ->
            outputBytes[offset++] = char.code.toByte()
        }
    }
    assert(offset == totalSize) { "Should have reached the end" }
    return outputBytes
}
