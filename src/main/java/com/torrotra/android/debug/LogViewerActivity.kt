/*
 * Displays log text in a WebView. Each onStart enables zoom at half text size, subscribes to the
 * view model's log URI event, loads every URI it delivers, then requests the logs. Subscribing
 * before the request means a URI produced by the fetch already has a listener.
 */
package com.torrotra.android.debug

import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import com.torrotra.android.R
import com.torrotra.android.base.BaseActivity
import com.torrotra.android.base.BasePresenter
import com.torrotra.android.databinding.ActivityLogViewerBinding
import com.torrotra.modules.ui.core.Event.Companion.observeEvent
import com.torrotra.modules.ui.core.binding.ActivityViewBindingProperty

class LogViewerActivity : BaseActivity<BasePresenter<*>>() {

    /**
     * The application must implement ViewModelProvider.Factory, or the cast throws.
     */
    private val logViewModel: LogViewerViewModel by viewModels { application as ViewModelProvider.Factory }
    private val activityLogViewerBinding: ActivityLogViewerBinding by ActivityViewBindingProperty(ActivityLogViewerBinding::inflate)

    override fun onInitializedCreate(savedInstanceState: Bundle?) {
        super.onInitializedCreate(savedInstanceState)
        setContentView(R.layout.activity_log_viewer)
    }

    override fun onStart() {
        super.onStart()
        // Set up the WebView
        activityLogViewerBinding.logWebview.settings.apply {
            builtInZoomControls = true
            displayZoomControls = true
            setSupportZoom(true)
            // Percentage value, so text renders at half its default size.
            textZoom = 50
            allowContentAccess = true
        }
        // Observe the URI of the log file
        logViewModel.logsTextUri.observeEvent(this@LogViewerActivity) {
            activityLogViewerBinding.logWebview.loadUrl(it.toString())
        }
        // Request the log text
        logViewModel.fetchLogsText(this, 10_000)

    }

    /**
     * Screenshots stay permitted on this screen.
     */
    override fun shouldAlwaysBlockScreenshots(): Boolean = false

    companion object

}
