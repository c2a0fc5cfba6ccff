/*
 * Sealed, serializable parent type shared by every user menu list entry.
 */
package com.alnonor.android.feature.usermenu.adapter

import java.io.Serializable

sealed class BaseUserMenuItem: Serializable
