/*
 * Shows a tabbed pager with one page per title in the string array ad_list_type. initView copies
 * the titles into list and builds one ApplyCenterFragment per title, passing the title's index as
 * a string. The tab layout then takes its tabs and titles from the pager. The toolbar callback
 * finishes the activity.
 */
package com.example.lanct_unicom_health.ui.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import com.example.lanct_unicom_health.R
import com.example.lanct_unicom_health.ui.fragment.ApplyCenterFragment
import com.example.lib_network.ui.BaseActivity
import kotlinx.android.synthetic.main.advisory_order_activity.*

class TempActivity: BaseActivity() {
	private val list = ArrayList<String>()
	private val listFragment = ArrayList<Fragment>()
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.advisory_order_activity)
		initToolBar("我的订单", resources.getDrawable(R.mipmap.icon_left_back), "",null, "",{
			finish()
		},null)
		initView()
	}


	private fun initView() {
		val type = resources.getStringArray(R.array.ad_list_type)
		list.addAll(type)
		for (i in list.indices) {
			// Fragment i pairs with title i, so the adapter can read both lists by the same
			// position; e.g. the third title gets the fragment made with "2".
			listFragment.add(ApplyCenterFragment.newInstance(i.toString()))
		}
		view_pager.adapter = VPAdapter(supportFragmentManager,list,listFragment)
		tab_layout.setupWithViewPager(view_pager)
	}

	// The adapter holds the activity's own two lists. getCount uses the title list and getItem
	// uses the fragment list, so the two lists must stay the same length.
	class VPAdapter(val getSuFragmentManager: FragmentManager,list:ArrayList<String>,listFragment:ArrayList<Fragment>) : FragmentStatePagerAdapter(getSuFragmentManager) {
		private var mlist = list
		private var mlistFragment = listFragment
		override fun getItem(position: Int): Fragment {
			return mlistFragment[position]
		}

		override fun getCount(): Int {
			return mlist.size
		}

		override fun getPageTitle(position: Int): CharSequence? {
			return mlist[position]
		}

		// Always recreate pages when the data set changes
		override fun getItemPosition(`object`: Any): Int {
			return PagerAdapter.POSITION_NONE
		}

	}
}
