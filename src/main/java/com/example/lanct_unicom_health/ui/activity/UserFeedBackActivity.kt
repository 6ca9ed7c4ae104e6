/*
 * Shows a feedback screen. Any setContentView call loads user_feedback_activty and a toolbar whose
 * first callback finishes the activity.
 */
package com.example.lanct_unicom_health.ui.activity

import com.example.lanct_unicom_health.R
import com.example.lib_network.ui.BaseActivity

class UserFeedBackActivity: BaseActivity() {
	override fun setContentView(layoutResID: Int) {
		super.setContentView(layoutResID)
		super.setContentView(R.layout.user_feedback_activty)
		initToolBar("用户反馈", resources.getDrawable(R.mipmap.icon_left_back), "",null, "",{
			finish()
		},{

		})
	}
}
