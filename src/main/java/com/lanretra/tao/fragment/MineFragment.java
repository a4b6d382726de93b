/*
 * Builds the user's "mine" page: account name, four commission figures, a total amount, avatar, an
 * auto-scrolling ad banner and a set of navigation links. onActivityCreated registers with
 * EventBus, gets the activity-scoped MineViewModel, creates the banner adapter and handler, wires
 * click listeners, requests user data when logged in and always requests the "user_banner" ads,
 * then calls subscribeUI so observers fill the views. Banner scrolling is shared between the
 * handler callback, which advances one page, and pageChangeListener, which queues the next tick
 * when the pager goes idle. Login events re-fetch data, and logout events reset the views to
 * placeholders. Views are looked up through a HashMap cache that onDestroyView clears.
 */
package com.lanretra.tao.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.lanretra.tao.R;
import com.lanretra.tao.activity.AuthActivity;
import com.lanretra.tao.activity.FavoriteActivity;
import com.lanretra.tao.activity.FeedbackActivity;
import com.lanretra.tao.activity.FootprintActivity;
import com.lanretra.tao.activity.InviteActivity;
import com.lanretra.tao.activity.LoginActivity;
import com.lanretra.tao.activity.MinePageActivity;
import com.lanretra.tao.activity.SettingActivity;
import com.lanretra.tao.adapter.MineAdPagerAdapter;
import com.lanretra.tao.base.BaseFragment;
import com.lanretra.tao.bean.AdEntity;
import com.lanretra.tao.bean.MineData;
import com.lanretra.tao.event.LoginEvent;
import com.lanretra.tao.event.LogoutEvent;
import com.lanretra.tao.utils.Constant;
import com.lanretra.tao.utils.DataTools;
import com.lanretra.tao.utils.GlideManager;
import com.lanretra.tao.utils.SharePreferencesUtil;
import com.lanretra.tao.view.CirclePageIndicator;
import com.lanretra.tao.view.TabViewPager;
import com.lanretra.tao.viewmodels.MineViewModel;
import com.lanretra.tao.widget.VerticalRefreshLayout;
import com.tencent.android.tpush.XGPushManager;

import de.hdodenhof.circleimageview.CircleImageView;

import kotlin.Pair;
import kotlin.TuplesKt;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.anko.AndroidDialogsKt;
import org.jetbrains.anko.internals.AnkoInternals;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Views are only reachable through findCachedViewById, so any view access before onCreateView or
 * after onDestroyView gets null.
 */
public final class MineFragment extends BaseFragment {
	public @NotNull
	ShareBottomFragment shareBottomFragment;
	/**
	 * Obtained with ViewModelProviders.of(activity), so it is scoped to the hosting activity
	 * rather than to this fragment.
	 */
	public @NotNull
	MineViewModel mineViewModel;
	// Moves the banner pager to the next page, wrapping back to the first one.
	public @NotNull
	Handler.Callback callback = new Handler.Callback() {
		@Override
		public boolean handleMessage(@NotNull Message msg) {
			// Returns false, leaving the message unhandled, when the pager cannot be found, for
			// example once the view hierarchy is gone.
			ViewPager imgHeadHome;
			if ((imgHeadHome = (TabViewPager) findCachedViewById(R.id.viewpager_header_home)) == null) {
				return false;
			} else {
				imgHeadHome = (TabViewPager) findCachedViewById(R.id.viewpager_header_home);
				int item = imgHeadHome.getCurrentItem();
				// photoSize is the ad count. With 3 ads, pages go 0 to 1 to 2 and then back to 0.
				// The callback posts nothing itself; the next tick comes from pageChangeListener
				// when the smooth scroll settles to idle.
				if (item < photoSize - 1) {
					++item;
				} else {
					item = 0;
				}

				((TabViewPager) findCachedViewById(R.id.viewpager_header_home)).setCurrentItem(item, true);
				return true;
			}
		}
	};
	/**
	 * Set from the ad list size in the ad observer. The callback uses it as the wrap bound.
	 */
	public int photoSize;
	/**
	 * Built in onActivityCreated with callback on the calling (main) thread's looper. It stays
	 * null until then, so the uses below check it first.
	 */
	public Handler handler;
	public MineAdPagerAdapter advAdapter;
	// Restarts the auto-scroll once the user stops dragging the banner.
	public final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
		public void onPageScrollStateChanged(int state) {
			Handler bannerHandler;
			// Clearing any pending message 0 before posting a new one keeps at most one tick
			// queued, so a drag followed by a settle does not double the scroll speed.
			if (state == ViewPager.SCROLL_STATE_IDLE) {
				if ((bannerHandler = handler) != null) {
					bannerHandler.removeMessages(0);
				}

				// A banner of exactly one page is left still after the drag.
				if (advAdapter.getCount() != 1) {
					if ((bannerHandler = handler) != null) {
						bannerHandler.sendEmptyMessageDelayed(0, 3000L);
					}
				}
			}

		}

		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		public void onPageSelected(int position) {
		}
	};
	/**
	 * Maps a view id (boxed int) to the View found under the current root. It is created lazily
	 * and emptied in onDestroyView.
	 */
	public HashMap viewCache;

	/**
	 * Shows an Anko alert whose content comes from ExchangeDialogBuilder. requireActivity throws
	 * if the fragment is not attached.
	 */
	private final void showDialog() {
		ExchangeDialogBuilder dialogBuilder = new ExchangeDialogBuilder(this);
		FragmentActivity activity = this.requireActivity();
		AndroidDialogsKt.alert(activity, dialogBuilder).show();
	}

	/**
	 * Both observers use the view lifecycle owner, so they stop receiving updates when the view is
	 * destroyed and do not touch dead views.
	 */
	private final void subscribeUI() {
		MineViewModel viewModel = this.mineViewModel;
		viewModel.getResult().observe(this.getViewLifecycleOwner(), new Observer<MineData>() {
			public final void onChanged(MineData data) {
				// A null value is what onLogOutEvent posts, so skipping it keeps the placeholders
				// that were just written.
				if (data == null) {
					return;
				}
				// Ends the pull-to-refresh spinner started by onRefresh. The error observer does
				// the same on failure.
				SwipeRefreshLayout refreshLayout = (VerticalRefreshLayout) findCachedViewById(R.id.refresh_layout);
				refreshLayout.setRefreshing(false);
				// Binds the push account to the user id as a string.
				XGPushManager.bindAccount(getActivity(), String.valueOf(data.getId()), 2002);
				TextView textView = (TextView) findCachedViewById(R.id.accountText);
				textView.setText(data.getNickname());
				textView = (TextView) findCachedViewById(R.id.lt1);
				textView.setText(String.valueOf(data.getTodayCommission()));
				textView = (TextView) findCachedViewById(R.id.lt2);
				textView.setText(String.valueOf(data.getYesterdayCommission()));
				textView = (TextView) findCachedViewById(R.id.lt3);
				textView.setText(String.valueOf(data.getThisMonthCommission()));
				textView = (TextView) findCachedViewById(R.id.lt4);
				textView.setText(String.valueOf(data.getLastMonthCommission()));
				textView = (TextView) findCachedViewById(R.id.textView119);
				textView.setText(String.valueOf(data.getTotalAmount()));
				// Persists the authorization flag under "authorize" for later reads through
				// SharePreferencesUtil.
				SharePreferencesUtil.INSTANCE.writeInt("authorize", data.isAuthorize());
				GlideManager glideManager = GlideManager.INSTANCE;
				FragmentActivity activity = getActivity();
				String headImgUrl = data.getHeadImgUrl();
				CircleImageView avatarView = (CircleImageView) findCachedViewById(R.id.avatar);
				glideManager.loadHeadImage(activity, headImgUrl, avatarView, GlideManager.INSTANCE.getHeadOptions());
			}
		});
		viewModel = this.mineViewModel;
		viewModel.getAdResult().observe(this.getViewLifecycleOwner(), new Observer<List<AdEntity.ListBean>>() {
			public final void onChanged(List<AdEntity.ListBean> t) {
				// photoSize must be updated before the first tick so the callback wraps at the new
				// list size.
				photoSize = t.size();
				advAdapter.setData(t);
				ViewPager pager = (TabViewPager) findCachedViewById(R.id.viewpager_header_home);
				pager.setAdapter(advAdapter);
				((TabViewPager) findCachedViewById(R.id.viewpager_header_home)).addOnPageChangeListener(pageChangeListener);
				((CirclePageIndicator) findCachedViewById(R.id.indicator_header_home)).setViewPager((TabViewPager) findCachedViewById(R.id.viewpager_header_home));
				// Schedules the first advance 3 seconds after the ads load. Later ticks are queued
				// by pageChangeListener.
				Handler bannerHandler = handler;
				if (bannerHandler != null) {
					bannerHandler.sendEmptyMessageDelayed(0, 3000L);
				}
			}
		});
	}

	public final @NotNull
	Handler.Callback getCallback() {
		return this.callback;
	}

	/**
	 * Replacing the callback after onActivityCreated does not affect the existing handler, which
	 * keeps the callback it was built with.
	 */
	public final void setCallback(@NotNull Handler.Callback callback) {
		this.callback = callback;
	}

	public final @NotNull
	MineViewModel getMineViewModel() {
		return this.mineViewModel;
	}

	public final void setMineViewModel(@NotNull MineViewModel mineViewModel) {
		this.mineViewModel = mineViewModel;
	}

	public final @NotNull
	ShareBottomFragment getShareBottomFragment() {
		return this.shareBottomFragment;
	}

	public final void setShareBottomFragment(@NotNull ShareBottomFragment shareBottomFragment) {
		this.shareBottomFragment = shareBottomFragment;
	}

	/**
	 * The views already exist here because onCreateView has run. handler and advAdapter must be
	 * created before subscribeUI, because the ad observer uses both.
	 */
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Paired with unregister in onDestroyView, so subscription follows the view's lifetime.
		EventBus.getDefault().register(this);
		FragmentActivity activity = this.getActivity();
		this.mineViewModel = ViewModelProviders.of(activity).get(MineViewModel.class);
		GlideManager glideManager = GlideManager.INSTANCE;
		activity = this.getActivity();
		String avatarUrl;
		// When logged out, an empty URL is loaded. Otherwise the avatar URL cached in preferences
		// under "avatar" is shown until fresh data arrives.
		if (DataTools.Companion.isLoggedOut()) {
			avatarUrl = "";
		} else {
			SharePreferencesUtil preferences = SharePreferencesUtil.INSTANCE;
			avatarUrl = preferences.readString("avatar");
		}

		CircleImageView avatarView = (CircleImageView) this.findCachedViewById(R.id.avatar);
		glideManager.loadHeadImage(activity, avatarUrl, avatarView, GlideManager.INSTANCE.getHeadOptions());
		this.shareBottomFragment = new ShareBottomFragment();
		activity = this.getActivity();
		this.advAdapter = new MineAdPagerAdapter(activity);
		this.handler = new Handler(this.callback);
		MineViewModel viewModel = this.mineViewModel;
		// The error message itself is ignored. Only the refresh spinner is stopped.
		viewModel.getError().observe(this.getViewLifecycleOwner(), new Observer<String>() {
			public final void onChanged(String message) {
				SwipeRefreshLayout refreshLayout = (VerticalRefreshLayout) findCachedViewById(R.id.refresh_layout);
				refreshLayout.setRefreshing(false);
			}
		});
		((TextView) this.findCachedViewById(R.id.setting)).setOnClickListener(new View.OnClickListener() {
			public final void onClick(View it) {
				Fragment fragment = MineFragment.this;
				// Anko's internalStartActivity starts the activity with each Pair put into the
				// intent as an extra. An empty array starts it with no extras.
				Pair[] params = new Pair[0];
				FragmentActivity activity = fragment.requireActivity();
				AnkoInternals.internalStartActivity(activity, SettingActivity.class, params);
			}
		});
		((LinearLayout) this.findCachedViewById(R.id.ll4)).setOnClickListener(new View.OnClickListener() {
			public final void onClick(View it) {
				// Login-gated entries share this shape: the target screen when logged in,
				// LoginActivity otherwise.
				if (!DataTools.Companion.isLoggedOut()) {
					Fragment fragment = MineFragment.this;
					// The "position" extra picks a page in MinePageActivity. ll1, ll2, button3 and
					// ll4 pass 1, 2, 3 and 4.
					Pair[] params = new Pair[]{TuplesKt.to("position", 4)};
					FragmentActivity activity = fragment.requireActivity();
					AnkoInternals.internalStartActivity(activity, MinePageActivity.class, params);
				} else {
					Fragment fragment = MineFragment.this;
					Pair[] params = new Pair[0];
					FragmentActivity activity = fragment.requireActivity();
					AnkoInternals.internalStartActivity(activity, LoginActivity.class, params);
				}

			}
		});
		((TextView) this.findCachedViewById(R.id.accountText)).setOnClickListener(new View.OnClickListener() {
			public final void onClick(View it) {
				// The account name and the avatar act only as login shortcuts. Once logged in,
				// tapping them does nothing.
				if (DataTools.Companion.isLoggedOut()) {
					Fragment fragment = MineFragment.this;
					Pair[] params = new Pair[0];
					FragmentActivity activity = fragment.requireActivity();
					AnkoInternals.internalStartActivity(activity, LoginActivity.class, params);
				}
			}
		});
		((CircleImageView) this.findCachedViewById(R.id.avatar)).setOnClickListener(new View.OnClickListener() {
			public final void onClick(View it) {
				if (DataTools.Companion.isLoggedOut()) {
					Fragment fragment = MineFragment.this;
					Pair[] params = new Pair[0];
					FragmentActivity activity = fragment.requireActivity();
					AnkoInternals.internalStartActivity(activity, LoginActivity.class, params);
				}

			}
		});
		((VerticalRefreshLayout) this.findCachedViewById(R.id.refresh_layout)).setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			// Re-requests user data. The spinner stays until the result or error observer ends it.
			public final void onRefresh() {
				MineViewModel viewModel = getMineViewModel();
				FragmentActivity activity = getActivity();
				viewModel.getData(activity);
			}
		});
		((TextView) this.findCachedViewById(R.id.course)).setOnClickListener(new View.OnClickListener() {
			public final void onClick(View it) {
				Fragment fragment = MineFragment.this;
				// course, service and textView67 all open AuthActivity, differing only in the
				// "url" extra taken from Constant.
				Pair[] params = new Pair[]{TuplesKt.to("url", Constant.Companion.getCOURSE_URL())};
				FragmentActivity activity = fragment.requireActivity();
				AnkoInternals.internalStartActivity(activity, AuthActivity.class, params);
			}
		});
		((TextView) this.findCachedViewById(R.id.service)).setOnClickListener(new View.OnClickListener() {
			public final void onClick(View it) {
				Fragment fragment = MineFragment.this;
				Pair[] params = new Pair[]{TuplesKt.to("url", Constant.Companion.getSERVICE_URL())};
				FragmentActivity activity = fragment.requireActivity();
				AnkoInternals.internalStartActivity(activity, AuthActivity.class, params);
			}
		});
		((TextView) this.findCachedViewById(R.id.textView67)).setOnClickListener(new View.OnClickListener() {
			public final void onClick(View it) {
				Fragment fragment = MineFragment.this;
				Pair[] params = new Pair[]{TuplesKt.to("url", Constant.Companion.getRULE_URL())};
				FragmentActivity activity = fragment.requireActivity();
				AnkoInternals.internalStartActivity(activity, AuthActivity.class, params);
			}
		});
		((LinearLayout) this.findCachedViewById(R.id.ll1)).setOnClickListener(new View.OnClickListener() {
			public final void onClick(View it) {
				if (!DataTools.Companion.isLoggedOut()) {
					Fragment fragment = MineFragment.this;
					Pair[] params = new Pair[]{TuplesKt.to("position", 1)};
					FragmentActivity activity = fragment.requireActivity();
					AnkoInternals.internalStartActivity(activity, MinePageActivity.class, params);
				} else {
					Fragment fragment = MineFragment.this;
					Pair[] params = new Pair[0];
					FragmentActivity activity = fragment.requireActivity();
					AnkoInternals.internalStartActivity(activity, LoginActivity.class, params);
				}

			}
		});
		((LinearLayout) this.findCachedViewById(R.id.ll2)).setOnClickListener(new View.OnClickListener() {
			public final void onClick(View it) {
				if (!DataTools.Companion.isLoggedOut()) {
					Fragment fragment = MineFragment.this;
					Pair[] params = new Pair[]{TuplesKt.to("position", 2)};
					FragmentActivity activity = fragment.requireActivity();
					AnkoInternals.internalStartActivity(activity, MinePageActivity.class, params);
				} else {
					Fragment fragment = MineFragment.this;
					Pair[] params = new Pair[0];
					FragmentActivity activity = fragment.requireActivity();
					AnkoInternals.internalStartActivity(activity, LoginActivity.class, params);
				}

			}
		});
		((Button) this.findCachedViewById(R.id.button3)).setOnClickListener(new View.OnClickListener() {
			public final void onClick(View it) {
				if (!DataTools.Companion.isLoggedOut()) {
					Fragment fragment = MineFragment.this;
					Pair[] params = new Pair[]{TuplesKt.to("position", 3)};
					FragmentActivity activity = fragment.requireActivity();
					AnkoInternals.internalStartActivity(activity, MinePageActivity.class, params);
				} else {
					Fragment fragment = MineFragment.this;
					Pair[] params = new Pair[0];
					FragmentActivity activity = fragment.requireActivity();
					AnkoInternals.internalStartActivity(activity, LoginActivity.class, params);
				}

			}
		});
		((TextView) this.findCachedViewById(R.id.feedback)).setOnClickListener(new View.OnClickListener() {
			public final void onClick(View it) {
				Fragment fragment = MineFragment.this;
				Pair[] params = new Pair[0];
				FragmentActivity activity = fragment.requireActivity();
				AnkoInternals.internalStartActivity(activity, FeedbackActivity.class, params);
			}
		});
		((TextView) this.findCachedViewById(R.id.foot)).setOnClickListener(new View.OnClickListener() {
			public final void onClick(View it) {
				if (!DataTools.Companion.isLoggedOut()) {
					Fragment fragment = MineFragment.this;
					Pair[] params = new Pair[0];
					FragmentActivity activity = fragment.requireActivity();
					AnkoInternals.internalStartActivity(activity, FootprintActivity.class, params);
				} else {
					Fragment fragment = MineFragment.this;
					Pair[] params = new Pair[0];
					FragmentActivity activity = fragment.requireActivity();
					AnkoInternals.internalStartActivity(activity, LoginActivity.class, params);
				}

			}
		});
		((TextView) this.findCachedViewById(R.id.favorite)).setOnClickListener(new View.OnClickListener() {
			public final void onClick(View it) {
				if (!DataTools.Companion.isLoggedOut()) {
					Fragment fragment = MineFragment.this;
					Pair[] params = new Pair[0];
					FragmentActivity activity = fragment.requireActivity();
					AnkoInternals.internalStartActivity(activity, FavoriteActivity.class, params);
				} else {
					Fragment fragment = MineFragment.this;
					Pair[] params = new Pair[0];
					FragmentActivity activity = fragment.requireActivity();
					AnkoInternals.internalStartActivity(activity, LoginActivity.class, params);
				}

			}
		});
		((LinearLayout) this.findCachedViewById(R.id.ll3)).setOnClickListener(new View.OnClickListener() {
			public final void onClick(View it) {
				if (!DataTools.Companion.isLoggedOut()) {
					Fragment fragment = MineFragment.this;
					Pair[] params = new Pair[0];
					FragmentActivity activity = fragment.requireActivity();
					AnkoInternals.internalStartActivity(activity, InviteActivity.class, params);
				} else {
					Fragment fragment = MineFragment.this;
					Pair[] params = new Pair[0];
					FragmentActivity activity = fragment.requireActivity();
					AnkoInternals.internalStartActivity(activity, LoginActivity.class, params);
				}

			}
		});
		// User data is fetched only when logged in. Ads are fetched in both states.
		if (!DataTools.Companion.isLoggedOut()) {
			viewModel = this.mineViewModel;
			activity = this.getActivity();
			viewModel.getData(activity);
		}

		viewModel = this.mineViewModel;
		activity = this.getActivity();
		viewModel.getAd(activity, "user_banner");
		// Runs last so that handler and advAdapter exist before any observer can fire.
		this.subscribeUI();
	}

	public @Nullable
	View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager attaches the returned view itself.
		View rootView = inflater.inflate(R.layout.fragment_mine_new, container, false);
		return rootView;
	}

	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Delivered on the main thread because the handler ends up updating views through the result
	 * observer.
	 */
	@Subscribe(
		threadMode = ThreadMode.MAIN
	)
	public final void onEvent(@NotNull LoginEvent event) {
		MineViewModel viewModel = this.mineViewModel;
		FragmentActivity activity = this.getActivity();
		viewModel.getData(activity);
	}

	@Subscribe(
		threadMode = ThreadMode.MAIN
	)
	public final void onLogOutEvent(@NotNull LogoutEvent event) {
		// Clearing the result means the result observer sees null and leaves these placeholders in
		// place. setValue must run on the main thread, which ThreadMode.MAIN provides.
		this.mineViewModel.getResult().setValue(null);
		TextView textView = (TextView) this.findCachedViewById(R.id.accountText);
		// Commission fields show "-" and the total shows "0" until the next login.
		textView.setText("请点击登录");
		textView = (TextView) this.findCachedViewById(R.id.lt1);
		textView.setText("-");
		textView = (TextView) this.findCachedViewById(R.id.lt2);
		textView.setText("-");
		textView = (TextView) this.findCachedViewById(R.id.lt3);
		textView.setText("-");
		textView = (TextView) this.findCachedViewById(R.id.lt4);
		textView.setText("-");
		textView = (TextView) this.findCachedViewById(R.id.textView119);
		textView.setText("0");
		GlideManager glideManager = GlideManager.INSTANCE;
		FragmentActivity activity = this.getActivity();
		CircleImageView avatarView = (CircleImageView) this.findCachedViewById(R.id.avatar);
		// Loaded with a null URL, which differs from the empty string used at startup when logged
		// out.
		glideManager.loadHeadImage(activity, null, avatarView, GlideManager.INSTANCE.getHeadOptions());
	}

	/**
	 * Needed whenever the view hierarchy is replaced; otherwise the cache would return views from
	 * the old hierarchy.
	 */
	public void clearFindViewByIdCache() {
		if (this.viewCache != null) {
			this.viewCache.clear();
		}

	}

	/**
	 * Returns the view with this id under getView(), or null while no view hierarchy exists. Only
	 * the first lookup per id calls findViewById.
	 */
	public View findCachedViewById(int viewId) {
		if (this.viewCache == null) {
			this.viewCache = new HashMap();
		}

		View view;
		// A null result from findViewById is stored but reads back as null, so that id is searched
		// again on every call.
		if ((view = (View) this.viewCache.get(viewId)) == null) {
			View rootView = this.getView();
			if (rootView == null) {
				return null;
			}

			view = rootView.findViewById(viewId);
			this.viewCache.put(viewId, view);
		}

		return view;
	}

	/**
	 * Unregistering here matches the registration in onActivityCreated, so events arriving after
	 * the view is gone are not delivered to code that touches views.
	 */
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getDefault().unregister(this);
		this.clearFindViewByIdCache();
	}
}
