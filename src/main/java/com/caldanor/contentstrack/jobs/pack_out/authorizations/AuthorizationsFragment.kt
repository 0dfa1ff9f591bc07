/*
 * Shows one task's authorizations using two background jobs on a single-thread executor.
 * loadAuthorizations reads the signed authorizations, the unsigned templates and the customer
 * name. It hands them to showEntries on the main thread, which fills the spinner and shows the
 * first entry through showEntry. Signing runs startSignature, then onActivityResult, then
 * saveSignedAuthorization, which writes the html, inserts the row and queues a new load on the
 * same executor. Since that executor runs one job at a time in order, the load sees the new row,
 * and _signingTemplate links the two halves of signing across recreation.
 */
package com.caldanor.contentstrack.jobs.pack_out.authorizations

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.fragment.app.Fragment
import com.caldanor.contentstrack.R
import com.caldanor.contentstrack.activity.SignatureActivity
import com.caldanor.contentstrack.database.repository.converter.AuthorizationTemplateConverter
import com.caldanor.contentstrack.database.repository.repository_factory.AuthorizationTemplateRepositoryFactory
import com.caldanor.contentstrack.database.repository.repository_factory.TaskDatabaseDAOFactory
import com.caldanor.contentstrack.databinding.FragmentAuthorizationsBinding
import com.caldanor.contentstrack.model.Authorization
import com.caldanor.contentstrack.model.AuthorizationBase
import com.caldanor.contentstrack.model.AuthorizationTemplate
import com.caldanor.contentstrack.util.DateUtil
import com.caldanor.contentstrack.util.FilePathUtil
import java.io.File
import java.util.concurrent.Executors

/**
 * Shows the task's signed authorizations and the templates synced from the server that the task
 * has not signed yet: a spinner picks one and the web view shows its html file (a signed one from
 * the task directory, a template from the template directory). Sign opens SignatureActivity for
 * the chosen template; the signed copy is written to the task directory as "<serverId>.html" and
 * stored as a task attachment of type Authorization, which the pack-out upload sends. When there
 * is nothing to show only the empty text is shown.
 */
class AuthorizationsFragment : Fragment() {

    /**
     * Null between onDestroyView and the next onCreateView; every UI update checks it, so results
     * arriving late are dropped.
     */
    private var _binding: FragmentAuthorizationsBinding? = null
    /**
     * Same list and order as the spinner adapter, so a spinner position indexes it directly.
     */
    private var _entries: List<AuthorizationBase> = emptyList()
    private var _selected: AuthorizationBase? = null
    /**
     * Set from the task entity's name by loadAuthorizations and passed to SignatureActivity; null
     * until the first load finishes.
     */
    private var _customerName: String? = null
    private var _signingTemplate: AuthorizationBase? = null
    /**
     * One thread for every load and save, so they run strictly in the order they were queued.
     */
    private val _executor = Executors.newSingleThreadExecutor()

    /**
     * -1 when the argument is missing.
     */
    private val taskId: Long
        get() = requireArguments().getLong("TaskIdKey", -1)

    /**
     * A getter, so every access reads the arguments again; without the parcelable argument a new
     * FilePathUtil is made for taskId.
     */
    private val filePathUtil: FilePathUtil
        get() = requireArguments().getParcelable("FilePathUtilIntentKey")
            ?: FilePathUtil(requireContext()).apply { setTaskID(taskId) }

    private fun showEntry(entry: AuthorizationBase) {
        val binding = _binding ?: return
        _selected = entry
        // _selected is already set when an entry has no server id, but then nothing is loaded and
        // the sign item keeps its previous visibility.
        val serverId = entry.serverId ?: return
        val file = if (entry is Authorization) File(filePathUtil.getTaskAttachmentFilePath("$serverId.html"))
        else File(filePathUtil.getTemplateFilePath(serverId))
        binding.webView.loadUrl(Uri.fromFile(file).toString())
        // Only unsigned templates can be signed; selecting a signed authorization hides the item.
        binding.authToolbar.menu.findItem(R.id.action_sign)?.isVisible = entry is AuthorizationTemplate
    }

    private fun showEntries(entries: List<AuthorizationBase>) {
        val binding = _binding ?: return
        _entries = entries
        val hasEntries = entries.isNotEmpty()
        binding.noAuthorizationsTextView.visibility = if (hasEntries) View.GONE else View.VISIBLE
        binding.authSpinner.visibility = if (hasEntries) View.VISIBLE else View.GONE
        binding.webView.visibility = if (hasEntries) View.VISIBLE else View.GONE
        // Hidden until showEntry shows a template; with an empty list showEntry is never called,
        // so it stays hidden.
        binding.authToolbar.menu.findItem(R.id.action_sign)?.isVisible = false

        // AuthorizationBase.toString gives the name the spinner shows.
        binding.authSpinner.adapter = ArrayAdapter(
            requireContext(),
            android.R.layout.simple_spinner_item,
            entries
        ).apply { setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item) }
        // The first entry is shown here directly; later choices arrive through the spinner
        // listener set in onCreateView.
        entries.firstOrNull()?.let { showEntry(it) }
    }

    private fun loadAuthorizations() {
        // Context and task id are read on the main thread before the job, because requireContext
        // and requireArguments throw once the fragment is detached.
        val applicationContext = requireContext().applicationContext
        val taskId = taskId
        _executor.execute {
            val authorizations = TaskDatabaseDAOFactory.createAuthorizationRepositoryInstance(applicationContext)
                .getAuthorizations(taskId)
            // Example: signed authorizations with server ids {A} and templates {A, B} give the
            // list [signed A, template B]; signed entries always come first.
            val signedIds = authorizations.map { it.serverId }.toSet()
            val converter = AuthorizationTemplateConverter()
            val templates = AuthorizationTemplateRepositoryFactory()
                .createRepositoryInstance(applicationContext)
                .getAuthorizationTemplates()
                .filter { it.serverId !in signedIds }
                .mapNotNull { converter.convertToTransferObject(it) }
            val customerName = TaskDatabaseDAOFactory.createTaskRepositoryInstance(applicationContext)
                .getEntity(taskId)?.name
            // activity is null once the fragment is detached, and then the loaded data is dropped.
            activity?.runOnUiThread {
                _customerName = customerName
                showEntries(authorizations + templates)
            }
        }
    }

    private fun startSignature() {
        // Does nothing unless a template is selected; the template is remembered because the
        // result arrives later in onActivityResult, possibly in a recreated fragment.
        val template = _selected as? AuthorizationTemplate ?: return
        _signingTemplate = template
        startActivityForResult(
            Intent(requireContext(), SignatureActivity::class.java)
                .putExtra(SignatureActivity.CUSTOMER_NAME, _customerName),
            SIGNATURE_REQUEST_CODE
        )
    }

    /**
     * The signed copy is the template with the customer's name, the date and the signature image
     * (the Base64 PNG as a data URI) added at the end of its body.
     */
    private fun saveSignedAuthorization(template: AuthorizationBase, customerName: String, base64Image: String) {
        val applicationContext = requireContext().applicationContext
        val filePathUtil = filePathUtil
        val taskId = taskId
        val serverId = template.serverId ?: return
        val date = DateUtil.getOffsetUtcNow()
        // The customer name is html-encoded so characters such as < show as text; the date and the
        // image data are inserted as given.
        val signature = "<p>" + getString(R.string.authorization_signed_by, TextUtils.htmlEncode(customerName), date) +
                "</p><img src=\"data:image/png;base64," + base64Image + "\"/>"
        _executor.execute {
            val html = File(filePathUtil.getTemplateFilePath(serverId)).readText()
            // Example: "<html><body>Text</body></html>" becomes "<html><body>Text<p>…</p><img
            // …/></body></html>". The last closing body tag matches, in any letter case, and
            // without one the signature is appended at the end.
            val end = html.lastIndexOf("</body>", ignoreCase = true)
            val signed = if (end == -1) html + signature else html.substring(0, end) + signature + html.substring(end)
            // Creates the task directory if needed; an existing file with the same name is
            // overwritten.
            File(filePathUtil.getTaskDirectory()).mkdirs()
            File(filePathUtil.getTaskAttachmentFilePath("$serverId.html")).writeText(signed)

            // The row is inserted only after the file write returns; if reading the template or
            // writing throws, the job ends with no row and no reload.
            TaskDatabaseDAOFactory.createAuthorizationRepositoryInstance(applicationContext).insert(
                Authorization().apply {
                    this.taskId = taskId
                    this.name = template.name
                    this.serverId = serverId
                    this.date = date
                }
            )
            // Reloads so the template leaves the list and the signed copy appears, but only while
            // the view exists.
            activity?.runOnUiThread { if (_binding != null) loadAuthorizations() }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val template = _signingTemplate
        // All four conditions must hold; a cancelled signature leaves _signingTemplate set until
        // the next startSignature replaces it.
        if (requestCode == SIGNATURE_REQUEST_CODE && resultCode == SignatureActivity.SavedImage && data != null && template != null) {
            // Cleared before saving, so a second delivery of the same result saves nothing.
            _signingTemplate = null
            saveSignedAuthorization(
                template,
                data.getStringExtra(SignatureActivity.CUSTOMER_NAME) ?: "",
                data.getStringExtra(SignatureActivity.Base64ImageKey) ?: ""
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores the template being signed when the fragment was recreated while
        // SignatureActivity was open.
        _signingTemplate = savedInstanceState?.getParcelable(SIGNING_TEMPLATE_KEY)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(SIGNING_TEMPLATE_KEY, _signingTemplate)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentAuthorizationsBinding.inflate(inflater, container, false)
        _binding = binding
        binding.authToolbar.setTitle(R.string.authorizations)
        binding.authToolbar.inflateMenu(R.menu.authorizations)
        binding.authToolbar.setOnMenuItemClickListener { item ->
            if (item.itemId == R.id.action_sign) {
                startSignature()
                true
            } else false
        }
        binding.noAuthorizationsTextView.setText(R.string.no_authorizations)
        binding.authSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                _entries.getOrNull(position)?.let { showEntry(it) }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs every time the view is created, so returning to the fragment reloads the list.
        loadAuthorizations()
    }

    override fun onDestroyView() {
        // With the binding null, pending background jobs find no view and skip their UI work.
        _binding = null
        super.onDestroyView()
    }

    private companion object {
        const val SIGNATURE_REQUEST_CODE = 0x51
        const val SIGNING_TEMPLATE_KEY = "SigningTemplate"
    }
}
