/*
 * Combines the j96 and y96 contracts into one type with no members of its own.
 */
package unnamed

interface CompositeSource : j96, y96
