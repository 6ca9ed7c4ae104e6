/*
 * Chat screen for a one-to-one consultation that lays an order-status banner and a bottom bar over
 * the shared message fragment. start() puts the contact in the intent, in the static doctorAccId
 * and in shared preferences, then launches the screen. Each onResume queries the order through the
 * presenter. The getOrdersByIdAndUserId callback switches the banner by inquiry status, and
 * changeStatus is the fallback for missing data, failures and unknown statuses. NIM observers
 * registered in onCreate and removed in onDestroy refresh the title and online subtitle, and
 * surface custom notifications while the screen is resumed.
 */
package com.netease.nim.uikit.business.session.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.lib_network.bean.ImOrderIdInfo;
import com.example.lib_network.bean.ImOrderIdInfo2;
import com.example.lib_network.bean.PayDataResp;
import com.example.lib_network.mvp.pay.AdvisoryOrderByIdContract;
import com.example.lib_network.mvp.pay.AdvisoryOrderByIdPresenter;
import com.example.lib_network.util.NoFastClickUtils;
import com.example.lib_network.util.SPUtils;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.contact.ContactChangedObserver;
import com.netease.nim.uikit.api.model.main.OnlineStateChangeObserver;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.api.model.user.UserInfoObserver;
import com.netease.nim.uikit.api.wrapper.NimToolBarOptions;
import com.netease.nim.uikit.business.session.fragment.MessageFragment;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nim.uikit.common.ui.widget.CountDownTimerButton;
import com.netease.nim.uikit.im.session.SessionHelper;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

public class P2PDocMessageActivity extends BaseMessageActivity implements AdvisoryOrderByIdContract.View {
	/**
	 * True from onResume until onStop, not onPause; showCommandMessage drops every notification
	 * while this is false.
	 */
	private boolean isResume = false;
	/**
	 * Passed through to setTitle; nothing in this class sets it to true.
	 */
	private Boolean isShow = false;
	/**
	 * Static so the click listener and the order queries read the contact set by start(); onResume
	 * resets it from this screen's intent.
	 */
	private static String doctorAccId;

	private RelativeLayout ll_root;
	private ImageView iv_clock;
	private CountDownTimerButton tvTime;
	private RelativeLayout rl_add_my_case;
	private LinearLayout ll_bottom;
	private LinearLayout ll_right_time;
	private TextView tv_tip;

	/**
	 * Last order handed back by the presenter, possibly null; the click handler needs it to build
	 * the order request.
	 */
	private ImOrderIdInfo2 mInfo;


	private AdvisoryOrderByIdPresenter presenter;

	/**
	 * The intent carries SessionHelper.getP2pMYCustomization(), not the customization parameter;
	 * anchor is added only when non-null.
	 */
	public static void start(Context context, String contactId,
							 SessionCustomization customization,
							 IMMessage anchor) {
		Intent intent = new Intent();
		intent.putExtra("account", contactId);
		intent.putExtra("customization", SessionHelper.getP2pMYCustomization());
		if (anchor != null) {
			intent.putExtra("anchor", anchor);
		}
		doctorAccId = contactId;
		intent.setClass(context, P2PDocMessageActivity.class);
		// With FLAG_ACTIVITY_SINGLE_TOP, an instance already at the top of the task is reused
		// rather than stacked again.
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// Both preference keys are written before startActivity, so code that reads them sees this
		// session as soon as the screen starts.
		SPUtils.put("sp_p2p_sessionid", contactId);
		SPUtils.put("IM_MESSAGE_P2P", "MY_CONSULT");
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestBuddyInfo and displayOnlineState read sessionId, so they run only after
		// super.onCreate.
		requestBuddyInfo(isShow);
		displayOnlineState();
		registerObservers(true);

		// Same flag and value that changeStatus writes.
		SPUtils.put("P2PDocMessageActivity_doctor", false);

		// Created in onCreate, so the query in onResume, which always follows onCreate, finds a
		// presenter.
		presenter = new AdvisoryOrderByIdPresenter();
		presenter.setView(this);

		ll_root = findViewById(R.id.ll_root);
		iv_clock = findViewById(R.id.iv_clock);
		tvTime = findViewById(R.id.tv_time);
		rl_add_my_case = findViewById(R.id.rl_add_my_case);
		tv_tip = findViewById(R.id.tv_tip);
		ll_bottom = findViewById(R.id.ll_im_bottom);
		ll_right_time = findViewById(R.id.ll_right_time);
		// The bar stays hidden until an order callback or changeStatus decides its state.
		ll_bottom.setVisibility(View.GONE);
		rl_add_my_case.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Debounces repeated taps so one tap sends one request.
				if (NoFastClickUtils.isFastClick()) {
					return;
				}
				// Goes on only when preferences hold a non-empty string under the contact id used
				// as the key.
				if (!TextUtils.isEmpty(SPUtils.getString(doctorAccId))) {
					String j = SPUtils.getString(doctorAccId);
					String[] s = j.split("_");
					// no order info loaded yet
					if (mInfo == null) {
						return;
					}
					// Builds the request from the loaded order's doctor and family fields plus the
					// id stored under SP_main_ID.
					presenter.getOrderId2(1, mInfo.getDoctorid(),
							mInfo.getFamilyPhone(), mInfo.getFamilyRelations(),
							mInfo.getFamilyUserId(), SPUtils.getInt("SP_main_ID"));
				}
			}
		});
		// Runs the same order query as onResume whenever this event is posted, so the banner can
		// refresh without the screen resuming.
		rxManager.on("FROM_IM_MESSAGE_REFRESH_ORDER", new Action1<String>() {
			@Override
			public void call(String s) {
				//查询订单是否存在--做相应的UI变化
				presenter.getMaxOrderByUserIdGoodsCode2(doctorAccId);
			}
		});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Uses the same flag as onCreate, so every observer registered there is removed here.
		registerObservers(false);
		// The isRegistered guard keeps unregister from being called for a subscriber EventBus does
		// not hold.
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		// Paired with the "0" written in onResume, so readers of IM_IS_ACTIVITY can tell whether
		// this screen is alive.
		SPUtils.put("IM_IS_ACTIVITY", "-1");
	}

	//监听获取订单详情
	@Override
	protected void onResume() {
		super.onResume();
		isResume = true;
		// Re-reads the contact from this screen's own intent, so the static field points back at
		// this session even if start() has since run for another contact.
		doctorAccId = getIntent().getStringExtra("account");
		presenter.getMaxOrderByUserIdGoodsCode2(doctorAccId);

		SPUtils.put("IM_IS_ACTIVITY", "0");
		//清空对应角色的chat数量
		String key = doctorAccId + "MY_CONSULT" + "-" + "MY_CONSULT";
		SPUtils.put(key, 0);
	}

	@Override
	protected boolean enableSensor() {
		return true;
	}


	@Override
	protected void onStop() {
		super.onStop();
		isResume = false;

		SPUtils.put("is_go_first_time", false);
	}

	private void requestBuddyInfo(boolean isShow) {
		// When the helper returns the literal string "null", the title falls back to the raw
		// account from the intent, e.g. "医生:abc".
		String usertitleName = UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P);
		if ("null".equals(usertitleName)) {
			setTitle("医生:" + getIntent().getStringExtra("account"), isShow);
		} else {
			setTitle("医生:" + UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P), isShow);
		}

	}

	private void displayOnlineState() {
		// When online state is disabled, the subtitle is left untouched.
		if (!NimUIKitImpl.enableOnlineState()) {
			return;
		}
		String detailContent = NimUIKitImpl.getOnlineStateContentProvider().getDetailDisplay(sessionId);
		setSubTitle(detailContent);
	}

	private UserInfoObserver userInfoObserver = new UserInfoObserver() {
		@Override
		public void onUserInfoChanged(List<String> accounts) {
			if (!accounts.contains(sessionId)) {
				return;
			}
		}
	};

	private ContactChangedObserver friendDataChangedObserver = new ContactChangedObserver() {
		@Override
		public void onAddedOrUpdatedFriends(List<String> accounts) {
			setTitle(UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P));
		}

		@Override
		public void onDeletedFriends(List<String> accounts) {
			setTitle(UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P));
		}

		@Override
		public void onAddUserToBlackList(List<String> account) {
			setTitle(UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P));
		}

		@Override
		public void onRemoveUserFromBlackList(List<String> account) {
			setTitle(UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P));
		}
	};

	private OnlineStateChangeObserver onlineStateChangeObserver = new OnlineStateChangeObserver() {
		@Override
		public void onlineStateChange(Set<String> accounts) {
			// Ignores changes for other accounts so only this session's subtitle refreshes.
			if (!accounts.contains(sessionId)) {
				return;
			}
			displayOnlineState();
		}
	};

	private Observer<CustomNotification> commandObserver = new Observer<CustomNotification>() {
		@Override
		public void onEvent(CustomNotification message) {
			// Only P2P notifications whose session id matches this screen reach
			// showCommandMessage.
			if (!sessionId.equals(message.getSessionId()) || message.getSessionType() != SessionTypeEnum.P2P) {
				return;
			}
			showCommandMessage(message);
		}
	};

	/**
	 * One boolean both registers and unregisters; the online-state listener is tied to the same
	 * enableOnlineState check that displayOnlineState uses.
	 */
	private void registerObservers(boolean register) {
		NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(commandObserver, register);
		NimUIKit.getUserInfoObservable().registerObserver(userInfoObserver, register);
		NimUIKit.getContactChangedObservable().registerObserver(friendDataChangedObserver, register);
		if (NimUIKit.enableOnlineState()) {
			NimUIKit.getOnlineStateChangeObservable().registerOnlineStateChangeListeners(onlineStateChangeObserver, register);
		}
	}

	protected void showCommandMessage(CustomNotification message) {
		if (!isResume) {
			return;
		}
		if (null == message.getPushPayload()) {
			return;
		}
		// Only notifications whose payload has IM_MESSAGE_TYPE equal to "MY_PRESCRIPTION" go on to
		// the content parsing below.
		String type = (String) message.getPushPayload().get("IM_MESSAGE_TYPE");
		if (!type.equals("MY_PRESCRIPTION")) {
			return;
		}
		String content = message.getContent();
		try {
			// The content is parsed as JSON, and any parse error is swallowed, so malformed
			// content shows nothing.
			JSONObject json = JSON.parseObject(content);
			int id = json.getIntValue("id"); // 消息id
			// fastjson's getIntValue yields 0 for a missing key. Content {"id":1} shows the long
			// typing toast, while {"id":3} shows "command: {"id":3}".
			if (id == 1) {
				String text = "对方正在输入...";
				ToastHelper.showToastLong(P2PDocMessageActivity.this, text);
			} else {
				ToastHelper.showToast(P2PDocMessageActivity.this, "command: " + content);
			}
		} catch (Exception ignored) {
		}

	}

	@Override
	protected MessageFragment fragment() {
		// Reuses the launching intent's extras as the fragment's arguments, adding the P2P session
		// type.
		Bundle arguments = getIntent().getExtras();
		arguments.putSerializable("type", SessionTypeEnum.P2P);
		MessageFragment fragment = new MessageFragment();
		fragment.setArguments(arguments);
		fragment.setContainerId(R.id.message_fragment_container);
		return fragment;
	}

	@Override
	protected int getContentViewId() {
		return R.layout.nim_my_message_activity;
	}

	@Override
	protected void initToolBar() {
		NimToolBarOptions options = new NimToolBarOptions();
		// Toolbar with default options.
		setToolBar(R.id.toolbar, options);
	}

	private void startAc(String url) {
		// Opens the payment page in the app's web container (the application id's package).
		ComponentName componentName = new ComponentName(
				"com.example.lanct_unicom_health.service",
				"com.example.lanct_unicom_health.ui.web.CommonWebViewActivity");
		Intent intent = new Intent();
		intent.setComponent(componentName);
		// The checkout URL travels to the web activity as the "url" extra.
		intent.putExtra("url", url);
		startActivity(intent);
	}

	@Override
	public void onFailure(String msg) {
		// Any failure switches the banner to the ended state before the message is shown.
		changeStatus();
		ToastHelper.showToast(this, msg);
	}

	@Override
	public void addOrder(PayDataResp data) {
		// Opens the checkout URL that the presenter returns for a created order.
		startAc(data.getCheckoutUrl());
	}

	@Override
	public void addPreOrder(ImOrderIdInfo data) {

	}

	@Override
	public void getOrdersByIdAndUserId(ImOrderIdInfo2 data) {
		// Stored even when null, so a later click returns early instead of using a stale order.
		mInfo = data;
		// A null order or null status is treated as ended.
		if (data == null || data.getInquirystatus() == null) {
			changeStatus();
			return;
		}
		//待支付
		if (data.getInquirystatus() == 0) {

			// Status 0 shows the bottom bar and hides both timer views.
			tvTime.setVisibility(View.GONE);
			ll_right_time.setVisibility(View.GONE);
			tv_tip.setText(R.string.string_wait_zf);
			ll_bottom.setVisibility(View.VISIBLE);
			ll_root.setBackgroundColor(Color.parseColor("#FFF1E5"));
			iv_clock.setImageResource(R.drawable.icon_red_clock);
			//待开始
		} else if (1 == data.getInquirystatus()) {
			// Status 1 hides the bottom bar and timers and shows the waiting tip in dark text.
			tvTime.setVisibility(View.GONE);
			ll_right_time.setVisibility(View.GONE);
			tv_tip.setText(R.string.string_wait_ad);
			tv_tip.setTextColor(Color.parseColor("#242424"));
			ll_bottom.setVisibility(View.GONE);
			iv_clock.setImageResource(R.drawable.icon_clock);
			ll_root.setBackgroundColor(Color.parseColor("#fcfcfc"));
			//咨询中
		} else if (2 == data.getInquirystatus()) {
			// Shows the timer views and resets the tip, colours and bottom bar.
			tvTime.setVisibility(View.VISIBLE);
			ll_right_time.setVisibility(View.VISIBLE);
			tv_tip.setText("");
			tv_tip.setTextColor(Color.parseColor("#242424"));
			ll_bottom.setVisibility(View.GONE);
			iv_clock.setImageResource(R.drawable.icon_clock);
			ll_root.setBackgroundColor(Color.parseColor("#fcfcfc"));

			//结束
		} else {
			// Any other status, such as 3 or a negative value, takes the ended state.
			changeStatus();
		}
	}

	/**
	 * Ended state: shows the bottom bar, hides the right timer block (tvTime keeps its visibility)
	 * and paints the tip and background in the alert colours.
	 */
	private void changeStatus() {
		SPUtils.put("P2PDocMessageActivity_doctor", false);
		ll_bottom.setVisibility(View.VISIBLE);
		ll_right_time.setVisibility(View.GONE);
		tv_tip.setTextColor(Color.parseColor("#FF604C"));
		tv_tip.setText(R.string.string_sever_end);
		ll_root.setBackgroundColor(Color.parseColor("#FFF1E5"));
		iv_clock.setImageResource(R.drawable.icon_red_clock);
		// Posts CLOSED_HIDDED on rxManager so that code subscribed to the event can react to the
		// ended state.
		rxManager.post("CLOSED_HIDDED", "CLOSED_HIDDED");
	}

}
