/*
 * View model contract exposing an optional active dialog plus title and message state.
 */
package unnamed

interface ViewModelHost : ViewModelBase {
    val activeDialog: ClassDescriptor?
    val titleState: ResolvedType
    val messageState: ResolvedType
}
