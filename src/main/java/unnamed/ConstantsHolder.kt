/*
 * Declares an empty interface with a nested stateless singleton, Instance, that implements it.
 */
package unnamed

interface ConstantsHolder {

    object Instance : ConstantsHolder

}
