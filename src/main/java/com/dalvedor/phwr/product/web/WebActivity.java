package com.dalvedor.phwr.product.web;

import unnamed.BasePresenter;

public final class WebActivity extends AbstractWebActivity<BasePresenter<Object>, Object> {
    @Override
    public BasePresenter<Object> createPresenter() {
        return new BasePresenter<>();
    }
}
