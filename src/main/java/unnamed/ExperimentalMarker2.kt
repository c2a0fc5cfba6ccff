package unnamed

@SinceKotlin("1.3")
@RequiresOptIn
@MustBeDocumented
interface ExperimentalMarker2
