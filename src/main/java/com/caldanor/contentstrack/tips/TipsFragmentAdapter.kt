/*
 * Supplies ViewPager2 with one TipFragment per tip in the given list, passing that tip as a
 * parcelable argument under TipFragment.TIP_DATA_KEY.
 */
package com.caldanor.contentstrack.tips

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class TipsFragmentAdapter(activity: FragmentActivity, private val tips: List<Tip>) :
    FragmentStateAdapter(activity) {

    override fun getItemCount(): Int {
        return tips.size
    }

    override fun createFragment(position: Int): Fragment {
        val fragment = TipFragment()

        fragment.arguments = Bundle().apply {
            // getOrNull stores null for a position outside the list, which TipFragment treats as
            // having no tip.
            putParcelable(TipFragment.TIP_DATA_KEY, tips.getOrNull(position))
        }

        return fragment
    }
}
