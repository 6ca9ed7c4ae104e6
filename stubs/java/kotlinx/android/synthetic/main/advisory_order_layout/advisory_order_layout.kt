// Stands in for the Kotlin Android Extensions plugin's synthetic view accessors of layout
// advisory_order_layout (used by ApplyCenterFragment, AppointmentFragment, AuditCenterFragment, AutoShenFangFragment, ChuFangCenterFragment, ExaminePhoneNumberListFragment, WenZhenFragment): one property per id of that layout that the code uses.
// As with the plug-in, a fragment whose view is gone gives null, which the callers check for.
package kotlinx.android.synthetic.main.advisory_order_layout

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.example.lanct_unicom_health.R
import com.example.lanct_unicom_health.widget.EmptyView
import com.scwang.smartrefresh.layout.SmartRefreshLayout

@Suppress("UNCHECKED_CAST")
private fun <T> Fragment.viewOrNull(id: Int): T = view?.findViewById<View>(id) as T

val Fragment.ev_empty: EmptyView
    get() = viewOrNull(R.id.ev_empty)

val Fragment.recycle_view: RecyclerView
    get() = viewOrNull(R.id.recycle_view)

val Fragment.srl_refresh: SmartRefreshLayout
    get() = viewOrNull(R.id.srl_refresh)
