/*
 * Runs a feedback form: the activity gets its factory and vibration handler from the application
 * component, then obtains a FeedbackViewModel from that factory. Each edit refreshes an "n/1000"
 * counter and the send button color. Tapping send either shakes an over-long input or, when the
 * text is valid and nothing is pending, hands it to the view model. The view model's state
 * LiveData reports the outcome: an error shows a toast and allows a retry, and anything else plays
 * a success animation. The sending flag and updateProgressVisibility swap the send button for a
 * progress bar while a request is pending.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.settings.feedback

import app.access.ConfigProvider
import app.access.ViewModelFactory
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.CycleInterpolator
import android.view.animation.TranslateAnimation
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.application.HmaApplication
import app.binding.ToolbarFormBinding
import app.feedback.FeedbackViewModel
import javax.inject.Inject
import timber.log.Timber
import app.model.ErrorCode

/**
 * Activity for giving user feedback from Settings
 */
class GiveFeedbackActivity : AppCompatActivity() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var userFeedbackHandler: ConfigProvider

    lateinit var feedbackViewModel: FeedbackViewModel

    private lateinit var binding: ToolbarFormBinding

    /**
     * Blocks double submission. It is set before submitting and cleared only on error, so after a
     * success it stays true and further taps do nothing.
     */
    private var sending = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ToolbarFormBinding.inflate(layoutInflater)
        setContentView(binding.getRootLayout())
        (application as HmaApplication).hmaApplicationComponent.inject(this)
        feedbackViewModel = ViewModelProvider(this, viewModelFactory)[FeedbackViewModel::class.java]

        setupViews()
        setupListeners()
        observeSubmitResult()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            // Treats the toolbar's up arrow exactly like the back button.
            super.onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * Any touch while some view has focus hides the keyboard, including a touch on the input
     * itself; the event is then dispatched unchanged.
     */
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        if (currentFocus != null) {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
        }
        return super.dispatchTouchEvent(event)
    }

    /** Submit on click when the min number of characters are present,
     * shake the input when it exceeds the max */
    private fun validateAndSubmit() {
        // The raw length counts whitespace and the trimmed length does not. For example, "   a"
        // gives 4 and 1 and is sent, "    " gives 4 and 0 and is ignored, and "ab" is ignored
        // silently.
        val inputLength = binding.inputField.text?.length ?: 0
        val textContentLength = binding.inputField.text?.let { it.trim() }?.length ?: 0
        when {
            // Checked first so over-long text is never sent, whatever the other conditions are;
            // exactly 1000 characters still passes.
            inputLength > 1000 -> {
                shakeInvalidInput()
            }
            inputLength >= 3 && textContentLength > 0 && !sending -> {
                sending = true
                updateProgressVisibility()
                submitFeedback()
            }
        }
    }

    private fun submitFeedback() {
        // Sends the text untrimmed, so leading and trailing whitespace is included.
        feedbackViewModel.submitFeedback(binding.inputField.editableText.toString())
    }

    private fun setupListeners() {
        binding.inputField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                firstCharacterIndex: Int,
                characterCount: Int,
                afterCharacterCount: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                firstCharacterIndex: Int,
                beforeCharacterCount: Int,
                newCharacterCount: Int
            ) {
                val inputLength = s?.length ?: 0
                val textContentLength = s?.let { it.trim() }?.length ?: 0
                // Shows the raw length, so spaces count toward the limit as well.
                val description = "$inputLength/1000"
                binding.titleText.setText(description)
                // Uses the same 3-character and non-blank thresholds as validateAndSubmit, but
                // ignores the 1000 limit and the sending flag. At 1500 characters the button looks
                // active, yet tapping it only shakes the input.
                updateSendButtonColor(inputLength, textContentLength)
                setCounterColor(inputLength)
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })

        binding.actionButton.setOnClickListener {
            validateAndSubmit()
        }

        binding.secondaryButton.setOnClickListener {
            finish()
        }
    }

    /**
     * Observe submit info and, if successful, play an animation.
     */
    private fun observeSubmitResult() {
        feedbackViewModel.state.observe(this) { submitResult ->
            submitResult.let {
                if (submitResult.isError()) {
                    // Only a NETWORK error code gets the "unavailable" message; any other code, or
                    // a null error, gets the generic failure message.
                    if (submitResult.error?.errorCode == ErrorCode.NETWORK) {
                        Toast.makeText(this, getString(R.string.ma_settings_give_feedback_unavailable_message), Toast.LENGTH_SHORT).let { it.show() }
                    } else {
                        Toast.makeText(this, getString(R.string.ma_settings_give_feedback_failed_message), Toast.LENGTH_SHORT).let { it.show() }
                    }
                    Timber.tag("GiveFeedbackResult").d("ERROR: ${submitResult.error?.localizedMessage}")
                    // Clearing the flag and restoring the button lets the user retry.
                    sending = false
                    updateProgressVisibility()
                } else {
                    // Any non-error state counts as success here. The flag stays set, so the
                    // progress bar stays visible in the hidden content layout.
                    playSuccessAnimation()
                }
            }
        }
    }

    private fun setupViews() {
        binding.toolBar.let {
            it.setNavigationIcon(R.drawable.ic_arrow_back_24dp)
            setSupportActionBar(it)
            it.title = getString(R.string.ma_settings_give_feedback)
        }
        binding.statusText.text = getString(R.string.ma_settings_feedback_title)
        binding.footerText.text = getString(R.string.ma_settings_feedback_header)
        binding.titleText.text = "0/1000"
        binding.subtitleText.text = getString(R.string.ma_settings_feedback_instruction)
        binding.actionButton.text = getString(R.string.ma_give_feedback_send)
        binding.firstLabel.text = getString(R.string.ma_settings_feedback_disclaimer)
        // Inserts the brand name string into the disclaimer's format placeholder.
        binding.secondLabel.text = String.format(getString(R.string.ma_settings_feedback_disclamer2), resources.getString(R.string.ma_brand_name))
        binding.secondaryButton.text = getString(R.string.ma_common_cancel)
    }

    private fun updateProgressVisibility() {
        if (sending) {
            binding.progressBar.visibility =
                View.VISIBLE
            binding.actionButton.visibility = View.INVISIBLE
        } else {
            binding.progressBar.visibility =
                View.INVISIBLE
            binding.actionButton.visibility = View.VISIBLE
        }
    }

    private fun playSuccessAnimation() {
        val fadeOutAnim = AnimationUtils.loadAnimation(this, R.anim.fade_out)
        val fadeInAnim = AnimationUtils.loadAnimation(this, R.anim.fade_in)
        binding.contentLayout.startAnimation(fadeOutAnim)
        binding.headerLayout.startAnimation(fadeInAnim)
        // The visibilities are set at once instead of when the animations end, so the header is
        // laid out while it fades in.
        binding.contentLayout.visibility = View.GONE
        binding.headerLayout.visibility = View.VISIBLE
        val checkAnim = AnimationUtils.loadAnimation(
            this@GiveFeedbackActivity,
            R.anim.fade_in_grow
        )
        // Registered after startAnimation; this still works because the end callback fires only
        // after the fade-in finishes.
        fadeInAnim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {

            }


            override fun onAnimationEnd(animation: Animation?) {

                // Reveals the logo with its grow animation only after the header fade-in has
                // finished.
                binding.logoImage.startAnimation(checkAnim)
                binding.logoImage.visibility = View.VISIBLE
            }

            override fun onAnimationRepeat(animation: Animation?) {

            }
        })
    }

    /**
     * The color threshold matches the submit check: 1000 characters stays grey and 1001 turns red.
     */
    private fun setCounterColor(inputLength: Int) {
        if (inputLength > 1000) {
            binding.titleText.setTextColor(resources.getColor(R.color.ma_negative_red_40_color, null))
        } else {
            binding.titleText.setTextColor(resources.getColor(R.color.ma_neutral_grey_120_color, null))
        }
    }

    private fun shakeInvalidInput() {
        // Shake input and counter
        binding.inputField.apply {
            startAnimation(createShakeAnimation())
        }
        binding.titleText.apply {
            startAnimation(createShakeAnimation())
        }

        // The 200 passed here matches the 200 ms shake duration, so the vibration and the shake
        // line up.
        userFeedbackHandler.vibrate(200)
    }

    private fun createShakeAnimation(): TranslateAnimation {
        // Moves only along x, by up to 10 pixels. CycleInterpolator(7f) maps progress to a sine of
        // seven full cycles, so the view swings between -10 and +10 px about every 28.6 ms over
        // the 200 ms run, then returns to rest.
        val shake = TranslateAnimation(0f, 10f, 0f, 0f)
        shake.duration = 200
        shake.interpolator = CycleInterpolator(7f)
        return shake
    }

    fun updateSendButtonColor(inputLength: Int, textContentLength: Int) {
        if (inputLength >= 3 && textContentLength >= 1) {
            binding.actionButton.setBackgroundColor(resources.getColor(R.color.ma_blue_60_color, null))
        } else {
            binding.actionButton.setBackgroundColor(resources.getColor(R.color.ma_blue_20_color, null))
        }
    }

}
