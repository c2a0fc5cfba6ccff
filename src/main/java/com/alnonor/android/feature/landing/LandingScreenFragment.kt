/*
 * Fragment that builds the landing screen from a LandingUIConfig published by its view model. Once
 * the activity is created it observes viewModel.uiConfig and, for each non-null value, sets up the
 * card header, the primary button, and the optional secondary button, substantiation text and skip
 * button. The parallax background's sensor listener is registered in onResume and unregistered in
 * onPause, so motion tracking runs only while the fragment is resumed. Clicks go through small
 * listener classes that forward to view model methods, passing an animation duration read from
 * resources.
 */
package com.alnonor.android.feature.landing

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import com.nvanbenschoten.motion.ParallaxImageView
import com.alnonor.android.feature.base.BaseFragment
import com.alnonor.android.feature.landing.databinding.FragmentLandingBinding
import com.alnonor.android.feature.landing.entity.LandingButtonStyle
import com.alnonor.android.feature.landing.entity.LandingUIConfig
import com.alnonor.android.uikit.base.SbtButton
import com.alnonor.android.uikit.composite.SbtLandingCard
import com.alnonor.android.uikit.utils.loadImage
import com.alnonor.android.uikit.utils.show
import unnamed.ColorResolver
import unnamed.LandingButtonConfig
import unnamed.addOnPropertyChanged

class LandingScreenFragment : BaseFragment<FragmentLandingBinding, LandingScreenViewModel>(LandingScreenViewModel::class) {

    override fun getLayoutId(): Int {
        return R.layout.fragment_landing
    }

    override fun inject() {
        LandingFeature.getComponent().inject(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The observer is attached here, after the view exists, because configureUI calls
        // requireView(); a null config from get() is skipped.
        addOnPropertyChanged(viewModel.uiConfig) {
            it.get()?.let {
                configureUI(it)
            }
        }
    }

    override fun onPause() {
        // Unregistering before super.onPause stops sensor updates before the fragment leaves the
        // resumed state.
        requireView().findViewById<ParallaxImageView>(R.id.landing_screen_background_image).unregisterSensorManager()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        requireView().findViewById<ParallaxImageView>(R.id.landing_screen_background_image).registerSensorManager()
    }

    private fun configureUI(config: LandingUIConfig) {
        // The background image is loaded again on every config change, from the view model rather
        // than from the config.
        requireView().findViewById<ParallaxImageView>(R.id.landing_screen_background_image).loadImage(viewModel.backgroundImage)
        val card = requireView().findViewById<SbtLandingCard>(R.id.landing_screen_card)
        card.setOpacity(config.opacity)
        // useTextHeader picks the header mode: text mode shows the logo, title and description
        // each only when set and hides it when null, while image mode uses the custom image the
        // same way.
        if (config.useTextHeader) {
            card.switchToTextHeader()
            config.logo?.let { card.setLogo(it) } ?: card.hideLogo()
            config.title?.let { card.setTitle(it) } ?: card.hideTitle()
            config.description?.let { card.setDescription(it) } ?: card.hideDescription()
        } else {
            card.switchToCustomImageHeader()
            config.customImage?.let { card.setCustomImage(it) } ?: card.hideCustomImage()
        }
        // The primary button is set up for every config; all-caps is turned off so the configured
        // text shows as given.
        card.setPrimaryButtonStyle(getStyleId(config.primaryButton.style))
        card.setPrimaryButtonText(config.primaryButton.text)
        card.setPrimaryButtonAllCaps(false)
        card.setPrimaryButtonClickListener(PrimaryButtonClickListener(card, this, config))
        // Nothing is changed when the config has no secondary button; when present, its style is
        // applied before it is shown.
        config.secondaryButton?.let { button ->
            card.setSecondaryButtonStyle(getStyleId(button.style))
            card.showSecondaryButton()
            card.setSecondaryButtonText(button.text)
            card.setSecondaryButtonTextColor(R.color.textSecondaryDark)
            card.setSecondaryButtonAllCaps(false)
            card.setSecondaryButtonClickListener(SecondaryButtonClickListener(button, card, this, config))
        }
        config.substantiationText?.let {
            card.showSubstantiation()
            card.setSubstantiationText(it)
        }
        config.skipButton?.let {
            // setSkipButtonStyle swaps in a new view with the same id, so the lookup on the next
            // line finds the replacement.
            setSkipButtonStyle(getStyleId(it.style))
            val button = requireView().findViewById<Button>(R.id.landing_screen_btn_skip_login)
            button.show()
            button.text = it.text
            button.isAllCaps = false
            button.setTextColor(button.context.getColor(R.color.white))
            button.setOnClickListener(SkipButtonClickListener(it, this))
        }
    }

    /**
     * The when covers every LandingButtonStyle, mapping each to a theme style attribute passed as
     * the defStyleAttr of new buttons.
     */
    private fun getStyleId(style: LandingButtonStyle) = when (style) {
        LandingButtonStyle.PRIMARY_BOUNDED -> R.attr.buttonBoundedPrimaryStyle
        LandingButtonStyle.SECONDARY_BOUNDED -> R.attr.buttonBoundedSecondaryStyle
        LandingButtonStyle.PRIMARY_TEXT -> R.attr.buttonTextPrimaryStyle
        LandingButtonStyle.SECONDARY_TEXT -> R.attr.buttonTextSecondaryStyle
    }

    // The style attribute can only be applied at construction, so the skip button is replaced by a new one
    private fun setSkipButtonStyle(styleAttr: Int) {
        // If the fragment has no context, no replacement happens and the existing skip button
        // keeps its style.
        context?.let {
            val parent = requireView().findViewById<LinearLayout>(R.id.landing_screen_content_container)
            // addView puts the new button last in the container, not where the old one was.
            parent.removeView(requireView().findViewById(R.id.landing_screen_btn_skip_login))
            val button = SbtButton(it, null, styleAttr)

            val paddingValue = ColorResolver.getDimension(button.context, R.dimen.landing_button_padding).toInt()
            val marginValue = ColorResolver.getDimension(button.context, R.dimen.landing_button_margin).toInt()
            button.id = R.id.landing_screen_btn_skip_login
            button.setPadding(0, paddingValue, 0, paddingValue)
            val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            // The margin is applied left, right and bottom with no top margin, and the padding is
            // vertical only.
            layoutParams.setMargins(marginValue, 0, marginValue, marginValue)
            button.layoutParams = layoutParams
            parent.addView(button)
        }
    }

    class PrimaryButtonClickListener(private val card: SbtLandingCard, private val fragment: LandingScreenFragment, private val config: LandingUIConfig) : View.OnClickListener {
        override fun onClick(v: View?) {
            // The animation length comes from the integer resource, read through the card's
            // context.
            fragment.viewModel.startAnimation(card.context.resources.getInteger(R.integer.animationTime))
        }
    }

    class SkipButtonClickListener(private val button: LandingButtonConfig, private val fragment: LandingScreenFragment) : View.OnClickListener {
        override fun onClick(v: View?) {
            fragment.viewModel.onSkipLoginClick()
        }
    }

    class SecondaryButtonClickListener(private val button: LandingButtonConfig, private val card: SbtLandingCard, private val fragment: LandingScreenFragment, private val config: LandingUIConfig) : View.OnClickListener {
        override fun onClick(v: View?) {
            // The button's text is passed to the view model together with the animation duration.
            fragment.viewModel.onSecondaryButtonClick(button.text, card.context.resources.getInteger(R.integer.animationTime))
        }
    }
}
