/*
 * Button that switches to a disabled state with alternate text and a spinning progress indicator
 * while work runs. init reads the texts and indicator colour from XML attributes, sizes the
 * spinner, and builds a transparent spacer of the same size. setLoadingViewState then puts the
 * spacer at the start and the spinner at the end, so the text stays centred. The animation is
 * stopped and the compound drawables cleared on READY, on NOT_READY and on detach from the window.
 */
package com.torrotra.modules.ui.password

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.ShapeDrawable
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

/**
 * When using this Button in a XML layout make sure to add app namespace like so:
 *
 *"xmlns:app="http://schemas.android.com/apk/res-auto""
 *
 * Then also add your desired font to button, for example:
 *
 *"app:loading_button_loader_text="Loading..."
 *"app:loading_button_progress_indicator_color...""
 * " android:fontFamily="@font/lato_bold"
 */
class LoadingButton @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : AppCompatButton(context, attrs, defStyleAttr) {

    /**
     * Read once in init to colour the spinner; setting it later does not recolour the existing
     * progress drawable.
     */
    @ColorInt
    var progressIndicatorColor: Int = Color.WHITE

    /**
     * Assigned only in init when attrs is non-null, so setLoadingViewState needs a button inflated
     * from XML.
     */
    private lateinit var loadingText: CharSequence
    private lateinit var defaultText: CharSequence

    private val progressDrawable: CircularProgressDrawable
    private val spacerDrawable: ShapeDrawable

    init {
        attrs?.let {
            val attrStyledArray = context.theme.obtainStyledAttributes(it, R.styleable.LoadingButton, 0, 0).apply {
                defaultText = getText(R.styleable.LoadingButton_android_text)
                loadingText = getText(R.styleable.LoadingButton_loading_button_loader_text)
                progressIndicatorColor = getColor(R.styleable.LoadingButton_loading_button_progress_indicator_color, Color.WHITE)
            }
            // The typed array is recycled as soon as its values are read, as the TypedArray
            // contract requires.
            attrStyledArray.recycle()
        }

        progressDrawable = CircularProgressDrawable(context).apply {
            setStyle(CircularProgressDrawable.LARGE)
            setColorSchemeColors(progressIndicatorColor)
            // Square bounds of twice the outer radius, truncated before doubling. For example, a
            // centerRadius of 10.5 and a strokeWidth of 3 give 13.5, which becomes 13, so the
            // diameter is 26 px.
            val diameter = ((centerRadius + strokeWidth).toInt()) * 2
            setBounds(0, 0, diameter, diameter)
            // Each animation frame calls invalidateSelf, which reaches this callback and redraws
            // the button. Scheduling requests are ignored.
            callback = object : Drawable.Callback {
                override fun unscheduleDrawable(who: Drawable, what: Runnable) = Unit
                override fun scheduleDrawable(who: Drawable, what: Runnable, `when`: Long) = Unit
                override fun invalidateDrawable(who: Drawable) {
                    invalidate()
                }
            }
        }

        spacerDrawable = ShapeDrawable().apply {
            paint.color = ContextCompat.getColor(context, android.R.color.transparent)
            // Takes the spinner's square bounds so the spacer at the start is as wide as the
            // spinner at the end, keeping the text centred.
            setBounds(0, 0, progressDrawable.bounds.bottom, progressDrawable.bounds.right)
        }
    }

    /**
     * Clears all four compound drawables, not only the spinner and spacer.
     */
    private fun resetLoadingState() {
        progressDrawable.stop()
        setCompoundDrawablesRelative(null, null, null, null)
    }

    /**
     * Stops the spinner when the view leaves the window so it does not keep animating unseen.
     */
    override fun onDetachedFromWindow() {
        resetLoadingState()
        super.onDetachedFromWindow()
    }

    /**
     * Does a view state transition based on the [LoadingViewState] provided
     */
    fun setLoadingViewState(loadingViewState: LoadingViewState) {
        when (loadingViewState) {
            LoadingViewState.READY -> {
                // Reset the state and the text to default
                isEnabled = true
                text = defaultText
                // Reset the loading resources
                resetLoadingState()
            }

            LoadingViewState.LOADING -> {
                // Disable the button
                isEnabled = false
                // Show the loading text
                text = loadingText
                // Put the progress drawable and start animating
                setCompoundDrawablesRelative(spacerDrawable, null, progressDrawable, null)
                // Started only after it is placed on the button.
                progressDrawable.start()
            }

            // Like READY, but with the button disabled: the default text returns and the loading
            // drawables are cleared.
            LoadingViewState.NOT_READY -> {
                isEnabled = false
                text = defaultText
                resetLoadingState()
            }
        }
    }
}
