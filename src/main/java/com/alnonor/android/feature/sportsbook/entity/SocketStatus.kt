package com.alnonor.android.feature.sportsbook.entity

/**
 * What a socket stream tells its subscriber: the connection came up or failed, or data arrived.
 */
sealed class SocketStatus<out T> {
    object Connected : SocketStatus<Nothing>()
    object ConnectError : SocketStatus<Nothing>()
    data class Success<T>(val data: T) : SocketStatus<T>()
}
