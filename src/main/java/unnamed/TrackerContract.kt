/*
 * Contract type adding no members beyond those inherited from BaseContract.
 */
package unnamed

interface TrackerContract : BaseContract
