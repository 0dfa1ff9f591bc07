/*
 * Lists jobs for the reports screen and opens the report list of a tapped row. Every load goes
 * through requestJobs, which turns on the refresh spinner and broadcasts either the recent-jobs or
 * the filtered-jobs request, depending on the current search term. The host passes the answer to
 * loadGetRecentJobsResult, which fills the adapter and switches between the list and the error
 * card. The search term is the only state that decides which request is sent, and it survives
 * recreation through the saved instance state. The adapter lives as long as the fragment, while
 * the binding lives only between onCreateView and onDestroyView.
 */
package com.caldanor.contentstrack.reports

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.caldanor.contentstrack.R
import com.caldanor.contentstrack.controls.DividerItemDecoration
import com.caldanor.contentstrack.databinding.FragmentReportsBinding
import com.caldanor.contentstrack.databinding.ReportsJobListItemBinding
import com.caldanor.contentstrack.main.MainHeadlessFragment
import com.caldanor.contentstrack.model.web_api.reports.JobListItem
import com.caldanor.contentstrack.networking.NetworkResponse

/**
 * Main screen "Reports": lists the recently modified jobs (or the jobs matching a search) and opens
 * the report list of the job that is tapped. The jobs are requested from the main headless
 * fragment by local broadcast; the answer comes back through [loadGetRecentJobsResult].
 */
class ReportsFragment : Fragment() {

    /**
     * Null outside the view's lifetime. Every use checks it, so results that arrive without a view
     * only reach the adapter.
     */
    private var _binding: FragmentReportsBinding? = null
    /**
     * Created once with the fragment and attached again to each new RecyclerView.
     */
    private val _adapter = JobsAdapter()

    /**
     * The search term of the current list; null or blank means the recent jobs are shown.
     */
    private var _searchTerm: String? = null

    /**
     * When the fragment has no context, nothing is sent and the spinner is left as it is. Only
     * loadGetRecentJobsResult clears the spinner.
     */
    private fun requestJobs() {
        val context = context ?: return
        _binding?.reportsRefreshLayout?.isRefreshing = true

        val searchTerm = _searchTerm
        // A blank term such as "  " counts as no search, so the recent jobs are requested.
        val intent = if (searchTerm.isNullOrBlank()) {
            Intent(MainHeadlessFragment.ReportsGetRecentJobsRequest)
        } else {
            Intent(MainHeadlessFragment.ReportsGetFilteredJobsRequest)
                .putExtra("reports_search_term", searchTerm)
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }

    /**
     * The list is hidden whenever the card is shown. A null detailsId hides the details line, as
     * in the "no results" case.
     */
    private fun showError(titleId: Int, detailsId: Int?) {
        val binding = _binding ?: return
        with(binding.reportsErrorLayout) {
            errorCardTitle.setText(titleId)
            if (detailsId != null) {
                errorCardDetails.setText(detailsId)
                errorCardDetails.visibility = View.VISIBLE
            } else {
                errorCardDetails.visibility = View.GONE
            }
            root.visibility = View.VISIBLE
        }
        binding.reportsRecyclerView.visibility = View.GONE
    }

    private fun hideError() {
        val binding = _binding ?: return
        binding.reportsErrorLayout.root.visibility = View.GONE
        binding.reportsRecyclerView.visibility = View.VISIBLE
    }

    private fun openReportList(job: JobListItem) {
        // The report list activity receives the job's Id under "JobGuid".
        val intent = Intent(requireContext(), ReportListActivity::class.java)
        intent.putExtra("JobGuid", job.Id)
        startActivity(intent)
    }

    /**
     * Result of the recent or filtered jobs request. A success with no jobs shows the "no results"
     * card; an error shows the error card with a retry action.
     */
    fun loadGetRecentJobsResult(response: NetworkResponse<Array<JobListItem>>) {
        // Cleared first for every kind of response, including the ones the when below ignores.
        _binding?.reportsRefreshLayout?.isRefreshing = false

        when (response) {
            is NetworkResponse.Success -> {
                // Null content is treated as an empty result and shows the "no results" card.
                val jobs = response.content ?: emptyArray()
                _adapter.setJobs(jobs)
                if (jobs.isEmpty()) {
                    showError(R.string.no_results, null)
                } else {
                    hideError()
                }
            }
            is NetworkResponse.Error -> {
                // Rows from an earlier load are dropped along with showing the card.
                _adapter.setJobs(emptyArray())
                showError(R.string.an_error_has_occurred, response.stringId)
            }
            else -> {}
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read here, before onCreateOptionsMenu runs, so the menu can reopen the search.
        _searchTerm = savedInstanceState?.getString(SEARCH_TERM_KEY)
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        val searchView = SearchView(requireContext())
        // The item id is generated, since the item is driven only by its action view and
        // listeners.
        val searchItem = menu.add(Menu.NONE, View.generateViewId(), Menu.NONE, android.R.string.search_go)
        searchItem.setIcon(android.R.drawable.ic_menu_search)
        searchItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM or MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW)
        searchItem.actionView = searchView

        // A restored search is shown expanded with its term.
        val searchTerm = _searchTerm
        if (!searchTerm.isNullOrBlank()) {
            searchItem.expandActionView()
            searchView.setQuery(searchTerm, false)
        }

        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                // Only a submit starts a search. The query replaces the term even when it is
                // unchanged, and clearFocus takes focus off the query field.
                _searchTerm = query
                requestJobs()
                searchView.clearFocus()
                return true
            }

            // Returning false leaves typing to SearchView's default handling, so no request is
            // sent per keystroke.
            override fun onQueryTextChange(newText: String?): Boolean = false
        })

        searchItem.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
            override fun onMenuItemActionExpand(item: MenuItem): Boolean = true

            // Closing the search goes back to the recent jobs.
            override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                // Only an active search triggers a reload, so closing an empty search sends no
                // extra recent-jobs request. Returning true lets the view collapse.
                if (!_searchTerm.isNullOrBlank()) {
                    _searchTerm = null
                    requestJobs()
                }
                return true
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentReportsBinding.inflate(inflater, container, false)
        _binding = binding

        with(binding.reportsRecyclerView) {
            setHasFixedSize(true)
            itemAnimator = DefaultItemAnimator()
            addItemDecoration(DividerItemDecoration(context))
            layoutManager = LinearLayoutManager(context)
            adapter = _adapter
        }
        // Pull-to-refresh and the retry button both repeat the request for the current search
        // term.
        binding.reportsRefreshLayout.setOnRefreshListener { requestJobs() }
        binding.reportsErrorLayout.errorCardRetry.setOnClickListener { requestJobs() }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs for every new view, so the list is reloaded each time the view is recreated.
        hideError()
        requestJobs()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(SEARCH_TERM_KEY, _searchTerm)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding keeps later callbacks from touching views of a destroyed layout.
        _binding = null
    }

    /**
     * Inner so that row clicks can call the fragment's openReportList.
     */
    private inner class JobsAdapter : RecyclerView.Adapter<JobsAdapter.ViewHolder>() {
        private var _jobs: Array<JobListItem> = emptyArray()

        inner class ViewHolder(val binding: ReportsJobListItemBinding) : RecyclerView.ViewHolder(binding.root)

        fun setJobs(jobs: Array<JobListItem>) {
            _jobs = jobs
            // The whole array is replaced and every row is rebound.
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = _jobs.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder(ReportsJobListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val job = _jobs[position]
            holder.binding.reportsJobName.text = job.Name
            holder.binding.reportsJobCustomerName.text = job.CustomerName
            holder.binding.reportsJobClaimNumber.text = job.ClaimNumber
            // The listener captures the job bound at this position.
            holder.binding.root.setOnClickListener { openReportList(job) }
        }
    }

    companion object {
        private const val SEARCH_TERM_KEY = "reports_search_term"
    }
}
