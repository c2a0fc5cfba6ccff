/*
 * Full-screen loading view that either shows text over a themed gradient (displayText) or shows
 * custom background and top images (displayCustom), falling back to the gradient. The gradient's
 * colours come from theme attributes, while its type and angle come from the Background argument.
 * startAnimating and stopAnimating only forward to the inflated sports loading indicator.
 */
package com.alnonor.android.uikit.composite.loadingScreen

import android.app.Activity
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.alnonor.android.uikit.base.SbtImageView
import com.alnonor.android.uikit.base.SbtLabel
import com.alnonor.android.uikit.base.SbtSportsLoadingIndicator
import com.alnonor.android.uikit.utils.hide
import com.alnonor.android.uikit.utils.loadImage
import com.alnonor.android.uikit.utils.loadResizedImage
import com.alnonor.android.uikit.utils.bindText
import com.alnonor.android.uikit.utils.show
import unnamed.Background
import unnamed.GlideSize
import unnamed.R
import unnamed.getColorFromAttr

class SbtLoadingScreen @JvmOverloads constructor(context: Context,
                                                 attrs: AttributeSet? = null,
                                                 defStyle: Int = 0)
    : ConstraintLayout(context, attrs, defStyle) {

    init {
        LayoutInflater.from(context)
                 .inflate(R.layout.layout_loading_screen, this, true)
        setBackgroundColor(context.getColorFromAttr(R.attr.sbtBackgroundColor))
    }

    /**
     * The drawable is filled inside a posted runnable, so the gradient view's height is read after
     * a layout pass rather than while it may still be zero.
     */
    private fun setGradient(background: Background) {
        val gradient = background.gradient
        val drawable = GradientDrawable()
        findViewById<View>(R.id.gradient_view)
                .post {

                    drawable.colors = intArrayOf(
                            context.getColorFromAttr(R.attr.nativeLoadingGradientStartColor),
                            context.getColorFromAttr(R.attr.nativeLoadingGradientEndColor)
                    )

                    // Type ordinal 0 maps to a linear gradient, 1 to a radial one
                    drawable.gradientType = when (gradient.type.ordinal) {
                        0 -> GradientDrawable.LINEAR_GRADIENT
                        1 -> GradientDrawable.RADIAL_GRADIENT
                        else -> throw NoWhenBranchMatchedException()
                    }

                    // Angles that orientationForAngle does not recognise fall back to
                    // left-to-right.
                    drawable.orientation = orientationForAngle(gradient.angle)

                    // Half the view's height is used as the radius, so a view 800 px tall gives
                    // 400. GradientDrawable applies this radius only to radial gradients.
                    val radius = findViewById<View>(R.id.gradient_view).height / 2.0f

                    drawable.gradientRadius = radius
                    findViewById<View>(R.id.gradient_view).background = drawable
                    findViewById<View>(R.id.gradient_view).show()
                }
    }

    fun startAnimating() {
        findViewById<SbtSportsLoadingIndicator>(R.id.native_loading).startAnimating()
    }

    fun stopAnimating() {
        findViewById<SbtSportsLoadingIndicator>(R.id.native_loading).stopAnimating()
    }

    /**
     * Each multiple of 45 from 0 to 315 is accepted, as is its negative equivalent. For example,
     * 270 and -90 both give TOP_BOTTOM. Any other value, such as 30 or 360, falls back to
     * LEFT_RIGHT.
     */
    private fun orientationForAngle(angle: Int) = when (angle) {
        0 -> GradientDrawable.Orientation.LEFT_RIGHT
        45, -315 -> GradientDrawable.Orientation.BL_TR
        90, -270 -> GradientDrawable.Orientation.BOTTOM_TOP
        135, -225 -> GradientDrawable.Orientation.BR_TL
        180, -180 -> GradientDrawable.Orientation.RIGHT_LEFT
        225, -135 -> GradientDrawable.Orientation.TR_BL
        270, -90 -> GradientDrawable.Orientation.TOP_BOTTOM
        315, -45 -> GradientDrawable.Orientation.TL_BR
        else -> GradientDrawable.Orientation.LEFT_RIGHT
    }

    /**
     * Text mode: the gradient is applied and the text group is shown, and both images are hidden
     * so a previous displayCustom call does not leave them visible.
     */
    fun displayText(background: Background,
                    subHeader: String?,
                    title: String?,
                    description: String?) {
        setGradient(background)

        findViewById<LinearLayout>(R.id.text_group).show()
        findViewById<SbtLabel>(R.id.txt_sub_header).bindText(subHeader)
        findViewById<SbtLabel>(R.id.txt_title).bindText(title)
        findViewById<SbtLabel>(R.id.txt_description).bindText(description)

        findViewById<SbtImageView>(R.id.background_image).hide()
        findViewById<SbtImageView>(R.id.foreground_image).hide()
    }

    fun displayCustom(background: Background,
                      topImageUrl: String?,
                      isTabletDevice: Boolean) {
        findViewById<LinearLayout>(R.id.text_group).hide()
        // The screen size is read through the Activity's window manager, so the context must be an
        // Activity or the cast throws.
        val display = DisplayMetrics()
        (context as Activity).windowManager.defaultDisplay.getMetrics(display)
        val height = display.heightPixels
        val width = display.widthPixels

        // On phones a non-empty background URL wins over the gradient. Tablets always get the
        // gradient and never the top image.
        if (!isTabletDevice) {
            val imageUrl = background.imageURL
            if (!imageUrl.isNullOrEmpty()) {
                val backgroundImage = findViewById<SbtImageView>(R.id.background_image)
                backgroundImage.show()
                // Landscape is detected as width > height and triggers resized loading. For
                // example, a 1920×1080 screen passes GlideSize(1080, 1920).
                if (width > height) {
                    backgroundImage.loadResizedImage(imageUrl, size = GlideSize(height, width))
                } else {
                    backgroundImage.loadImage(imageUrl)
                }
            } else {
                setGradient(background)
            }

            // The top image is handled independently of the background choice. An empty URL leaves
            // the foreground image in whatever visibility it already had.
            if (!topImageUrl.isNullOrEmpty()) {
                val topImage = findViewById<SbtImageView>(R.id.foreground_image)
                topImage.show()
                if (width > height) {
                    topImage.loadResizedImage(topImageUrl, size = GlideSize(height, width))
                } else {
                    topImage.loadImage(topImageUrl)
                }
            }
        } else {
            setGradient(background)
        }
    }
}
