package com.dalvedor.phwr.product.web;

import unnamed.BaseNetworkPresenter;
import unnamed.BaseView2;

public final class WebActivity extends AbstractWebActivity<BaseNetworkPresenter<BaseView2>, BaseView2> {
    @Override
    public BaseNetworkPresenter<BaseView2> createPresenter() {
        return new BaseNetworkPresenter<BaseView2>() {};
    }
}
