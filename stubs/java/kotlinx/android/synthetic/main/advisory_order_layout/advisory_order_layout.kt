// Stands in for the Kotlin Android Extensions plugin's synthetic view accessors of layout
// advisory_order_layout (used by ApplyCenterFragment, AppointmentFragment, AuditCenterFragment, AutoShenFangFragment, ChuFangCenterFragment, ExaminePhoneNumberListFragment, WenZhenFragment): one property per id of that layout that the code uses.
package kotlinx.android.synthetic.main.advisory_order_layout

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.example.lanct_unicom_health.R
import com.example.lanct_unicom_health.widget.EmptyView
import com.scwang.smartrefresh.layout.SmartRefreshLayout

val Fragment.ev_empty: EmptyView
    get() = view!!.findViewById<EmptyView>(R.id.ev_empty)!!

val Fragment.recycle_view: RecyclerView
    get() = view!!.findViewById<RecyclerView>(R.id.recycle_view)!!

val Fragment.srl_refresh: SmartRefreshLayout
    get() = view!!.findViewById<SmartRefreshLayout>(R.id.srl_refresh)!!
