package com.alnonor.android.feature.usermenu.config

import com.alnonor.android.feature.usermenu.UserMenuKeys
import com.alnonor.android.feature.usermenu.config.type.HeaderContentType
import com.alnonor.android.feature.usermenu.config.type.MainContentType
import com.google.gson.annotations.SerializedName
import unnamed.AccountStateItem
import unnamed.UserMenuActionConfig

/**
 * The "userMenu" section of the configuration: the header and the items of each section of the
 * menu, their titles as translation keys.
 */
class UserMenuConfig(
    @SerializedName("headerConfig") val headerConfig: HeaderConfig,
    @SerializedName("mainItems") private val configuredMainItems: List<MainItem>?,
    @SerializedName("actionItems") private val configuredActionItems: List<UserMenuActionConfig>?,
    @SerializedName("linkItems") private val configuredLinkItems: List<LinkItem>?
) {
    @Transient
    lateinit var mainItems: List<MainItem>
    @Transient
    lateinit var actionItems: List<UserMenuActionConfig>
    @Transient
    lateinit var linkItems: List<LinkItem>

    /** The state item, shown in a section of its own above the main items. */
    @Transient
    var depositState: AccountStateItem? = null

    fun addItem(item: AccountStateItem) {
        depositState = item
    }

    /** Takes the sections as configured; one that the configuration leaves out is empty. */
    fun refresh() {
        mainItems = configuredMainItems ?: emptyList()
        actionItems = configuredActionItems ?: emptyList()
        linkItems = configuredLinkItems ?: emptyList()
    }

    class HeaderConfig(
        @SerializedName("headerType") val headerType: HeaderContentType,
        @SerializedName("secondaryHeaderType") private val secondaryHeaderType: HeaderContentType?
    ) {
        /** The full name, unless the configuration names another. */
        fun getSecondaryHeaderType(): HeaderContentType = secondaryHeaderType ?: HeaderContentType.FULL_NAME
    }

    class MainItem(
        @SerializedName("icon") val icon: String,
        @SerializedName("titleKey") val titleKey: String,
        @SerializedName("link") val link: String,
        @SerializedName("type") val type: UserMenuKeys.TransactionTypes?,
        @SerializedName("contentType") val contentType: MainContentType?
    )

    class LinkItem(
        @SerializedName("title") val title: String,
        @SerializedName("items") val items: List<UserMenuActionConfig>
    )
}
