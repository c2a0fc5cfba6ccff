/*
 * Shows a transient banner inside a transparent, undimmed dialog with a title, a message and
 * optional key/value rows, slid in from the left and sent off to the right when it closes.
 * SbtToastBuilder packs the options into the arguments Bundle, and onCreateView reads them back
 * from there or from saved state, builds the rows, applies gravity and margins, and starts the
 * auto-dismiss timer. onActivityCreated then wires the touch handling and runs the open animation.
 * A tap outside the banner, a rightward fling on it, or the timer all lead to animateClose, which
 * is guarded by isClosing so it runs once and then dismisses the dialog and calls the listener
 * given to show.
 */
package com.alnonor.android.uikit.composite.toast

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.alnonor.android.uikit.base.SbtLabel
import com.alnonor.android.uikit.utils.bindText
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.addTo
import timber.log.Timber
import com.alnonor.android.uikit.R as AppResources
import unnamed.ColorResolver
import com.alnonor.android.uikit.utils.ThemeResolver
import java.util.concurrent.TimeUnit
import kotlin.math.abs

class SbtToast : DialogFragment() {

  /**
   * Set between onStop and onStart; animateClose skips dismiss() while it is true, because a
   * fragment transaction must not be committed after state is saved.
   */
  private var isStopped = false
  /**
   * Latches to true on the first animateClose call, so a timer firing during a swipe close does
   * not start a second animation or call the listener twice.
   */
  private var isClosing = false
  private lateinit var onDismissListener: () -> Unit
  /**
   * Keyed by view id and created lazily; cleared in onDestroyView so views from a destroyed
   * hierarchy are not returned later.
   */
  private var viewCache: HashMap<Int, View?>? = null
  private val gestureDetector = GestureDetector(context, GestureListener())
  private var title: String? = null
  private var message: String? = null
  private var messageList: HashMap<String, String>? = null
  private var gravity: ToastGravity = ToastGravity.TOP
  private var duration: ToastDuration = ToastDuration.LONG
  private val compositeDisposable = CompositeDisposable()
  /**
   * Rows built by setMessageList are queued here before being attached to the banner in
   * onCreateView.
   */
  private val customViewList: ArrayList<View> = arrayListOf()

  enum class ToastGravity { TOP, BOTTOM }

  enum class ToastDuration(val value: Long) {
    SHORT(2000L),
    LONG(5000L)
  }

  override fun getTheme(): Int = ThemeResolver.resolveTheme(this)

  /**
   * Saves every option so that a recreated fragment rebuilds the same banner, since onCreateView
   * prefers this Bundle over the arguments.
   */
  override fun onSaveInstanceState(outState: Bundle) {
    outState.putString(KEY_TITLE, title)
    outState.putString(KEY_MESSAGE, message)
    outState.putSerializable(KEY_MESSAGE_LIST, messageList)
    outState.putSerializable(KEY_TOAST_POSITION, gravity)
    outState.putSerializable(KEY_DURATION, duration)

    super.onSaveInstanceState(outState)
  }

  /**
   * Disposing first stops a pending timer from calling animateClose after the view is gone.
   */
  override fun onDestroyView() {
    compositeDisposable.clear()
    super.onDestroyView()
    clearViewCache()
  }

  override fun onStart() {
    super.onStart()
    isStopped = false
  }

  override fun onStop() {
    isStopped = true
    super.onStop()
  }

  private fun addView(view: View) {
    customViewList += view
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    dialog?.window?.apply {
      clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }
    dialog?.window?.let { it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT)) }
    // The banner hands its touches to the gesture detector, and because onDown returns true they
    // are consumed there and never reach the parent.
    findCachedView<LinearLayout>(AppResources.id.layout_toast)!!.setOnTouchListener { _, event ->
      gestureDetector.onTouchEvent(event)
    }
    // Any touch that reaches the full-screen parent, meaning one outside the banner, closes the
    // toast.
    findCachedView<FrameLayout>(AppResources.id.layout_parent)!!.setOnTouchListener { _, _ ->
      animateClose()
      true
    }
    animateOpen()
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {

    val view = inflater.inflate(AppResources.layout.layout_toast, container, false)

    if (savedInstanceState == null) {
      arguments?.also {
        title = it.getString(KEY_TITLE)
        message = it.getString(KEY_MESSAGE)
        messageList = it.getSerializable(KEY_MESSAGE_LIST) as HashMap<String, String>?
        gravity = it.getSerializable(KEY_TOAST_POSITION) as SbtToast.ToastGravity
        duration = it.getSerializable(KEY_DURATION) as ToastDuration
      }
    } else {
      title = savedInstanceState.getString(KEY_TITLE)
      message = savedInstanceState.getString(KEY_MESSAGE)
      messageList = savedInstanceState.getSerializable(KEY_MESSAGE_LIST) as HashMap<String, String>?
      gravity = savedInstanceState.getSerializable(KEY_TOAST_POSITION) as ToastGravity
      duration = savedInstanceState.getSerializable(KEY_DURATION) as ToastDuration
    }

    val textTitle: SbtLabel = view.findViewById(AppResources.id.textTitle)
    textTitle.bindText(title)

    val textMessage: SbtLabel = view.findViewById(AppResources.id.textMessage)
    textMessage.bindText(message)

    val toastLayout = view.findViewById<LinearLayout>(AppResources.id.layout_toast)

    setMessageList(messageList)
    setGravityAndMargins(toastLayout)

    if (customViewList.isNotEmpty()) {
      customViewList.forEach {
        toastLayout.addView(it)
      }
      customViewList.clear()
    }

    // Runs on every view creation, so after recreation the timer restarts with the full duration.
    scheduleAutoDismiss()
    return view
  }

  /**
   * Stores the listener before showing, because animateClose calls it only once it has been
   * initialised.
   */
  fun show(fragmentManager: FragmentManager,  onDismissListener: () -> Unit) {
    this.onDismissListener = onDismissListener
    show(fragmentManager, TAG)
  }

  private fun animateClose() {
    if (isClosing) return
    isClosing = true
    val layoutToast = findCachedView<LinearLayout>(AppResources.id.layout_toast)
    // The parent's width is the off-screen target for the x animation; for example, with a width
    // of 1080 the banner's left edge moves to 1080 over 300 ms.
    val deviceWidth = findCachedView<FrameLayout>(AppResources.id.layout_parent)!!.width.toFloat()

    val objectAnimator = ObjectAnimator.ofFloat(layoutToast, "x", deviceWidth)

    objectAnimator.apply {
      duration = ANIMATION_DURATION
      addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator?) {
          // The listener is still invoked when dismissal is skipped.
          if (!isStopped) {
            dismiss()
          }
          if (::onDismissListener.isInitialized) {
            onDismissListener.invoke()
          }
          removeAllListeners()
        }
      })
    }
    objectAnimator.start()
  }

  /**
   * The width is read on every frame because the banner may not be measured yet when the animator
   * starts; with a width of 1000, values 0, 0.5 and 1 give translations of -1000, -500 and 0.
   */
  private fun animateOpen() {

    val v = ValueAnimator.ofFloat(0f, 1f)
    v.apply {
      interpolator = LinearInterpolator()
      duration = ANIMATION_DURATION
      addUpdateListener { valueAnimator ->
        val animatedValue = valueAnimator.animatedValue as Float
        val layoutToast = findCachedView<LinearLayout>(AppResources.id.layout_toast)!!
        val deviceWidth = layoutToast.width.toFloat()
        findCachedView<LinearLayout>(AppResources.id.layout_toast)!!.translationX =
          animatedValue * deviceWidth - deviceWidth // slides from -width to 0
      }
    }
    v.start()
  }

  inner class GestureListener : GestureDetector.SimpleOnGestureListener() {

    override fun onDown(e: MotionEvent): Boolean {
      return true
    }

    /**
     * Only a mostly horizontal fling to the right closes the banner. For example, dx 150, dy 20
     * and velocityX 500 closes it, while dx -150 is consumed without closing. A vertical fling
     * past the threshold is also consumed and does nothing.
     */
    override fun onFling(
      e1: MotionEvent,
      e2: MotionEvent,
      velocityX: Float,
      velocityY: Float
    ): Boolean {
      var result = false
      try {
        val diffY = e2.y - e1.y
        val diffX = e2.x - e1.x
        if (abs(diffX) > abs(diffY)) {
          if (abs(diffX) > SWIPE_THRESHOLD && abs(velocityX) > SWIPE_THRESHOLD) {
            if (diffX > 0) {
              animateClose()
            }
            result = true
          }
        } else if (abs(diffY) > SWIPE_THRESHOLD && abs(velocityY) > SWIPE_THRESHOLD) {
          result = true
        }
      } catch (exception: Exception) {
        Timber.d(exception)
      }
      return result
    }
  }

  /**
   * The timer emits on the main thread after SHORT (2000 ms) or LONG (5000 ms), so animateClose
   * runs on the UI thread.
   */
  private fun scheduleAutoDismiss() {
    Single.timer(duration.value, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
      .subscribe(Consumer {
        animateClose()
      }, Consumer { Timber.d(it) }).addTo(compositeDisposable)
  }


  /**
   * Entries are added in map iteration order, and the builder only takes a LinkedHashMap, so rows
   * follow insertion order.
   */
  private fun setMessageList(hashMap: HashMap<String, String>?) {
    val itemCount = arrayListOf<ToastItem>()
    hashMap?.let { map ->
      var index = 0
      for (entry in map.entries) {
        val item = ToastItem(requireContext()).apply {
          title = entry.key
          text = entry.value
          val paddingHorizontal =
            ColorResolver.getDimension(c = requireContext(), id = AppResources.dimen.toast_custom_view_padding_large)
              .toInt()
          // Only the first row gets the large top padding and only the last gets any bottom
          // padding. With 3 entries, the top paddings are large, medium, medium and the bottom
          // paddings are 0, 0, large; a single entry gets large on both.
          val paddingTop = if (index == 0) {
            paddingHorizontal
          } else {
            ColorResolver.getDimension(c = requireContext(), id = AppResources.dimen.toast_custom_view_padding_medium)
              .toInt()
          }
          val paddingBottom = if (map.size - 1 == index) paddingHorizontal else 0
          setPadding(paddingHorizontal, paddingTop, paddingHorizontal, paddingBottom)
        }
        itemCount += item
        index++
        addView(item)
      }
    }
  }

  /**
   * Width matches the parent, the start and end margins always apply, and only the margin on the
   * chosen edge is set.
   */
  private fun setGravityAndMargins(toastLayout: LinearLayout) {
    val params = FrameLayout.LayoutParams(
      FrameLayout.LayoutParams.MATCH_PARENT,
      FrameLayout.LayoutParams.WRAP_CONTENT
    )

    params.marginStart = ColorResolver.getDimension(
      c = requireContext(),
      id = AppResources.dimen.toast_margin_start
    ).toInt()
    params.marginEnd = ColorResolver.getDimension(
      c = requireContext(),
      id = AppResources.dimen.toast_margin_end
    ).toInt()

    if (gravity == ToastGravity.TOP) {
      params.topMargin = ColorResolver.getDimension(
        c = requireContext(),
        id = AppResources.dimen.toast_margin_top
      ).toInt()
      params.gravity = Gravity.TOP
    } else {
      params.gravity = Gravity.BOTTOM
      params.bottomMargin = ColorResolver.getDimension(
        c = requireContext(),
        id = AppResources.dimen.toast_margin_bottom
      ).toInt()
    }

    toastLayout.layoutParams = params
  }

  // Looks up a view of the fragment's content view, caching the result by id
  @Suppress("UNCHECKED_CAST")
  private fun <T : View> findCachedView(id: Int): T? {
    if (viewCache == null) {
      viewCache = HashMap()
    }

    // A null from the cache, whether the id was never looked up or was stored as not found,
    // triggers a fresh findViewById.
    var view: T? = viewCache!![id] as T?

    if (view == null) {
      // Before onCreateView returns, or after the view is destroyed, there is no content view, so
      // null is returned and nothing is cached.
      val contentView = this.view ?: return null
      view = contentView.findViewById(id)
      viewCache!![id] = view
    }

    return view
  }

  private fun clearViewCache() {
    viewCache?.clear()
  }

  class SbtToastBuilder {

    private var title: String? = null
    private var message: String? = null
    private var messageList: HashMap<String, String>? = null
    private var gravity: ToastGravity = ToastGravity.TOP
    private var duration: ToastDuration = ToastDuration.LONG

    fun setMessage(message: String) {
      this.message = message
    }

    fun setTitle(title: String) {
      this.title = title
    }

    fun setMessageList(messageList: LinkedHashMap<String, String>) {
      this.messageList = messageList
    }

    fun setGravity(toastGravity: ToastGravity) {
      gravity = toastGravity
    }

    fun setDuration(toastDuration: ToastDuration) {
      duration = toastDuration
    }

    /**
     * Options travel only through the arguments Bundle, so the fragment can be recreated from
     * them; unset options fall back to null text, TOP and LONG.
     */
    fun build(): SbtToast {
      val fragment = SbtToast()
      val args = Bundle()
      args.putString(KEY_TITLE, title)
      args.putString(KEY_MESSAGE, message)
      args.putSerializable(KEY_MESSAGE_LIST, messageList)
      args.putSerializable(KEY_TOAST_POSITION, gravity)
      args.putSerializable(KEY_DURATION, duration)
      fragment.arguments = args
      return fragment
    }
  }

  companion object {

    /**
     * Used by both the open and close animations.
     */
    private const val ANIMATION_DURATION = 300L
    const val TAG = "SbtToast"
    private const val KEY_TITLE = "title"
    private const val KEY_MESSAGE = "message"
    private const val KEY_TOAST_POSITION = "toast_position"
    private const val KEY_MESSAGE_LIST = "message_list"
    private const val KEY_DURATION = "duration"
    /**
     * Applied both as a distance and as a velocity in onFling.
     */
    private const val SWIPE_THRESHOLD = 100

  }
}
