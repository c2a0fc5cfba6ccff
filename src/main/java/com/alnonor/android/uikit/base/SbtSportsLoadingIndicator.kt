/*
 * Draws a bouncing, spinning image with a ground shadow as a loading indicator. init builds three
 * value animators: an up animator and a down animator that restart each other from their end
 * listeners, and a rotation that repeats endlessly. The bounce animators write a height fraction
 * from 0 to 1 into animatedValue and invalidate. onDraw turns that fraction into the image's lift
 * and the shadow's size and opacity. Each finished down swing swaps in the next image, and
 * detaching stops the loop while remembering whether to resume on attach.
 */
package com.alnonor.android.uikit.base

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import unnamed.R

class SbtSportsLoadingIndicator : View, ValueAnimator.AnimatorUpdateListener
{
    // Distance in pixels the image rises at the top of the bounce, read from a dimension resource
    // in init.
    private var maxVerticalMovement = 0F
    // Gap in pixels kept between the image's bottom and the view's bottom edge, also read in init.
    private var imageSafeSpace = 0F
    private lateinit var ballPaint: Paint
    private lateinit var shadowPaint: Paint
    private lateinit var upAnimator: ValueAnimator
    private lateinit var downAnimator: ValueAnimator
    private lateinit var rotateAnimator: ValueAnimator
    // Set once by loadImages, which throws rather than leave it empty.
    private lateinit var images: List<Bitmap>
    // Bounce fraction from 0 (resting) to 1 (top), shared by the shadow and image placement in
    // onDraw.
    private var animatedValue = 0F
    // Rotation angle in degrees, running from 0 to -360 on each cycle.
    private var rotationValue = 0F
    private var animatedImage: Bitmap? = null
    private var shadowImage: Bitmap? = null
    private var shadowRect: RectF? = null
    private var imageIndex = 0
    private var isAnimating = false
    // Set on detach when the loop was running, so the next attach restarts it.
    private var resumeOnAttach = false
    
    constructor(context: Context?): super(context)
    {
        init(null)
    }
    
    constructor(context: Context?, attrs: AttributeSet?): super(context, attrs)
    {
        // With a null context there is no theme, so init gets null and keeps its default colors.
        val typedArray = context?.theme?.obtainStyledAttributes(attrs,
                                                                R.styleable.SbtSportsLoadingIndicator,
                                                                0,
                                                                0)
        init(typedArray)
    }
    
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
            context, attrs, defStyleAttr)
    {
        val typedArray = context?.theme?.obtainStyledAttributes(attrs,
                                                                R.styleable.SbtSportsLoadingIndicator,
                                                                defStyleAttr,
                                                                0)
        init(typedArray)
    }
    
    // Returns images round-robin: with three images the indices go 0, 1, 2, 0, because the index
    // resets only after passing the end.
    private fun getNextImage(): Bitmap
    {
        if (imageIndex >= images.size)
            imageIndex = 0
        
        return images[imageIndex++]
    }
    
    // properties used on animators update
    override fun onAnimationUpdate(animation: ValueAnimator)
    {
        // Only the two bounce animators use this listener. The rotation listener only stores its
        // angle, so the spin appears on the redraws requested here.
        animatedValue = animation.animatedValue as Float
        invalidate()
    }
    
    override fun onDraw(canvas: Canvas)
    {
        super.onDraw(canvas)
        
        // The first image is picked lazily on the first draw; the down animator's end listener
        // picks the later ones.
        if (animatedImage == null)
        {
            animatedImage = getNextImage()
        }
        
        val marginStart = (width / 2f) - (animatedImage!!.width / 2f)
        
        if (shadowRect == null)
        {
            // Relies on shadowImage, which init builds from the ball_shadow drawable.
            val shadowMin = height - shadowImage!!.height
            shadowRect = RectF(marginStart, shadowMin.toFloat(), marginStart + animatedImage!!.width, height.toFloat())
        }
        
        // Shadow half-width scales with the fraction: a 40 px image at fraction 0.5 gives a
        // half-width of 10, so the shadow spans 20 px centered in the view.
        val shadowWidth = (animatedImage!!.width / 2f) * this.animatedValue
        val shadowHeight = shadowImage!!.height * this.animatedValue
        
        // Every edge is set from the current fraction on each frame, keeping the shadow centered
        // and anchored to the bottom edge.
        shadowRect!!.left = (width / 2f) - shadowWidth
        shadowRect!!.top = height - shadowHeight
        shadowRect!!.right = (width / 2f) + shadowWidth
        shadowRect!!.bottom = height.toFloat()
        
        // shadow animate
        shadowPaint.alpha = (MAX_SHADOW_ALPHA * this.animatedValue).toInt()
        // Alpha was just scaled from 0 to 51 of 255; at fraction 0.5 it is 25 after truncation.
        canvas.drawBitmap(shadowImage!!, null, shadowRect!!, shadowPaint)
        
        // ball animate
        val marginTop = (this.height - this.animatedImage!!.height) - (animatedValue * maxVerticalMovement) - imageSafeSpace
        
        // Top of the image is height minus image height minus lift minus safe space: a 100 px
        // view, 40 px image, fraction 0.5, 50 px movement and 4 px safe space give 100 - 40 - 25 -
        // 4 = 31. The canvas turns about the image's center so it spins in place, and the shadow,
        // drawn earlier, stays unrotated.
        canvas.rotate(rotationValue,
                      marginStart + (this.animatedImage!!.width / 2f),
                      marginTop + (this.animatedImage!!.height / 2f))
        
        canvas.drawBitmap(animatedImage!!, marginStart, marginTop, ballPaint)
    }
    
    // Changes only the paint color; the shadow bitmap keeps the tint multiplied in by init, and
    // the change shows on the next redraw.
    fun setShadowColor(color: Int)
    {
        shadowPaint.color = color
    }
    
    private fun loadImages()
    {
        val imageArray = resources.obtainTypedArray(R.array.sports_loading_indicator_images)
        
        // An empty array stops construction with an exception.
        if (imageArray.length() <= 0)
            throw IllegalArgumentException("Empty [drawables]")
        
        val pictures = arrayListOf<Bitmap>()
        
        for (i in 0 until imageArray.length())
        {
            // A null entry makes getBitmap throw.
            val drawable: Drawable? = imageArray.getDrawable(i)
            pictures.add(getBitmap(drawable))
        }
        
        imageArray.recycle()
        
        if (pictures.isEmpty())
            throw IllegalArgumentException("Empty images array!")
        
        this.images = pictures
    }
    
    // Clearing resumeOnAttach means an explicit stop also drops a pending resume;
    // onDetachedFromWindow sets it again afterwards.
    fun stopAnimating()
    {
        resumeOnAttach = false
        if (isAnimating)
        {
            isAnimating = false
            
            // isAnimating is already false, so the end listeners these cancels fire do not chain
            // into the other bounce animator.
            if (upAnimator.isStarted || upAnimator.isRunning)
            {
                upAnimator.cancel()
            }
            
            if (downAnimator.isStarted || downAnimator.isRunning)
            {
                downAnimator.cancel()
            }
            
            if (rotateAnimator.isStarted || rotateAnimator.isRunning)
            {
                rotateAnimator.cancel()
            }
        }
    }
    
    // The bounce starts with the up half, and the down half follows from the up animator's end
    // listener. Calls made while running do nothing.
    fun startAnimating()
    {
        if (!isAnimating)
        {
            isAnimating = true
            
            upAnimator.start()
            rotateAnimator.start()
        }
    }
    
    override fun onAttachedToWindow()
    {
        super.onAttachedToWindow()
        if (resumeOnAttach) startAnimating()
    }
    
    override fun onDetachedFromWindow()
    {
        // Captured before stopAnimating clears both flags.
        val wasAnimating = isAnimating
        stopAnimating()
        resumeOnAttach = wasAnimating
        super.onDetachedFromWindow()
    }
    
    private fun init(array: TypedArray?)
    {
        // Defaults for the constructor without attributes: a white shadow and no ball tint.
        var shadowColor = context.getColor(R.color.white)
        var ballColor = Color.TRANSPARENT
        
        if (array != null)
        {
            try
            {
                // Theme attributes supply fallback color resources for colors the view's own
                // attributes leave unset; each resolve overwrites the shared TypedValue.
                val typedValue = TypedValue()
                context.theme.resolveAttribute(R.attr.sbtSportsLoadingShadowColor, typedValue, true)
                shadowColor = array.getColor(R.styleable.SbtSportsLoadingIndicator_shadowColor,
                                             context.getColor(typedValue.resourceId))
                
                context.theme.resolveAttribute(R.attr.sbtSportsLoadingBallColor, typedValue, true)
                ballColor = array.getColor(R.styleable.SbtSportsLoadingIndicator_ballColor,
                                           context.getColor(typedValue.resourceId))
            }
            finally
            {
                // In finally, so the array is recycled even if a color lookup throws.
                array.recycle()
            }
        }
        
        maxVerticalMovement = context.resources.getDimension(R.dimen.sports_loading_indicator_max_vertical_movement)
        imageSafeSpace = context.resources.getDimension(R.dimen.sports_loading_indicator_safe_space)
        
        // Animate ball up
        upAnimator = ValueAnimator.ofFloat(ANIMATED_VALUE_MIN, ANIMATED_VALUE_MAX)
        upAnimator.addUpdateListener(this)
        upAnimator.addListener(object : AnimatorListenerAdapter()
                               {
                                   override fun onAnimationEnd(animation: Animator)
                                   {
                                       super.onAnimationEnd(animation)
                                       // The up and down animators chain into each other, so one
                                       // start() keeps the bounce going until stopAnimating (whose
                                       // cancel also ends the animator).
                                       if (isAnimating) downAnimator.start()
                                   }
                               })
        // Up and down halves both last 300 ms, so one bounce takes 600 ms, the same as one
        // rotation.
        upAnimator.duration = UP_ANIMATION_DURATION.toLong()
        // Decelerating upward and accelerating downward makes the image slow near the top.
        upAnimator.interpolator = DecelerateInterpolator(2.5f)
        
        // Animate ball down
        downAnimator = ValueAnimator.ofFloat(ANIMATED_VALUE_MAX, ANIMATED_VALUE_MIN)
        downAnimator.addUpdateListener(this)
        downAnimator.addListener(object : AnimatorListenerAdapter()
                                 {
                                     override fun onAnimationEnd(animation: Animator)
                                     {
                                         super.onAnimationEnd(animation)
                                         // Each landing moves to the next image and clears
                                         // shadowRect so that onDraw rebuilds it for that image.
                                         animatedImage = getNextImage()
                                         shadowRect = null
                                         if (isAnimating) upAnimator.start()
                                     }
                                 })
        downAnimator.duration = UP_ANIMATION_DURATION.toLong()
        downAnimator.interpolator = AccelerateInterpolator(2.5f)
        
        // rotate ball
        rotateAnimator = ValueAnimator.ofFloat(0f, -360.0f)
        rotateAnimator.duration = 600
        rotateAnimator.repeatCount = ValueAnimator.INFINITE
        rotateAnimator.repeatMode = ValueAnimator.RESTART
        rotateAnimator.interpolator = LinearInterpolator()
        rotateAnimator.addUpdateListener { animation ->
            rotationValue = animation.animatedValue as Float
        }
        
        ballPaint = Paint()
        ballPaint.isAntiAlias = true
        ballPaint.isDither = true
        
        // Transparent means no tint; otherwise SRC_ATOP paints ballColor over the image's opaque
        // pixels, keeping its shape.
        if (ballColor != Color.TRANSPARENT)
        {
            ballPaint.color = ballColor
            ballPaint.colorFilter = PorterDuffColorFilter(ballColor, PorterDuff.Mode.SRC_ATOP)
        }
        
        shadowPaint = Paint()
        shadowPaint.color = shadowColor
        shadowPaint.isAntiAlias = true
        // Starts invisible; onDraw sets the alpha from the bounce fraction on each frame.
        shadowPaint.alpha = MIN_SHADOW_ALPHA
        
        val drawable = this.context.getDrawable(R.drawable.ball_shadow)
        
        if (drawable != null)
        {
            // MULTIPLY tints the shadow drawable before it is rasterized, so the bitmap keeps that
            // tint.
            drawable.setColorFilter(shadowColor, PorterDuff.Mode.MULTIPLY)
            shadowImage = getBitmap(drawable)
        }
        
        // Runs last, after the paints and animators exist.
        loadImages()
    }
    
    // Rasterizes a drawable at its intrinsic size into an ARGB_8888 bitmap; a null drawable
    // throws.
    private fun getBitmap(drawable: Drawable?): Bitmap
    {
        if (drawable == null)
            throw IllegalArgumentException("[drawable] can't be null!")
        
        val canvas = Canvas()
        val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        canvas.setBitmap(bitmap)
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        drawable.draw(canvas)
        
        return bitmap
    }
    
    companion object
    {
        private const val MIN_SHADOW_ALPHA = 0
        // 51 of 255 caps the shadow at about 20% opacity.
        private const val MAX_SHADOW_ALPHA = 51
        private const val UP_ANIMATION_DURATION = 300
        private const val ANIMATED_VALUE_MIN = 0F
        private const val ANIMATED_VALUE_MAX = 1F
    }
}
