package com.alnonor.android.feature.base

import java.io.Serializable

/**
 * What the event details screen opens: the selection or event [id], whether it is suspended, its
 * [type], its market type and its event.
 */
data class EventInfo(
    val id: String,
    val isSuspended: Boolean,
    val type: String,
    val marketTypeId: String?,
    val eventId: String
) : Serializable
