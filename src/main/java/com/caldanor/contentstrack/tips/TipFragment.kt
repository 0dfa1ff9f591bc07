/*
 * Shows one tip: its title, its description and a looping video played from the app's own raw
 * resources. The tip arrives as a parcelable argument that is read when the fragment attaches. It
 * is therefore already set when onViewCreated fills the views and when onResume starts playback.
 */
package com.caldanor.contentstrack.tips

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.caldanor.contentstrack.databinding.FragmentTipBinding

class TipFragment : Fragment() {

    private lateinit var binding: FragmentTipBinding
    private var tip: Tip? = null

    private fun setupTipsView() {
        tip?.let {
            binding.tipTitle.setText(it.titleId)
        }

        tip?.let {
            binding.tipDescription.setText(it.descriptionId)
        }

        tip?.let { currentTip ->
            val uri =
                Uri.parse("android.resource://" + requireContext().packageName + "/" + currentTip.resourceId)
            binding.tipVideoView.setVideoURI(uri)
            // Looping can only be set on the player once it is prepared; after that the clip
            // repeats for as long as the page is shown.
            binding.tipVideoView.setOnPreparedListener { it?.isLooping = true }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        tip = requireArguments().getParcelable(TIP_DATA_KEY)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = FragmentTipBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()

        // Without a tip no video URI was set, so playback is not started.
        if (tip != null) {
            binding.tipVideoView.start()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupTipsView()
    }

    companion object {

        /**
         * The TipFragment's data key used for saving and passing
         * the assigned [Tip] to the fragment.
         */
        const val TIP_DATA_KEY = "TIP_DATA_KEY"
    }
}
