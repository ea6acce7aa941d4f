/*
 * Concrete web screen that supplies an empty anonymous BaseNetworkPresenter and keeps all
 * behaviour from AbstractWebActivity.
 */
package com.dalvedor.phwr.product.web;

import unnamed.BaseNetworkPresenter;
import unnamed.NetworkView;

public final class WebActivity extends AbstractWebActivity<BaseNetworkPresenter<NetworkView>, NetworkView> {
    @Override
    public BaseNetworkPresenter<NetworkView> createPresenter() {
        return new BaseNetworkPresenter<NetworkView>() {};
    }
}
