/*
 * Shows the details of one pack-back task. newInstance stores the task id in the arguments, and
 * onResume reads it back to ask the view model to load that task. The data-bound layout and its
 * nested info stack both bind to the same view model, while the image count and primary image URL
 * are observed here by hand. Taps on the address, phone, alternate phone and email rows pass the
 * text currently shown to AppUtil, which opens an outside app only when its matching check passes.
 * A tap on the image opens the task's image activity.
 */
package com.caldanor.contentstrack.jobs.pack_back.info

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.caldanor.contentstrack.R
import com.caldanor.contentstrack.analytics.FirebaseAnalytics
import com.caldanor.contentstrack.databinding.PackBackJobInfoViewBinding
import com.caldanor.contentstrack.extensions.loadImage
import com.caldanor.contentstrack.job_info.PackBackJobInfoViewModel
import com.caldanor.contentstrack.util.AppUtil

class PackBackJobInfoFragment : Fragment() {

    private lateinit var binding: PackBackJobInfoViewBinding
    /**
     * Scoped to this fragment, so the same instance and its loaded data are reused across
     * configuration changes.
     */
    private val viewModel: PackBackJobInfoViewModel by lazy {
        ViewModelProvider(this).get(PackBackJobInfoViewModel::class.java)
    }

    /**
     * A null or blank address does nothing, and the map app starts only if canMapAddress accepts
     * the address, so an address no app can handle is silently ignored.
     */
    private fun onAddressTapped(address: String?) {
        address?.let { addr ->
            if (addr.isNotBlank()) {
                val ctx = requireContext()
                val packMgr = ctx.packageManager
                if (AppUtil.canMapAddress(packMgr, addr)) {
                    AppUtil.startMapApp(ctx, addr)
                }
            }
        }
    }

    /**
     * Uses the same guards as addresses; the address is wrapped in a one-element array because the
     * AppUtil email calls take a recipient list.
     */
    private fun onEmailTapped(email: String?) {
        email?.let { addr ->
            if (addr.isNotBlank()) {
                val ctx = requireContext()
                val packMgr = ctx.packageManager
                val recipient = arrayOf(addr)
                if (AppUtil.canEmail(packMgr, recipient))
                    AppUtil.startEmailApp(requireContext(), recipient)
            }
        }
    }

    private fun onImageTapped() {
        // Both extras are read from the view model when the tap happens, not when the fragment is
        // created.
        startActivity(Intent(this.activity, PackBackTaskImagesActivity::class.java).apply {
            putExtra("pack_back_id", viewModel.id.value)
            putExtra("pack_back_guid", viewModel.task.value?.taskId)
        })
    }

    /**
     * Shared by the main and alternate phone rows.
     */
    private fun onPhoneNumberTapped(phone: String?) {
        phone?.let { ph ->
            if (ph.isNotBlank()) {
                val ctx = requireContext()
                val packMgr = ctx.packageManager
                if (AppUtil.canPhone(packMgr, ph)) {
                    AppUtil.startPhoneApp(ctx, ph)
                }
            }
        }
    }

    /**
     * A count of 1 uses one_image, 2 or more uses x_images, and 0 or below uses no_images; the
     * count is passed as a format argument in every case.
     */
    private fun setImageCount(count: Int) {
        binding.jobInfoNumImages.text = if (count == 1) {
            requireContext().getString(R.string.one_image, count)
        } else if (count > 1) {
            requireContext().getString(R.string.x_images, count)
        } else {
            requireContext().getString(R.string.no_images, count)
        }
    }

    private fun setImageTapEnabled(count: Int) {
        // Disabling the holder at zero images keeps onImageTapped from opening the image screen
        // when there is nothing to show.
        binding.imageHolder.isEnabled = (count > 0)
    }

    private fun setPrimaryImage(url: String?) {
        binding.jobDisplayImage.loadImage(url)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {

        // attachToRoot is false because the fragment manager adds the returned root itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.pack_back_job_info_view, container, false)

        binding.viewModel = viewModel
        // The view lifecycle is used so bound LiveData stops updating once the view is destroyed,
        // even if the fragment lives on.
        binding.lifecycleOwner = viewLifecycleOwner

        // The nested included binding needs its own view model and owner, or its expressions never
        // update.
        binding.packBackJobInfoStack.viewModel = viewModel
        binding.packBackJobInfoStack.lifecycleOwner = viewLifecycleOwner


        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Reloading on each resume refreshes the data after returning from another screen.
        // requireArguments throws if the fragment was not built through newInstance.
        viewModel.loadPackBackTask(requireArguments().getLong(PACK_BACK_TASK_ID_KEY))
    }

    override fun onStart() {
        super.onStart()
        FirebaseAnalytics.logNavigation(PAGE_PACK_BACK_JOB_INFO)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Listeners are set here because binding is assigned in onCreateView, which runs first.
        binding.imageHolder.setOnClickListener {  onImageTapped() }
        binding.packBackJobInfoStack.jobInfoAddressRow.setOnClickListener {
            onAddressTapped(binding.packBackJobInfoStack.jobInfoAddress.text.toString())
        }
        binding.packBackJobInfoStack.jobInfoAltPhoneRow.setOnClickListener {
            onPhoneNumberTapped(binding.packBackJobInfoStack.jobInfoAltPhone.text.toString())
        }
        binding.packBackJobInfoStack.jobInfoPhoneRow.setOnClickListener {
            onPhoneNumberTapped(binding.packBackJobInfoStack.jobInfoPhone.text.toString())
        }
        binding.packBackJobInfoStack.jobInfoEmailRow.setOnClickListener {
            onEmailTapped(binding.packBackJobInfoStack.jobInfoEmail.text.toString())
        }

        viewModel.primaryImageUrl.observe(viewLifecycleOwner, { setPrimaryImage(it) })
        // One observer drives both the label and tap enablement, so they always reflect the same
        // count.
        viewModel.numberOfImages.observe(viewLifecycleOwner, { setImageCount(it); setImageTapEnabled(it) })
    }

    companion object {
        private const val PAGE_PACK_BACK_JOB_INFO = "Pack Back Job Info"

        private const val PACK_BACK_TASK_ID_KEY = "PACK_BACK_TASK_ID_KEY"

        @JvmStatic
        fun newInstance(packBackId: Long) = PackBackJobInfoFragment().apply {
            arguments = Bundle().apply {
                putLong(PACK_BACK_TASK_ID_KEY, packBackId)
            }
        }
    }
}
