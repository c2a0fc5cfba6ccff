package unnamed

/**
 * Joins sm6 and tm6 into one interface and adds no members of its own.
 */
interface TypeSystemContext : sm6, tm6 {
}
