/*
 * Shows a full-screen pager over a list of image URLs, where the user can page through them and,
 * unless the caller hides it, delete the image on screen. The URL list and start index come from
 * the Intent, or from saved state after recreation. The activity and its pager adapter share
 * mDataList, so removing an entry and calling notifyDataSetChanged rebuilds the pages. Each
 * deleted URL is collected in mDeletedList, and every exit through onBackPressed hands that list
 * back to the caller as RESULT_OK data under "mDeletedList".
 */
package com.example.lanct_unicom_health.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.lanct_unicom_health.R;
import com.example.lanct_unicom_health.ui.fragment.ImageDetailFragment;
import com.example.lanct_unicom_health.util.LocalManageUtil;
import com.example.lanct_unicom_health.widget.ConfirmCancelAlertDialog;
import com.example.lanct_unicom_health.widget.HackyViewPager;
import com.gyf.immersionbar.ImmersionBar;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

public class PhotoViewAcitiviy extends FragmentActivity {

	private static final String STATE_POSITION = "STATE_POSITION";
	private static final String STATE_DATA_LIST = "STATE_DATA_LIST";
	private static final String STATE_DELETED_LIST = "STATE_DELETED_LIST";
	public static final String EXTRA_IMAGE_INDEX = "image_index";
	public static final String EXTRA_IMAGE_URLS = "image_urls";

	private HackyViewPager mPager;
	private int pagerPosition;
	private TextView indicator;
	private ImagePagerAdapter mAdapter;
	private ArrayList<String> mDataList;
	private ArrayList<String> mDeletedList = new ArrayList<String>();
	private Button btn_back;
	private Button btn_delete_pic;
	private Context mContext;
	private String from;// 标示数据来源

	/**
	 * Lays content out behind the status bar on API 21 and up; onCreate calls it before
	 * super.onCreate.
	 */
	protected void setSystemUIVisibility() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			this.getWindow()
					.getDecorView()
					.setSystemUiVisibility(
							View.SYSTEM_UI_FLAG_LAYOUT_STABLE
									| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setSystemUIVisibility();
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.image_detail_pager);
		ImmersionBar.with(this)
				.statusBarColor(R.color.black)	//状态栏颜色，不写默认透明色
				.statusBarDarkFont(true)	//状态栏字体是深色，不写默认为亮色
				.init(); 	//必须调用方可沉浸式
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_delete_pic = (Button) findViewById(R.id.btn_delete_pic);
		// Intent values are read first and then overwritten by saved state when the activity is
		// recreated, so earlier deletions survive recreation.
		pagerPosition = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);
		mDataList = getIntent().getStringArrayListExtra(EXTRA_IMAGE_URLS);
		if (savedInstanceState != null) {
			mDataList = savedInstanceState.getStringArrayList(STATE_DATA_LIST);
			ArrayList<String> deleted = savedInstanceState.getStringArrayList(STATE_DELETED_LIST);
			if (deleted != null) {
				mDeletedList = deleted;
			}
		}
		// "net" hides only the delete button, while "info" hides both the delete button and the
		// page counter. Any other value, or none, keeps both visible.
		from = getIntent().getStringExtra("from");
		if (from != null && from.equals("net")) {
			btn_delete_pic.setVisibility(View.GONE);
		}
		if (from != null && from.equals("info")) {// 不可删除和显示
			findViewById(R.id.indicator).setVisibility(View.GONE);
			btn_delete_pic.setVisibility(View.GONE);
		}
		mPager = (HackyViewPager) findViewById(R.id.pager);
		// Keeps up to two pages on each side of the current one alive.
		mPager.setOffscreenPageLimit(2);
		mAdapter = new ImagePagerAdapter(getSupportFragmentManager(), mDataList);
		mPager.setAdapter(mAdapter);


			indicator = (TextView) findViewById(R.id.indicator);
			// The counter starts as 1 of N. setCurrentItem below fires onPageSelected when the
			// start index is not 0, and that rewrites the counter.
			CharSequence text = getString(R.string.viewpager_indicator, 1, mPager
					.getAdapter().getCount());
			indicator.setText(text);

		// 更新下标
		mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageSelected(int arg0) {
				// The page index is zero-based, so page 0 shows as 1.
				CharSequence text = getString(R.string.viewpager_indicator,
						arg0 + 1, mDataList.size());
				indicator.setText(text);

			}

		});
		if (savedInstanceState != null) {
			pagerPosition = savedInstanceState.getInt(STATE_POSITION);
		}

		mPager.setCurrentItem(pagerPosition);

		btn_back.setOnClickListener(mOnClickListener);
		btn_delete_pic.setOnClickListener(mOnClickListener);

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Saves the position and both lists so that onCreate restores them in place of the Intent
		// values.
		outState.putInt(STATE_POSITION, mPager.getCurrentItem());
		outState.putStringArrayList(STATE_DATA_LIST, mDataList);
		outState.putStringArrayList(STATE_DELETED_LIST, mDeletedList);
		super.onSaveInstanceState(outState);
	}

	private class ImagePagerAdapter extends FragmentStatePagerAdapter {

		/**
		 * Holds the same list object as mDataList, so removals made by the activity show up here.
		 */
		public List<String> fileList;

		public ImagePagerAdapter(FragmentManager fm, List<String> fileList) {
			super(fm);
			this.fileList = fileList;
		}

		@Override
		public int getCount() {
			// A missing URL list gives an empty pager rather than an exception.
			return fileList == null ? 0 : fileList.size();
		}

		@Override
		public Fragment getItem(int position) {
			String url = fileList.get(position);
			// The flag tells each page whether the delete button is hidden.
			return ImageDetailFragment.newInstance(url,
					btn_delete_pic.getVisibility() == View.GONE);
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes every existing page count as removed on notifyDataSetChanged.
			// Pages after a deletion are therefore rebuilt with their new URLs instead of keeping
			// the old ones.
			return POSITION_NONE;
		}

	}

	@Override
	public void onBackPressed() {
		// Sets the result before super.onBackPressed finishes the activity, so the caller receives
		// the deleted URLs. Both the back button and the deletion of the last image come through
		// here.
		Intent intent=new Intent();
		intent.putStringArrayListExtra("mDeletedList", mDeletedList);
		setResult(RESULT_OK, intent);
		super.onBackPressed();
	}


	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			switch (id) {
			case R.id.btn_back:
				onBackPressed();
				break;

			case R.id.btn_delete_pic:
				final ConfirmCancelAlertDialog mDialog = new ConfirmCancelAlertDialog(
						mContext) {
					@Override
					public void clickCallBack() {
						// Runs when the user confirms. The current URL is recorded before it is
						// removed from the shared list. For example, with three URLs and the first
						// one shown, deleting it leaves two and the counter reads 1 of 2.
						if (mDataList.size() > 0) {
							mDeletedList.add(mDataList.get(mPager
									.getCurrentItem()));
							mDataList.remove(mPager.getCurrentItem());
							mAdapter.notifyDataSetChanged();
							if (mDataList.size() > 0) {
								CharSequence text = getString(
										R.string.viewpager_indicator,
										mPager.getCurrentItem() + 1, mPager
												.getAdapter().getCount());
								indicator.setText(text);
							} else {
								// Removing the last image closes the dialog and leaves the screen,
								// returning every deleted URL.
								this.cancel();
								PhotoViewAcitiviy.this.onBackPressed();
							}
						}
					}
				};
				mDialog.show();
				mDialog.setSureText("确认");
				mDialog.setInfoText("要删除这张照片吗?");
				break;

			default:
				break;
			}
		}

	};
	@Override
	protected void attachBaseContext(Context newBase) {
		// The base context is first given the app's locale by LocalManageUtil and then wrapped by
		// ViewPump.
		super.attachBaseContext(ViewPumpContextWrapper.wrap(LocalManageUtil.setLocal(newBase)));

	}

}
