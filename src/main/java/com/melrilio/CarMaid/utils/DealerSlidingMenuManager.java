/*
 * Opens dealer filter menus in a drawer's right-hand panel, through one instance for the whole
 * process. getInstance creates that instance lazily under a lock and rebinds it to the drawer
 * manager it is given. Each show method builds its fragment on first use, setting the title and
 * selection mode only then. On every call it reloads the data from SlidingModel, replaces the
 * listener, and passes the fragment to showSlidingMenu. The fragments and context live as long as
 * the instance and are reused by whichever drawer was bound last.
 */
package com.melrilio.CarMaid.utils;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.common.ContextProvider;
import com.melrilio.CarMaid.common.city_selected.SelectCityFragment;
import com.melrilio.CarMaid.my_dealer.SlidingMenuFragment;
import com.melrilio.CarMaid.my_dealer.adapter.SlidingMenuAdapter;
import com.melrilio.CarMaid.my_dealer.bean.EditDealerItem;
import com.melrilio.CarMaid.my_dealer.model.SlidingModel;
import com.melrilio.CarMaid.widget.slidingbox.DrawerLayoutManager;

/**
 * the manager of sliding box
 * 经纪人管理条件选择
 */

@Deprecated
public class DealerSlidingMenuManager {

	/**
	 * Taken from ContextProvider and used only to read fragment titles.
	 */
	private Context mContext;

	/**
	 * Each fragment is built on first request and kept. Its title and selection mode are fixed
	 * then, while data and listener change per call.
	 */
	private SlidingMenuFragment mDealerTypeFragment;
	private SelectCityFragment mCityFragment;
	private SlidingMenuFragment mBrandsFragment;
	private SlidingMenuFragment mBusinessDirection;
	private SlidingMenuFragment mProviderServicesFragment;
	private SlidingMenuFragment mCarMarketFragment;

	/**
	 * Volatile so that double-checked locking in getInstance never hands another thread a
	 * half-built instance.
	 */
	private static volatile DealerSlidingMenuManager mManager;
	private DrawerLayoutManager mDrawerManager;

	public DealerSlidingMenuManager() {
		mContext = ContextProvider.getContext();
	}

	public static DealerSlidingMenuManager getInstance(DrawerLayoutManager manager) {
		DealerSlidingMenuManager managerTemp = mManager;
		if (mManager == null) {
			synchronized (DealerSlidingMenuManager.class) {
				managerTemp = mManager;
				if (managerTemp == null) {
					managerTemp = new DealerSlidingMenuManager();
					mManager = managerTemp;
				}
			}
		}

		// Rebinding happens whenever the held manager differs from the argument, so the most
		// recent caller's drawer receives every later menu. A null argument makes showSlidingMenu
		// do nothing.
		if (managerTemp.getDrawerLayoutManager() == null
				|| managerTemp.getDrawerLayoutManager() != manager) {
			managerTemp.setDrawerManager(manager);
		}

		return managerTemp;
	}


	public DrawerLayoutManager getDrawerLayoutManager() {
		return mDrawerManager;
	}

	public void setDrawerManager(DrawerLayoutManager drawerManager) {
		this.mDrawerManager = drawerManager;
	}

	/**
	 * 展示经纪人类型筛选
	 *
	 * @param typeItem
	 * @param listener
	 */
	public void showDealerTypeFragment(EditDealerItem typeItem, SlidingMenuAdapter.Listener listener) {
		if (mDealerTypeFragment == null) {
			mDealerTypeFragment = new SlidingMenuFragment();
			mDealerTypeFragment.setTopTitle(mContext.getString(R.string.dealer_type));
			mDealerTypeFragment.setIsMultiselect(false);
		}

		// The second argument matches the fragment's selection mode: false here and for car
		// markets, true for business direction and provider services.
		mDealerTypeFragment.setDataSource(SlidingModel.getInstance().getSectionsFromEditDealerItem(typeItem, false));
		mDealerTypeFragment.setListener(listener);
		showSlidingMenu(mDealerTypeFragment);
	}

	/**
	 * 展示城市选择
	 *
	 * @param listener
	 */
	public void showCityFragment(SelectCityFragment.SelectCityCallbacksListener listener) {
		if (mCityFragment == null) {
			mCityFragment = new SelectCityFragment();
		}

		// A new builder is set on each call: city level only, no "unlimited" option, and the
		// caller's callback.
		SelectCityFragment.Builder builder = new SelectCityFragment.Builder();
		builder.setShowUnlimited(false);
		builder.setAreaLevel(SelectCityFragment.Builder.CITY);
		builder.setSelectCityCallbacksListener(listener);
		mCityFragment.setSelectCityBuilder(builder);
		showSlidingMenu(mCityFragment);
	}

	/**
	 * 展示品牌选择
	 *
	 * @param listener
	 */
	public void showBrandsFragment(SlidingMenuAdapter.Listener listener) {
		if (mBrandsFragment == null) {
			mBrandsFragment = new SlidingMenuFragment();
			mBrandsFragment.setTopTitle(mContext.getString(R.string.main_brands));
			// Brands allow multiple picks and show section headers, icons and an index bar; data
			// comes from getAllBrand(false).
			mBrandsFragment.setIsMultiselect(true);
			mBrandsFragment.setShowSectionView(true);
			mBrandsFragment.setShowIcon(true);
			mBrandsFragment.setShowIndexBar(true);
		}

		mBrandsFragment.setDataSource(SlidingModel.getInstance().getAllBrand(false));
		mBrandsFragment.setListener(listener);
		showSlidingMenu(mBrandsFragment);
	}

	/**
	 * 主营方向
	 *
	 * @param businessDirection businessDirection
	 * @param listener          listener
	 */
	public void showBusinessDirection(EditDealerItem businessDirection, SlidingMenuAdapter.Listener listener) {
		if (mBusinessDirection == null) {
			mBusinessDirection = new SlidingMenuFragment();
			mBusinessDirection.setTopTitle(mContext.getString(R.string.business_direction));
			mBusinessDirection.setIsMultiselect(true);
		}

		mBusinessDirection.setDataSource(SlidingModel.getInstance().getSectionsFromEditDealerItem(businessDirection, true));
		mBusinessDirection.setListener(listener);
		showSlidingMenu(mBusinessDirection);
	}

	/**
	 * 服务商
	 *
	 * @param proviserServices proviserServices
	 * @param listener         listener
	 */
	public void showProviderServices(EditDealerItem proviserServices, SlidingMenuAdapter.Listener listener) {
		if (mProviderServicesFragment == null) {
			mProviderServicesFragment = new SlidingMenuFragment();
			mProviderServicesFragment.setTopTitle(mContext.getString(R.string.provider_services));
			mProviderServicesFragment.setIsMultiselect(true);
		}

		mProviderServicesFragment.setDataSource(SlidingModel.getInstance().getSectionsFromEditDealerItem(proviserServices, true));
		mProviderServicesFragment.setListener(listener);
		showSlidingMenu(mProviderServicesFragment);
	}


	/**
	 * 展示车市筛选
	 *
	 * @param carMarket
	 * @param listener
	 */
	public void showCarMarketFragment(EditDealerItem carMarket, SlidingMenuAdapter.Listener listener) {
		if (mCarMarketFragment == null) {
			mCarMarketFragment = new SlidingMenuFragment();
			mCarMarketFragment.setTopTitle(mContext.getString(R.string.car_market));
			mCarMarketFragment.setIsMultiselect(false);
		}

		mCarMarketFragment.setDataSource(SlidingModel.getInstance().getSectionsFromEditDealerItem(carMarket, false));
		mCarMarketFragment.setListener(listener);
		showSlidingMenu(mCarMarketFragment);
	}


	/**
	 * Does nothing until a drawer manager is bound. The content is replaced before
	 * changeMenuVisible, so the visibility change applies to the fragment just set.
	 */
	private void showSlidingMenu(Fragment fragment) {
		if (mDrawerManager != null) {
			mDrawerManager.setLayoutRightContent(fragment);
			mDrawerManager.changeMenuVisible();
		}
	}
}
