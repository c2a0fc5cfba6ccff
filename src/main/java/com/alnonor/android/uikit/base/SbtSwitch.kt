/*
 * Subclasses SwitchMaterial so that, unless a style attribute is passed, the switch takes its
 * style from this module's switchStyle theme attribute.
 */
package com.alnonor.android.uikit.base

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.switchmaterial.SwitchMaterial
import kotlin.jvm.JvmOverloads
import com.alnonor.android.uikit.R as AppResources

class SbtSwitch @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = AppResources.attr.switchStyle
) : SwitchMaterial(context, attrs, defStyleAttr)
