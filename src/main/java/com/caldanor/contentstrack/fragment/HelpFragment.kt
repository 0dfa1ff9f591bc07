/*
 * Shows a bundled help page from the app's assets in a WebView, opened at an anchor taken from the
 * hosting activity's intent, and adds in-page search to the action bar. onCreateView assigns both
 * lateinit fields, so it must run before the menu callbacks and onStart read them. Typing in the
 * search view highlights matches, and the previous and next items step through them. Those two
 * items are shown only while the search view is expanded.
 */
package com.caldanor.contentstrack.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import com.caldanor.contentstrack.R
import com.caldanor.contentstrack.analytics.FirebaseAnalytics

class HelpFragment : Fragment() {
    private lateinit var webView: WebView

    private lateinit var helpContext: String

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.help, menu)

        val menuItemSearch = menu.findItem(R.id.action_search_help)
        val prevItem = menu.findItem(R.id.action_search_prev)
        val nextItem = menu.findItem(R.id.action_search_next)

        val searchView = menuItemSearch.actionView as SearchView
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Returning false leaves submit to the SearchView's default behaviour, since matches
            // are already highlighted while typing.
            override fun onQueryTextSubmit(query: String): Boolean = false

            // Each keystroke reruns the search over the whole page; let only turns the Unit result
            // into true so the change counts as handled.
            override fun onQueryTextChange(newText: String): Boolean =
                webView.findAllAsync(newText).let { true }
        })

        menuItemSearch.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
            override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                prevItem.isVisible = false
                nextItem.isVisible = false
                return true
            }

            override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                prevItem.isVisible = true
                nextItem.isVisible = true
                return true
            }
        })
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val frag: View = inflater.inflate(R.layout.fragment_help, container, false)
        setHasOptionsMenu(true)
        val helpFile: String = resources.getString(R.string.help_filename)
        val helpDir: String = resources.getString(R.string.help_dir)
        // With no extra the context is empty, so the URL ends in a bare # and the page opens at
        // its top; for example an extra of sync gives the help file name followed by #sync.
        helpContext = requireActivity().intent?.getStringExtra("help_context") ?: ""
        val url: String = String.format("%s#%s", helpFile, helpContext)
        val path =
            String.format("file:///android_asset/help/%s/%s", helpDir, url)
        webView = frag.findViewById(R.id.helpWebview) as WebView
        // Web view is in frag...
        webView.loadUrl(path)
        // Returning false lets this WebView load any link clicked in the page itself instead of
        // handing it to another app.
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean = false
        }
        webView.settings.javaScriptEnabled = true
        webView.settings.builtInZoomControls = true
        webView.settings.displayZoomControls = false

        return frag
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // findNext(true) moves forward and findNext(false) moves back through the matches of
            // the last findAllAsync, and the click is always consumed.
            R.id.action_search_next -> webView.findNext(true).let { true }
            R.id.action_search_prev -> webView.findNext(false).let { true }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so coming back to the fragment logs again; the category is empty
        // when the intent had no help context.
        FirebaseAnalytics.logNavigation(
            "PAGE_HELP",
            mapOf("Category" to helpContext)
        )
    }
}
