/*
 * Generates pseudo-random ints with xorwow: five words of xorshift state, plus a counter that
 * grows by 362437 on each call and is added to the output.
 */
package unnamed

import kotlin.random.Random

internal class XorWowRandom(
    internal var x: Int,
    internal var y: Int,
    internal var z: Int,
    internal var w: Int,
    internal var v: Int,
    private var addend: Int
) : Random() {
    // avoid all-zero state
    init {
        // An all-zero shift state would stay zero forever, so at least one of the five must be
        // non-zero.
        require(x or y or z or w or v != 0) { "Initial state must have at least one non-zero element." }
        // Discards 64 outputs so that weak seeds get mixed.
        repeat(64) { nextInt() }
    }

    constructor(seed1: Int, seed2: Int) :
            this(seed1, seed2, 0, 0, seed1.inv(), (seed1 shl 10) xor (seed2 ushr 4))

    override fun nextBits(bitCount: Int): Int =
        takeUpperBits(nextInt(), bitCount)

    override fun nextInt(): Int {
        var t: Int = x
        t = t xor (t ushr 2)
        x = y
        y = z
        z = w
        val v0 = v
        w = v0
        t = t xor (t shl 1) xor v0 xor (v0 shl 4)
        v = t
        addend += 362437
        return t + addend
    }
}
