/*
 * Drives a product home screen with two series tabs, each showing its own container, banner image
 * and product list, plus consult and subscribe buttons. onViewCreated must run before
 * updateSeriesList or updateInvestorInfo, since those write into the views and adapters it
 * creates. Selecting a tab toggles the two containers and asks the activity's presenter to load
 * that series; the data arrives through updateSeriesList, whose type argument is 1 or 2, while
 * seriesType stores the tab position, 0 or 1. The subscribe button checks the stored investor info
 * and the first series-1 product before opening the subscription screen or a dialog that leads to
 * the user page.
 */
package unnamed;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvedor.library.widget.CRecyclerView;
import com.dalvedor.library.widget.CTabBar;
import com.dalvedor.phwr.R;
import com.dalvedor.phwr.auth.summary.GetInvestorInfo;
import com.dalvedor.phwr.product.GetProductSeriesList;
import com.dalvedor.phwr.product.ProductActivity;
import com.dalvedor.phwr.user.UserActivity;
import com.dalvedor.phwr.user.subscribe.apply.UserSubscribeApplyActivity;
import com.dalvedor.phwr.widget.CHorizontalScrollView;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ProductHomeFragment extends BaseLazyView implements CTabBar.OnTabBarListener,
		View.OnClickListener {
	public final ProductActivity activity;

	/** currently selected series type */
	public int seriesType;
	/**
	 * Last value passed to updateInvestorInfo; the subscribe button does nothing while this is
	 * null.
	 */
	public GetInvestorInfo investorInfo;

	/**
	 * Series data kept for later use; only series1List is read again, by the subscribe check.
	 */
	public GetProductSeriesList series1List;
	public GetProductSeriesList series2List;

	public ProductHomeFragment(ProductActivity context) {
		super(false);
		activity = context;
	}

	public View mLayoutSeries1;
	public ImageView mIvSeries1;
	public View mHeaderLayout;
	public CHorizontalScrollView mHeaderScrollView;
	public RecyclerView mHeaderRecyclerView;

	public ProductSeriesTableAdapter mSeries1Adapter;
	public RecyclerView mContentRecyclerView;

	public View mLayoutSeries2;
	public ImageView mIvSeries2;
	public ProductSeriesAdapter mSeries2Adapter;

	public View mLayoutOperation;

	@Override
	public View inflateView(ViewGroup container, LayoutInflater inflater) {
		return inflater.inflate(R.layout.fragment_product_home, container, false);
	}

	@Override
	public void showView(boolean visible) {
		super.showView(visible);
		activity.setStatusBarTransparent(true);
	}

	@Override
	public void onViewCreated(View rootView) {
		TextView tvTitle = rootView.findViewById(R.id.tv_title);
		activity.setFitSystemWindow(tvTitle);

		CTabBar tabBarSeries = rootView.findViewById(R.id.tab_bar_series);
		tabBarSeries.addTab().setTitleRes(R.string.act_product_home_gu_dao_series);
		tabBarSeries.addTab().setTitleRes(R.string.act_product_home_mei_hao_series);

		mLayoutSeries1 = rootView.findViewById(R.id.container_series1);
		mIvSeries1 = rootView.findViewById(R.id.iv_series1);
		// Both banner images get their height from AppNavigator.getScaledHeight before any banner
		// is loaded into them.
		ViewGroup.LayoutParams layoutParams = mIvSeries1.getLayoutParams();
		AppNavigator navigator = AppNavigator.INSTANCE;
		layoutParams.height = navigator.getScaledHeight(375.0F, 150.0F);
		mIvSeries1.setLayoutParams(layoutParams);

		mHeaderLayout = rootView.findViewById(R.id.container_header_title);
		mHeaderScrollView = rootView.findViewById(R.id.scroll_view_header);
		mHeaderRecyclerView = rootView.findViewById(R.id.recycler_view_header);
		mHeaderRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL,
				false));
		mHeaderRecyclerView.setNestedScrollingEnabled(false);
		// The header row is a horizontal list of four fixed column titles; nested scrolling is off
		// so it only moves when the code scrolls it.
		HeaderFooterAdapter headerAdapter = new ProductHeaderAdapter(activity);
		headerAdapter.setData(CollectionsKt.listOf(new String[]{
				navigator.getString(R.string.act_product_home_gu_dao_run_duration),
				navigator.getString(R.string.act_product_home_gu_dao_net_value),
				navigator.getString(R.string.act_product_home_gu_dao_index_500),
				navigator.getString(R.string.act_product_home_gu_dao_establish_date)
		}));
		mHeaderRecyclerView.setAdapter(headerAdapter);

		mContentRecyclerView = rootView.findViewById(R.id.recycler_view_content);
		mContentRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
		mSeries1Adapter = new ProductSeriesTableAdapter(activity);
		mContentRecyclerView.setAdapter(mSeries1Adapter);
		// Horizontal scrolling is kept in sync both ways: a row scrolled in the table moves the
		// header, and the header moves every row through scrollAllTo.
		mSeries1Adapter.setScrollListener(new CHorizontalScrollView.OnScrollViewListener() {
			@Override
			public void onScrollChanged2(int scrollX, int scrollY) {
				mHeaderScrollView.scrollTo(scrollX, 0);
			}
		});
		mHeaderScrollView.setOnScrollViewListener(new CHorizontalScrollView.OnScrollViewListener() {
			@Override
			public void onScrollChanged2(int scrollX, int scrollY) {
				mSeries1Adapter.scrollAllTo(scrollX, 0);
			}
		});
		// On vertical scrolling, every row is scrolled again to the adapter's current horizontal
		// offset, so rows coming into view line up with the others.
		mContentRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				mSeries1Adapter.scrollAllTo(mSeries1Adapter.getScrollX(), 0);
			}
		});

		mLayoutSeries2 = rootView.findViewById(R.id.container_series2);
		mIvSeries2 = rootView.findViewById(R.id.iv_series2);
		layoutParams = mIvSeries2.getLayoutParams();
		layoutParams.height = navigator.getScaledHeight(375.0F, 150.0F);
		mIvSeries2.setLayoutParams(layoutParams);
		CRecyclerView recyclerView = mLayoutSeries2.findViewById(R.id.recycler_view);
		mSeries2Adapter = new ProductSeriesAdapter(activity);
		recyclerView.setAdapter(mSeries2Adapter);

		mLayoutOperation = rootView.findViewById(R.id.container_operation);
		mLayoutOperation.findViewById(R.id.btn_consult).setOnClickListener(this);
		mLayoutOperation.findViewById(R.id.btn_subscribe).setOnClickListener(this);

		// The listener is attached after setSelection(0), so that first selection cannot reach
		// onTabSelect here; the first load and the initial container visibility come from
		// elsewhere.
		seriesType = 0;
		tabBarSeries.setSelection(0);
		tabBarSeries.setOnTabBarListener(this);
	}

	public void updateInvestorInfo(GetInvestorInfo investorInfo, boolean showOperation) {
		this.investorInfo = investorInfo;

		// A missing investor, missing data or missing risk level all pass an empty string to both
		// adapters, never null.
		String riskLevel = investorInfo != null && investorInfo.getData() != null
				? investorInfo.getData().getRiskLevel() : null;
		mSeries1Adapter.setRiskLevel(riskLevel != null ? riskLevel : "");
		mSeries2Adapter.setRiskLevel(riskLevel != null ? riskLevel : "");

		if (showOperation) {
			mLayoutOperation.setVisibility(View.VISIBLE);
		} else {
			mLayoutOperation.setVisibility(View.GONE);
		}
	}

	/**
	 * Type 1 fills the first tab's table and type 2 the second tab's list; any other value is
	 * ignored. A null list or an empty banner hides that banner image, and adapters receive null
	 * data when the list is null.
	 */
	public void updateSeriesList(GetProductSeriesList seriesList, int seriesType) {
		switch (seriesType) {
			case 1: {
				series1List = seriesList;
				String imageUrl = seriesList == null ? null : seriesList.getBanner();
				if (imageUrl != null && imageUrl.length() > 0) {
					ImageLoader.loadImage$default(ImageLoader.INSTANCE, activity, imageUrl, mIvSeries1, false, 8, null);
					mIvSeries1.setVisibility(View.VISIBLE);
				} else {
					mIvSeries1.setVisibility(View.GONE);
				}
				// The header row is only made visible here, when the list has at least one item;
				// an empty or null list later does not hide it again.
				if (seriesList != null && seriesList.getData() != null && !seriesList.getData().isEmpty()) {
					mHeaderLayout.setVisibility(View.VISIBLE);
				}
				mSeries1Adapter.setData(seriesList == null ? null : seriesList.getData());
				mSeries1Adapter.notifyDataSetChanged();
				break;
			}
			case 2: {
				series2List = seriesList;
				String imageUrl = seriesList == null ? null : seriesList.getBanner();
				if (imageUrl != null && imageUrl.length() > 0) {
					ImageLoader.loadImage$default(ImageLoader.INSTANCE, activity, imageUrl, mIvSeries2, false, 8, null);
					mIvSeries2.setVisibility(View.VISIBLE);
				} else {
					mIvSeries2.setVisibility(View.GONE);
				}
				mSeries2Adapter.setData(seriesList == null ? null : seriesList.getData());
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v != null && v.getId() == R.id.btn_consult) {
			activity.getPresenter().loadCustomerManager();
		} else if (v != null && v.getId() == R.id.btn_subscribe) {
			// The subscribe flow checks, in order: the qualified flag must equal "1", or the
			// authentication dialog is shown; a usable risk level is needed, or the risk dialog is
			// shown; then the first series-1 product's risk level must be allowed for the
			// investor.
			if (investorInfo == null) {
				return;
			}
			GetInvestorInfo.InvestorInfoData data = investorInfo.getData();
			if ("1".equals(data == null ? null : data.getQualifiedFlag())) {
				String riskRequirement = data == null ? null : data.getUnsignRiskFileId();
				String riskLevel;
				// When an unsigned risk file id is present, the risk level counts only if a risk
				// file id is also present; for example, an unsigned id with an empty risk file id
				// gives null here, which leads to the risk dialog below.
				if (riskRequirement != null && riskRequirement.length() > 0) {
					String riskConfirmation = data.getRiskFileId();
					if (riskConfirmation != null && riskConfirmation.length() > 0) {
						riskLevel = data.getRiskLevel();
					} else {
						riskLevel = null;
					}
				} else {
					riskLevel = data == null ? null : data.getRiskLevel();
				}
				if (riskLevel != null && riskLevel.length() > 0) {
					// The product compared is always the first entry of series1List, whichever tab
					// is selected; if there is none, the method returns without a message or
					// dialog.
					GetProductSeriesList.ProductSeries series = null;
					if (series1List != null) {
						List<GetProductSeriesList.ProductSeries> seriesList = series1List.getData();
						if (seriesList != null) {
							series = CollectionsKt.getOrNull(seriesList, 0);
						}
					}
					if (series != null) {
						String productRiskLevel = series.getFundRiskLevel();
						// A missing product risk level is compared as an empty string, and the
						// same empty text goes into the error message.
						if (productRiskLevel == null) {
							productRiskLevel = "";
						}
						// 比较风险等级
						if (DataFormatter.INSTANCE.isRiskLevelAllowed(productRiskLevel, riskLevel)) {
							openSubscribeApplyActivity();
							return;
						}
						// 风险等级不够
						String message = AppNavigator.INSTANCE.getFormattedString(
								R.string.act_product_home_risk_level_error_message, productRiskLevel);
						activity.showMessage(message);
					}
					return;
				}
				// 未获取风险等级
				showConfirmDialog(R.string.act_product_home_confirm_dialog_risk_tips, R.string.act_product_home_confirm_dialog_risk_btn_confirm);
			} else {
				// 未认证
				showConfirmDialog(R.string.act_product_home_confirm_dialog_auth_tips, R.string.act_product_home_confirm_dialog_auth_btn_confirm);
			}
		}
	}

	@Override
	public boolean onTabSelect(int position) {
		// seriesType keeps the tab position, while the presenter is asked for series 1 or 2;
		// positions other than 0 and 1 only update seriesType, and true is always returned.
		this.seriesType = position;
		switch (position) {
			case 0:
				// 固道系列
				mLayoutSeries1.setVisibility(View.VISIBLE);
				mLayoutSeries2.setVisibility(View.INVISIBLE);

				activity.getPresenter().loadProductSeries(1, false);
				break;
			case 1:
				// 美好系列
				mLayoutSeries1.setVisibility(View.INVISIBLE);
				mLayoutSeries2.setVisibility(View.VISIBLE);

				activity.getPresenter().loadProductSeries(2, false);
				break;
		}
		return true;
	}

	/**
	 * Both dialogs share one layout and confirm action, which opens the user page; the tip text is
	 * set after build and before the dialog is shown. The confirm handler still returns whatever
	 * the base listener's onConfirm returns.
	 */
	public void showConfirmDialog(int tips, int confirmBtn) {
		AppDialog dialog = new AppDialog.Builder(activity, R.layout.dialog_tips)
				.setCancelText(R.string.dialog_btn_cancel)
				.setConfirmText(confirmBtn)
				.setListener(new AppDialog.Listener() {
					@Override
					public boolean onConfirm() {
						goToUserPage();
						return super.onConfirm();
					}
				})
				.build();
		TextView tvTips = (TextView) dialog.findView(R.id.tv_dialog_tips);
		tvTips.setText(tips);
		dialog.showDialog();
	}

	/**
	 * 前往用户中心页面
	 */
	public void goToUserPage() {
		activity.startActivity(
				new Intent(activity, UserActivity.class));
	}

	/**
	 * 跳转订阅页面
	 */
	public void openSubscribeApplyActivity() {
		Intent intent = new Intent(activity, UserSubscribeApplyActivity.class);
		// The extra carries the localized name of the selected series; a seriesType other than 0
		// or 1 starts the screen without it.
		if (seriesType == 0) {
			intent.putExtra("com.dalvedor.phwr.extra.TYPE",
					AppNavigator.INSTANCE.getString(R.string.act_product_home_gu_dao_series));
		} else if (seriesType == 1) {
			intent.putExtra("com.dalvedor.phwr.extra.TYPE",
					AppNavigator.INSTANCE.getString(R.string.act_product_home_mei_hao_series));
		}
		activity.startActivity(intent);
	}
}
