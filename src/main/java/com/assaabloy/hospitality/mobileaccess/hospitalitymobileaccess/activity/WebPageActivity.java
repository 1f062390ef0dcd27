/*
 * Shows a web page in a WebView under a toolbar title, with a progress bar while it loads and an
 * icon and text in place of the page when loading fails. createIntent stores a title resource id
 * and a URL as extras, and onCreate inflates the binding, reads both and starts the load. The
 * WebViewClient records a main-frame error in hasError and errorMessageRes, and onPageFinished
 * then swaps the page for the error views and resets the flag. LegalConsentStore is told the page
 * is open in onCreate and closed in onPause.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity;

import app.transition.TransitionActivity;
import app.binding.WebViewBinding;
import app.access.ResourceUtils;
import app.access.ToolbarHelper;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.LegalConsentStore;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.ToolBar;

public class WebPageActivity extends TransitionActivity {

    private LegalConsentStore legalConsentStore;

    private ProgressBar progressBar;

    private Resources resources;

    private WebView webView;

    /**
     * Stays empty if the activity starts without an intent.
     */
    private String title = "";

    private WebViewBinding binding;

    /**
     * Set by showErrorMessage during a load and read and cleared in onPageFinished, so it covers
     * one page load at a time.
     */
    private boolean hasError;

    /**
     * -1 means no error text has been chosen yet. Once set, it keeps the last error's resource,
     * because nothing resets it.
     */
    private int errorMessageRes = -1;

    private void fadeInWebView() {

        webView.setVisibility(View.VISIBLE);

        webView.animate().alpha(1f).setDuration(getResources().getInteger(android.R.integer.config_mediumAnimTime)).start();
    }

    public static Intent createIntent(int titleRes, String url, Context context) {

        Intent intent = new Intent(context, WebPageActivity.class);

        intent.putExtra("key_activity_title", titleRes);

        intent.putExtra("key_resource_url", url);

        return intent;
    }

    private final WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onPageFinished(WebView view, String url) {

            super.onPageFinished(view, url);

            fadeInWebView();

            setProgressBarVisibility(View.GONE);

            // hasError was set by an error callback during this load; clearing it lets the next
            // load start without an error.
            if (hasError) {

                hasError = false;

                updateVisibility(View.INVISIBLE, View.VISIBLE);

            } else {

                updateVisibility(View.VISIBLE, View.INVISIBLE);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            super.onPageStarted(view, url, favicon);

            setProgressBarVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

            showErrorMessage(description);
        }

        // Failures of subresources such as images are ignored. Main-frame failures are forwarded
        // to the older overload, so both callbacks end in showErrorMessage.
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {

            if (!request.isForMainFrame()) {

                return;
            }

            onReceivedError(view, error.getErrorCode(),
                    error.getDescription().toString(), request.getUrl().toString());

            showErrorMessage(error.getDescription().toString());
        }
    };

    private void showErrorMessage(String description) {

        hasError = true;

        // This description means no network connection and selects the offline message; every
        // other description gets the default message.
        if ("net::ERR_INTERNET_DISCONNECTED".equals(description)) {

            // string resource for the offline error
            errorMessageRes = R.string.errorNoInternet;

        } else {

            // string resource for any other loading error
            errorMessageRes = R.string.error_default;
        }
    }

    private void setProgressBarVisibility(int state) {

        if (progressBar != null) {

            progressBar.setVisibility(state);
        }
    }

    /**
     * A null URL loads nothing, so no callbacks fire and no error is shown.
     */
    void loadUrl(String url) {

        if (url != null) {

            webView.loadUrl(url);
        }
    }

    /**
     * The first argument sets the WebView's visibility and the second sets the error icon and
     * text. The text is refreshed from errorMessageRes whenever one was set, even while the error
     * views are being hidden.
     */
    protected void updateVisibility(int state, int errorVisibility) {

        Resources currentResources = ResourceUtils.getResources(this);

        webView.setVisibility(state);

        binding.icon.setVisibility(errorVisibility);

        binding.text.setVisibility(errorVisibility);

        if (errorMessageRes != -1) {

            binding.text.setText(currentResources.getString(errorMessageRes));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        binding = WebViewBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());

        progressBar = binding.progressBar;

        webView = binding.webView;

        resources = ResourceUtils.getResources(this);

        // The client is set before loadUrl, so the first page's start, finish and error callbacks
        // reach it.
        webView.setWebViewClient(webViewClient);

        legalConsentStore = new LegalConsentStore(this);

        // Marks the web page as open. onPause clears it, and nothing here sets it again on resume.
        legalConsentStore.setWebPageActivity(true);

        Intent intent = getIntent();

        if (intent != null) {

            // falls back to the default title string resource
            title = resources.getString(
                    intent.getIntExtra("key_activity_title", R.string.empty));
        }

        ToolBar toolBar = binding.toolBar;

        toolBar.setTitle(title);

        ToolbarHelper.setupToolbar(this, toolBar, true);

        // Without a URL extra, nothing loads and only the toolbar is shown.
        if (intent != null && intent.hasExtra("key_resource_url")) {

            loadUrl(intent.getStringExtra("key_resource_url"));
        }
    }

    @Override
    protected void onPause() {

        super.onPause();

        legalConsentStore.setWebPageActivity(false);
    }
}
