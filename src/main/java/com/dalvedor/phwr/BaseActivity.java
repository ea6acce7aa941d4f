/*
 * Base activity for network-backed screens that adds app-wide finishing, a loading dialog, toast
 * helpers and a fixed font scale on top of SuperActivity. Each instance registers a listener for a
 * shared finish event in onPreCreate and removes it in onDestroy; sending that event through
 * exitApp finishes every registered instance. showLoading and hideLoading manage one spinner
 * dialog per activity, and onLoginExpired clears stored prefs, closes all screens and opens the
 * login screen.
 */
package com.dalvedor.phwr;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.SystemClock;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvedor.library.SuperActivity;
import com.dalvedor.phwr.product.ProductActivity;
import com.dalvedor.phwr.product.launch.login.ProductLaunchLoginActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import unnamed.AppNavigator;
import unnamed.BaseNetworkPresenter;
import unnamed.NetworkView;
import unnamed.EventDispatcher;
import unnamed.RequestType;
import unnamed.Response;

public abstract class BaseActivity<BP extends BaseNetworkPresenter<BV>, BV extends NetworkView> extends SuperActivity<BP, RequestType, BV> implements NetworkView {
    public boolean initialized;

    /**
     * Finishes this activity when the app-wide finish event arrives; other events are ignored.
     */
    public EventDispatcher.OnEventListener eventListener = new EventDispatcher.OnEventListener() {
        @Override
        public void onEvent(int event, Response data) {
            if (event == finishEventId) {
                finish();
            }
        }
    };

    public Dialog loadingDialog;
    public ImageView loadingIcon;
    public Animation waitAnimation;
    public long lastBackPressTime;

    public static final Companion Companion = new Companion();

    /**
     * Mutable and shared by all activities through the Companion accessors; starts at 1000.
     */
    public static int dialogRequestCode = 1000;

    public static final int finishEventId;

    // 分配一个新的事件 ID，用于通知所有页面关闭。
    static {
        // Runs once when the class loads: it bumps the dispatcher's shared counter and keeps the
        // new value, so the id differs from ids taken earlier from the same counter.
        EventDispatcher.Companion eventCompanion = EventDispatcher.Companion;
        eventCompanion.setLastEventId(eventCompanion.getLastEventId() + 1);
        finishEventId = eventCompanion.getLastEventId();
    }

    public static final void sendFinishEvent() {
        EventDispatcher.Companion.getInstance().send(finishEventId, null);
    }

    @Override
    public void setTitleRes(int titleRes, boolean leftVisible) {
        super.setTitleRes(titleRes, leftVisible);
        updateStatusBarIcons();
    }

    @Override
    public void showTitle(CharSequence title, boolean leftVisible) {
        super.showTitle(title, leftVisible);
        updateStatusBarIcons();
    }

    /**
     * The title bar is light, so the status bar above it gets dark icons.
     */
    public void updateStatusBarIcons() {
        setDarkStatusBarIcons();
    }

    @Override
    public void onPreCreate() {
        // Registering here pairs with unregister in onDestroy; the waitAnimation loaded here is
        // what showLoading later starts.
        EventDispatcher.Companion.getInstance().register(finishEventId, eventListener);

        waitAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_dialog_wait);
    }

    /**
     * 固定字体缩放比例，不跟随系统设置。
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // On API 24 and below the configuration is overwritten on each call, while newer levels
        // are handled once in attachBaseContext; either way the font scale is pinned at exactly
        // 1.0, smaller scales included.
        if (Build.VERSION.SDK_INT <= 24) {
            Configuration configuration = resources.getConfiguration();
            configuration.fontScale = 1.0F;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }

        return resources;
    }

    @Override
    public void attachBaseContext(Context newBase) {
        if (Build.VERSION.SDK_INT > 24) {
            Configuration configuration = newBase.getResources().getConfiguration();
            configuration.fontScale = 1.0F;
            // createConfigurationContext returns a context with the overridden scale, and that
            // becomes the activity's base context.
            newBase = newBase.createConfigurationContext(configuration);
        }

        super.attachBaseContext(newBase);
    }

    @Override
    public void initDialogLayout(FrameLayout parent) {
    }

    @Override
    public void hideLoading(boolean show) {
        // Clears the animation before dismissing and nulls both fields so the next showLoading
        // builds a fresh dialog; with no dialog showing it does nothing.
        if (loadingDialog != null) {
            ImageView icon = loadingIcon;
            if (icon != null) {
                icon.clearAnimation();
            }

            loadingIcon = null;
            Dialog dialog = loadingDialog;
            if (dialog != null) {
                dialog.dismiss();
            }

            loadingDialog = null;
        }
    }

    @Override
    public void onLoginExpired() {
        // Ensures only the first expiry callback on this activity is handled.
        if (!initialized) {
            initialized = true;
            ((BaseNetworkPresenter) getPresenter()).clearPrefs();
            // exitApp only posts the finish event, so it is sent after this method returns and
            // after the login activity has been started.
            exitApp();
            startLoginActivity();
        }
    }

    @Override
    public void showToast(CharSequence message) {
        AppNavigator.INSTANCE.showToast(this, message);
    }

    @Override
    public void showToastRes(int messageResId) {
        AppNavigator.INSTANCE.showToastRes(this, messageResId);
    }

    /**
     * 首页需要在 2 秒内连按两次才退出应用。
     */
    @Override
    public void onLeftClick() {
        if (getTitleVisible()) {
            if (this instanceof ProductActivity) {
                // A first press at 10,000 ms stores the time and shows the toast; a second press
                // at 11,500 ms is 1,500 ms later and exits, while one at 12,500 ms shows the toast
                // again and restarts the window.
                if (SystemClock.elapsedRealtime() - lastBackPressTime < 2000L) {
                    exitApp();
                } else {
                    lastBackPressTime = SystemClock.elapsedRealtime();
                    showToastRes(R.string.quit_confirm);
                }
            } else {
                // Other screens simply close on the left button.
                finish();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventDispatcher.Companion.getInstance().unregister(eventListener);
    }

    @Override
    public void showLoading() {
        // Only one loading dialog exists at a time; repeated calls while it shows are ignored.
        if (loadingDialog == null) {
            Dialog dialog = AppNavigator.createDialog$default(AppNavigator.INSTANCE, this, R.layout.dialog_wait, false, 4, null);
            loadingDialog = dialog;
            if (dialog != null) {
                dialog.show();
            }

            Dialog current = loadingDialog;
            ImageView icon;
            if (current == null) {
                icon = null;
            } else {
                icon = (ImageView) current.findViewById(R.id.iv_wait);
            }

            loadingIcon = icon;
            if (icon != null) {
                icon.startAnimation(waitAnimation);
            }
        }
    }

    public final void startLoginActivity() {
        startActivity(new Intent(this, ProductLaunchLoginActivity.class));
    }

    public final void exitApp() {
        // Posting through the main handler defers the broadcast until the current call stack
        // finishes.
        App.Companion.post(() -> sendFinishEvent());
    }

    public void showSuccessToastRes(int messageResId, Function0<Unit> callback) {
        String message = getString(messageResId);
        showSuccessToast(message, callback);
    }

    public void showSuccessToast(CharSequence message, Function0<Unit> callback) {
        // The dialog and its tv_success view are used without null checks, so the layout must
        // contain that id.
        Dialog dialog = AppNavigator.createDialog$default(AppNavigator.INSTANCE, this, R.layout.layout_success_toast, false, 4, null);
        ((TextView) dialog.findViewById(R.id.tv_success)).setText(message);
        dialog.show();
        // After 3 seconds the dialog is dismissed and then the callback runs, so callback must be
        // non-null.
        App.Companion.postDelayed(() -> {
            dialog.dismiss();
            callback.invoke();
        }, 3000L);
    }

    public static final class Companion {
        public Companion() {
        }

        public final int getDialogRequestCode() {
            return dialogRequestCode;
        }

        public final void setDialogRequestCode(int code) {
            dialogRequestCode = code;
        }
    }
}
