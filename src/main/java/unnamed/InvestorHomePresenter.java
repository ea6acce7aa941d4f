/*
 * Presenter for the investor home screen that shows cached data first and then refreshes it from
 * the network. onStart loads capital info, investor info and both product series from user
 * preferences and renders them, then calls loadAllData. loadAllData sends six requests that use
 * this presenter as their callback. Replies reach onSuccessResult and are dispatched by
 * RequestType, and most of them are stored in a field, persisted to preferences and rendered.
 * Failed investor or capital requests re-render whatever value is held, and refreshInvestorInfo
 * turns the held investor info into notice text, a saved real name and a one-time identity prompt.
 */
package unnamed;

import com.dalvedor.phwr.auth.summary.GetInvestorInfo;
import com.dalvedor.phwr.product.AppIsGray;
import com.dalvedor.phwr.product.GetCapitalInfo;
import com.dalvedor.phwr.product.GetCustomerManager;
import com.dalvedor.phwr.product.GetProductSeriesList;
import com.dalvedor.phwr.user.order.GetUserOrderList;

import java.util.List;

/**
 * 投资人首页P层
 */
public final class InvestorHomePresenter extends BaseNetworkPresenter<InvestorView> {

  /**
   * These hold the last known results. They are filled from preferences in onStart and replaced by
   * network replies, so each may be null until then.
   */
  public GetCapitalInfo capitalInfo;
  public GetInvestorInfo investorInfo;
  public GetProductSeriesList gudaoSeries;
  public GetProductSeriesList meihaoSeries;

  /**
   * Set only by a network reply, and never persisted. Once it is set, loadCustomerManager shows it
   * without sending a new request.
   */
  public GetCustomerManager customerManager;

  /**
   * Reuses a manager already received. Otherwise it marks the request started and fetches it. The
   * reply arrives in onSuccessResult under GET_CUSTOMER_MANAGER.
   */
  public final void loadCustomerManager() {
    if (customerManager != null) {
      InvestorView view = getView();
      view.showCustomerManager(customerManager);
    } else {
      onRequestStarted(RequestType.GET_CUSTOMER_MANAGER);
      new GetCustomerManager().send(this);
    }
  }

  /**
   * Always forces both product series to reload. Every reply comes back through onSuccessResult.
   */
  public final void loadAllData() {
    new GetInvestorInfo().send(this);
    new GetCapitalInfo().send(this);
    // Series 1 and 2 travel with each request as its extra value, which is how onSuccessResult
    // tells the two replies apart.
    loadProductSeries(1, true);
    loadProductSeries(2, true);
    new GetUserOrderList().send(this);
    new AppIsGray().send(this);
  }

  /**
   * Requests one product series: 1 is gudao and 2 is meihao. Without force, the call returns early
   * when that series is already held. Any other series number sends nothing.
   */
  public final void loadProductSeries(int series, boolean force) {
    switch (series) {
      case 1:
        if (!force) {
          GetProductSeriesList gudao = gudaoSeries;
          if (gudao != null) {
            return;
          }
        }

        GetProductSeriesList.Parameter gudaoParameter = new GetProductSeriesList.Parameter();
        gudaoParameter.setSeries("gudao");
        new GetProductSeriesList().sendRequest(gudaoParameter, this, series);
        break;

      case 2:
        if (!force) {
          GetProductSeriesList meihao = meihaoSeries;
          if (meihao != null) {
            return;
          }
        }

        GetProductSeriesList.Parameter meihaoParameter = new GetProductSeriesList.Parameter();
        meihaoParameter.setSeries("meihao");
        new GetProductSeriesList().sendRequest(meihaoParameter, this, series);
        break;
    }
  }

  /**
   * Renders the held investorInfo according to the account type stored in product prefs, and
   * tolerates a null response or null data at each step. For the notice, personal users get their
   * own real name and mobile, agent users get the org name and the agent's mobile, and investor
   * users get the fund name and the agent's mobile. If no type matches, no notice is shown.
   */
  public final void refreshInvestorInfo() {
    if (getProductPrefs().isPersonalUser()) {
      InvestorView view = getView();
      String personName = null;
      GetInvestorInfo response = investorInfo;
      if (response != null) {
        GetInvestorInfo.InvestorInfoData data = response.getData();
        if (data != null) {
          personName = data.getRealname();
        }
      }
      view.showNotice(personName,
          DataFormatter.INSTANCE.maskPhone(investorInfo == null ? null
              : investorInfo.getData() == null ? null
                  : investorInfo.getData().getMobile()));
    } else if (getProductPrefs().isAgentUser()) {
      InvestorView view = getView();
      String agentName = null;
      GetInvestorInfo response = investorInfo;
      if (response != null) {
        GetInvestorInfo.InvestorInfoData data = response.getData();
        if (data != null) {
          agentName = data.getOrgName();
        }
      }
      view.showNotice(agentName, DataFormatter.INSTANCE.maskPhone(investorInfo == null ? null
          : investorInfo.getData() == null ? null
              : investorInfo.getData().getAgentInfo() == null ? null
                  : investorInfo.getData()
                      .getAgentInfo()
                      .getMobile()));
    } else if (getProductPrefs().isInvestorUser()) {
      InvestorView view = getView();
      String orgName = null;
      GetInvestorInfo response = investorInfo;
      if (response != null) {
        GetInvestorInfo.InvestorInfoData data = response.getData();
        if (data != null) {
          orgName = data.getFundName();
        }
      }
      view.showNotice(orgName, DataFormatter.INSTANCE.maskPhone(investorInfo == null ? null
          : investorInfo.getData() == null ? null
              : investorInfo.getData().getAgentInfo() == null ? null
                  : investorInfo.getData()
                      .getAgentInfo()
                      .getMobile()));
    }

    // When info is present, the real name is saved first. Personal accounts save their own name,
    // and every other account saves the agent's name, with an empty string standing in for
    // anything missing. The view then receives the info along with all three type flags.
    if (investorInfo != null) {
      if (getProductPrefs().isPersonalUser()) { // 个人账户
        getUserPrefs().setRealName(
            investorInfo == null ? ""
                : investorInfo.getData() == null ? ""
                    : investorInfo.getData().getRealname() == null ? ""
                        : investorInfo.getData().getRealname());
      } else { // 机构账户
        getUserPrefs().setRealName(
            investorInfo == null ? ""
                : investorInfo.getData() == null ? ""
                    : investorInfo.getData().getAgentInfo() == null ? ""
                        : investorInfo.getData().getAgentInfo().getRealname() == null ? ""
                            : investorInfo.getData().getAgentInfo().getRealname());
      }

      InvestorView view = getView();
      view.setInvestorInfo(investorInfo,
          getProductPrefs().isPersonalUser(),
          getProductPrefs().isAgentUser(),
          getProductPrefs().isInvestorUser());

      // Shown at most once: only when the identity status is not "1" and the shown flag is still
      // unset. markIdentityShown runs before the prompt, so later refreshes skip it. Investor-type
      // accounts never get the prompt here.
      if (!"1".equals(
          investorInfo == null ? null
              : investorInfo.getData() == null ? null : investorInfo.getData().getIdentityStatus())
          && !getProductPrefs().isIdentityShown()) {
        if (getProductPrefs().isPersonalUser()) {
          getProductPrefs().markIdentityShown();
          // second argument left to its default value
          InvestorView.DefaultImpls.showIdentity$default(getView(), investorInfo, false, 2, null);
        } else if (getProductPrefs().isAgentUser()) {
          getProductPrefs().markIdentityShown();
          getView().showIdentity(investorInfo, false);
        }
      }
    } else {
      // all flags left to their default values
      InvestorView.DefaultImpls.setInvestorInfo$default(getView(), null, false, false, false, 14,
          null);
    }
  }

  /**
   * Each cached value is put into its field and shown before loadAllData runs, so the screen has
   * content while the requests are in flight. Because loadAllData forces both series, the cached
   * series do not suppress the refresh.
   */
  @Override public void onStart() {
    super.onStart();

    capitalInfo = getUserPrefs().getCapitalInfo();
    getView().showCapitalInfo(capitalInfo);

    investorInfo = getUserPrefs().getInvestorInfo();
    refreshInvestorInfo();

    gudaoSeries = getUserPrefs().getGuDaoProductList();
    getView().showProductSeries(gudaoSeries, 1);

    meihaoSeries = getUserPrefs().getMeiHaoProductList();
    getView().showProductSeries(meihaoSeries, 2);

    loadAllData();
  }

  /**
   * When investor or capital info fails, the held value (possibly the cached one) is shown again.
   * The base class then decides the error type that is returned.
   */
  @Override public int resolveErrorType(RequestType requestInfo, Response result,
      int extra) {
    if (requestInfo == RequestType.GET_INVESTOR_INFO) {
      refreshInvestorInfo();
    } else if (requestInfo == RequestType.GET_CAPITAL_INFO) {
      getView().showCapitalInfo(capitalInfo);
    }
    return super.resolveErrorType(requestInfo, result, extra);
  }

  /**
   * Dispatches each reply by RequestType, and each cast assumes the result type that belongs to
   * that request.
   */
  @Override
  public void onSuccessResult(RequestType requestInfo, Response result,
      int extra) {
    if (requestInfo == RequestType.APP_IS_GRAY) {
      getView().showAppGray((AppIsGray) result);
    } else if (requestInfo == RequestType.GET_INVESTOR_INFO) {/* 获取投资人账户信息 */
      investorInfo = (GetInvestorInfo) result;
      getUserPrefs().setInvestorInfo(investorInfo);
      refreshInvestorInfo();
    } else if (requestInfo == RequestType.GET_CAPITAL_INFO) {/* 获取当前用户的额度信息 */
      capitalInfo = (GetCapitalInfo) result;
      getUserPrefs().setCapitalInfo(capitalInfo);
      getView().showCapitalInfo(capitalInfo);
    } else if (requestInfo == RequestType.GET_PRODUCT_SERIES_LIST) {/* 商品列表 */
      // extra is the series number passed in loadProductSeries. Any other value skips storing, but
      // the result is still shown.
      switch (extra) {
        case 1:
          gudaoSeries = (GetProductSeriesList) result;
          getUserPrefs().setGuDaoProductList(gudaoSeries);
          break;
        case 2:
          meihaoSeries = (GetProductSeriesList) result;
          getUserPrefs().setMeiHaoProductList(meihaoSeries);
          break;
      }
      getView().showProductSeries((GetProductSeriesList) result, extra);
    } else if (requestInfo == RequestType.GET_USER_ORDER_LIST) {
      // Loading becomes true as soon as any order reports isUndoFlagOne, and is false otherwise.
      // For example, flags [false, true] stop the loop at the second order and pass true. A null
      // list leaves the loading state untouched.
      List<GetUserOrderList.UserOrder> data = ((GetUserOrderList) result).getData();
      boolean orderFlag = false;
      if (data != null) {
        for (GetUserOrderList.UserOrder order : data) {
          if (order.isUndoFlagOne()) {
            orderFlag = true;
            break;
          }
        }
        getView().setLoading(orderFlag);
      }
    } else if (requestInfo == RequestType.GET_CUSTOMER_MANAGER) {
      // Kept so that later loadCustomerManager calls show it without a request.
      customerManager = (GetCustomerManager) result;
      InvestorView view = getView();
      view.showCustomerManager(customerManager);
    }
  }
}
