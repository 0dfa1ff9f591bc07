package com.caldanor.contentstrack.jobs.pack_out.authorizations

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.fragment.app.Fragment
import com.caldanor.contentstrack.R
import com.caldanor.contentstrack.database.entities.AuthorizationTemplateEntity
import com.caldanor.contentstrack.database.repository.repository_factory.AuthorizationTemplateRepositoryFactory
import com.caldanor.contentstrack.databinding.FragmentAuthorizationsBinding
import com.caldanor.contentstrack.util.FilePathUtil
import java.io.File
import java.util.concurrent.Executors

/**
 * Shows the authorization templates synced from the server: a spinner picks the template and the
 * web view shows its html file from the template directory. When there are no templates only the
 * empty text is shown.
 */
class AuthorizationsFragment : Fragment() {

    private var _binding: FragmentAuthorizationsBinding? = null
    private var _templates: List<AuthorizationTemplateEntity> = emptyList()

    private fun showTemplate(template: AuthorizationTemplateEntity) {
        val binding = _binding ?: return
        val serverId = template.serverId ?: return
        val templateFile = File(FilePathUtil(requireContext()).getTemplateFilePath(serverId))
        binding.webView.loadUrl(Uri.fromFile(templateFile).toString())
    }

    private fun showTemplates(templates: List<AuthorizationTemplateEntity>) {
        val binding = _binding ?: return
        _templates = templates
        val hasTemplates = templates.isNotEmpty()
        binding.noAuthorizationsTextView.visibility = if (hasTemplates) View.GONE else View.VISIBLE
        binding.authSpinner.visibility = if (hasTemplates) View.VISIBLE else View.GONE
        binding.webView.visibility = if (hasTemplates) View.VISIBLE else View.GONE

        binding.authSpinner.adapter = ArrayAdapter(
            requireContext(),
            android.R.layout.simple_spinner_item,
            templates.map { it.name ?: "" }
        ).apply { setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item) }
    }

    private fun loadTemplates() {
        val applicationContext = requireContext().applicationContext
        Executors.newSingleThreadExecutor().execute {
            val templates = AuthorizationTemplateRepositoryFactory()
                .createRepositoryInstance(applicationContext)
                .getAuthorizationTemplates()
            activity?.runOnUiThread { showTemplates(templates) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentAuthorizationsBinding.inflate(inflater, container, false)
        _binding = binding
        binding.authToolbar.setTitle(R.string.authorizations)
        binding.authSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                _templates.getOrNull(position)?.let { showTemplate(it) }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadTemplates()
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }
}
