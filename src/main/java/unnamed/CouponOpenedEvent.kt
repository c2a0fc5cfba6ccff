package unnamed

/**
 * Posted when a page opens an event's coupon.
 */
class CouponOpenedEvent(val eventId: String?) : BaseEvent()
