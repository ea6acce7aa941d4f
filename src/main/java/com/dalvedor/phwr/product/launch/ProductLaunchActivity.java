/*
 * Runs the launch screen: the presenter reports an update path, and onUpdatePath hands it to an
 * AppUpdater whose callback relays notices and skips back to the presenter. When a download URL
 * arrives, storage permission is requested first, and the stored URL is retried in
 * onRequestPermissionsResult once permission is granted. openWithDelay then leaves the screen
 * exactly once, either at once or after a posted delay, opening ProductActivity or the login
 * screen.
 */
package com.dalvedor.phwr.product.launch;

import android.content.Intent;
import android.os.Bundle;

import com.dalvedor.phwr.App;
import com.dalvedor.phwr.BaseActivity;
import com.dalvedor.phwr.R;
import com.dalvedor.phwr.product.ProductActivity;
import com.dalvedor.phwr.product.launch.login.ProductLaunchLoginActivity;

import unnamed.AppUpdater;
import unnamed.LaunchPresenter;
import unnamed.LaunchView;
import unnamed.PermissionHelper;

public final class ProductLaunchActivity extends BaseActivity<LaunchPresenter, LaunchView> implements LaunchView {
    public final int permissionRequestCode;
    public String updateUrl;
    public AppUpdater updater;
    public AppUpdater.Callback updateCallback;
    public boolean launched;

    public ProductLaunchActivity() {
        // Bumps the shared counter and takes the new value, so an instance built when the counter
        // is 3 uses 4 as its permission request code.
        int i = Companion.getDialogRequestCode();
        i++;
        Companion.setDialogRequestCode(i);

        this.permissionRequestCode = Companion.getDialogRequestCode();

        this.updateCallback = new AppUpdater.Callback() {
            @Override
            public void onUpdateNotice(String notice) {
                // A null notice is passed on as an empty string so the presenter never receives
                // null.
                getPresenter().onUpdateMessage(notice == null ? "" : notice);
            }

            @Override
            public void onUpdateUrl(String url) {
                // Kept so onRequestPermissionsResult can start the same download after the user
                // answers the permission prompt.
                updateUrl = url;

                // 权限检查
                if (PermissionHelper.requestStoragePermission(ProductLaunchActivity.this, permissionRequestCode)) {
                    // updater is only assigned in onUpdatePath, so a URL arriving before that is
                    // stored but not downloaded here.
                    if (updater != null) {
                        updater.download(url, this);
                    }
                }
            }

            @Override
            public void onSkip() {
                getPresenter().onUpdateSkipped();
            }
        };
    }

    @Override
    public LaunchPresenter createPresenter() {
        return new LaunchPresenter();
    }

    @Override
    public void initExtras(Bundle extras) {
        setStatusBarTransparent(true);
        setContentView(R.layout.activity_product_launch);
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults
    ) {
        // Ignores results for any other request code, since only this instance's own code belongs
        // to the update download.
        if (requestCode == permissionRequestCode) {
            if (PermissionHelper.hasStoragePermission(this) && updater != null) {
                // Falls back to an empty URL if no URL was stored.
                updater.download(updateUrl == null ? "" : updateUrl, updateCallback);
            }
        }
    }

    @Override
    public void onUpdatePath(UpdatePathGet updatePath) {
        // 更新检查
        updater = new AppUpdater(this);
        // Replaces any earlier updater, so callbacks from later downloads go through the newest
        // instance.
        updater.check(updatePath, updateCallback);
    }

    @Override
    public void openWithDelay(boolean login, long delay) {
        // The launched flag is tested and set under the lock, so only the first caller proceeds
        // and later calls, even from other threads, return without navigating.
        synchronized (this) {
            if (launched) {
                return;
            }
            launched = true;
        }

        // A zero or negative delay navigates immediately instead of posting.
        if (delay <= 0) {
            openMainOrLogin(login);
        } else {
            App.Companion.postDelayed(() -> ProductLaunchActivity.this.openMainOrLogin(login), delay);
        }
    }

    /**
     * 跳转主页或登录页面（取决于参数）
     */
    public final void openMainOrLogin(boolean login) {
        Intent intent;
        // A true login opens ProductActivity; false opens ProductLaunchLoginActivity.
        if (login) {
            intent = new Intent(this, ProductActivity.class);
        } else {
            intent = new Intent(this, ProductLaunchLoginActivity.class);
        }
        this.startActivity(intent);
        onLeftClick();
    }
}
