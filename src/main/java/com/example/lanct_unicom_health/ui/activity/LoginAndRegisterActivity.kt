/*
 * Hosts two login fragments under a two-tab SegmentTabLayout and clears any earlier session when
 * it opens. onCreate logs out, posts closed_main, resets SP_LOGIN_AGREE and puts the first
 * fragment into the container. Later tab picks go through switchFragment, which adds the other
 * fragment on first use and then only shows or hides; each pick also writes the matching type to
 * SP_LOGIN_TYPE. The setOne and setTwo methods pass flags from outside down to the matching
 * fragment.
 */
package com.example.lanct_unicom_health.ui.activity

import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.example.lanct_unicom_health.R
import com.example.lanct_unicom_health.ui.fragment.DrugManagerLoginFragment
import com.example.lanct_unicom_health.ui.fragment.HospitalManagerLoginFragment
import com.example.lanct_unicom_health.util.LogoutUtils
import com.example.lanct_unicom_health.widget.OnTabSelectListener
import com.example.lanct_unicom_health.widget.SegmentTabLayout
import com.example.lib_network.ui.ServiceBaseActivity
import com.example.lib_network.util.SPUtils
import com.gyf.immersionbar.ImmersionBar

class LoginAndRegisterActivity : ServiceBaseActivity() {
    /**
     * Starts at 0 to match the fragment added in onCreate, so selecting tab 0 at start leaves the
     * transaction untouched.
     */
    private var mCurrentFragIndex = 0
    private val mTitles = arrayOf("药店管理", "药事管理")
    private val drugManagerLoginFragment = DrugManagerLoginFragment()
    private val hospitalManagerLoginFragment = HospitalManagerLoginFragment()
    private var mFrag:Array<Fragment> ?=null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.login_activity)
        ImmersionBar.with(this).init()

        LogoutUtils.logout()
        rxManager.post("closed_main","closed_main")
        SPUtils.put("SP_LOGIN_AGREE",false)

        // onCreate uses commit, while switchFragment uses commitAllowingStateLoss, because tab
        // switches can come in after the state has been saved.
        val transaction = supportFragmentManager.beginTransaction()
        // Fragments restored into the container are removed so only the fresh ones are shown.
        for (restored in supportFragmentManager.fragments) {
            if (restored.id == R.id.main_fl_content) {
                transaction.remove(restored)
            }
        }
        mFrag = getFragments()
        transaction.add(R.id.main_fl_content, mFrag!![0])
        transaction.commit()

        findViewById<SegmentTabLayout>(R.id.tl_3).setTabData(mTitles)
        findViewById<SegmentTabLayout>(R.id.tl_3).setOnTabSelectListener(object : OnTabSelectListener{
            override fun onTabSelect(position: Int) {
                switchFragment(position,null)
                // The SP_LOGIN_TYPE write happens even when switchFragment returns early, so
                // reselecting the current index still records its type.
                if (position==0){
                    SPUtils.put("SP_LOGIN_TYPE","DRUGSTORE_MANAGER")
                }else{
                    SPUtils.put("SP_LOGIN_TYPE","HOSPITAL_MANAGER")
                }
            }

            override fun onTabReselect(position: Int) {

            }

        })
        findViewById<SegmentTabLayout>(R.id.tl_3).setCurrentTab(0)
    }

    private fun getFragments(): Array<Fragment> {
        return arrayOf(drugManagerLoginFragment,hospitalManagerLoginFragment)
    }
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A new intent to an existing instance logs out again, so the session is cleared however
        // this screen is reached.
        LogoutUtils.logout()
    }
    /**
     * extras is not read. Switching from 0 to 1 adds fragment 1 if it was never added and shows
     * it, then hides fragment 0, so each fragment keeps its state.
     */
    fun switchFragment(index: Int, extras: Map<String, Any>?) {
        if (mCurrentFragIndex === index) {
            return
        }
        val transaction = supportFragmentManager.beginTransaction()
        var i = 0
        val length: Int = mFrag!!.size
        while (i < length) {
            val fragment: Fragment? = mFrag!![i]
            if (i === index) {
                // 如果Fragment还没有Added
                if (!fragment!!.isAdded) {
                    transaction.add(R.id.main_fl_content, fragment)
                }
                transaction.show(fragment)
            } else if (fragment!!.isAdded) {
                transaction.hide(fragment)
            }
            i++
        }
        mCurrentFragIndex = index
        transaction.commitAllowingStateLoss()
    }

    /**
     * These four methods forward the flag to the drugstore fragment (index 0) or the hospital
     * fragment (index 1) through its set or set2 method.
     */
    fun setOneFragment(isRemember: Boolean){
        drugManagerLoginFragment.set(isRemember)
    }
    fun setTwoFragment(isRemember: Boolean){
        hospitalManagerLoginFragment.set(isRemember)
    }
    fun setOneFragment2(isAgree: Boolean){
        drugManagerLoginFragment.set2(isAgree)
    }
    fun setTwoFragment2(isAgree: Boolean){
        hospitalManagerLoginFragment.set2(isAgree)
    }
}
