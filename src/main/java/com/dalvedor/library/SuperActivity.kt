/*
 * Base activity that wraps each screen in a shared frame. onCreate sets `activity_super` as the
 * window content and finds three views: a lazily inflated title-bar stub, a content frame and a
 * dialog frame. It then calls the subclass hooks in a fixed order: onPreCreate, initExtras,
 * initDialogLayout, createPresenter and attach, initListeners, initData. Subclass layouts go into
 * the content frame through the layout-resource setContentView. The presenter follows the
 * lifecycle: onResume and onPause are forwarded to it and onDestroy detaches it. Title-bar clicks
 * come back to this class, and the back key is routed to onLeftClick.
 */
package com.dalvedor.library

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.WindowManager
import android.widget.FrameLayout
import com.dalvedor.library.widget.CTitleBar
import unnamed.BasePresenter
import unnamed.BaseView
import unnamed.FormatUtils

abstract class SuperActivity<BP : BasePresenter<RI, BV>, RI, BV : BaseView> : Activity(), BaseView, CTitleBar.OnTitleBarListener {

    override fun setTitleRes(titleRes: Int, visible: Boolean) {
        showTitle(getString(titleRes), visible)
    }

    override fun showTitle(title: CharSequence, visible: Boolean) {
        // The stub is inflated only on the first call and the resulting bar is kept in titleBar
        // for reuse, because a ViewStub can be inflated just once.
        if (titleBar == null) {
            titleBar = viewStubTitleBar.inflate() as CTitleBar
            titleBar?.setOnTitleBarListener(this@SuperActivity)
        }
        titleBar?.setTitle(title, visible)
        titleVisible = visible
    }

    override fun setStatusBarTransparent(transparent: Boolean) {
        val version: Int = Build.VERSION.SDK_INT
        val decorView: View = window.decorView
        // The two flags are combined by sum: with API 23 or higher and transparent true the value
        // is 1024 + 8192 = 9216, otherwise only 1024. The whole visibility value is replaced, so
        // flags set earlier, such as by setDarkStatusBarIcons, are dropped.
        decorView.systemUiVisibility = if (version >= 23 && transparent) 1024 + 8192 else 1024
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
    }

    lateinit var viewStubTitleBar: ViewStub
    var titleBar: CTitleBar? = null

    lateinit var contentLayout: FrameLayout
    lateinit var dialogLayout: FrameLayout
    lateinit var presenter: BP

    var contentInflated = false
    var titleVisible = true

    override fun onClick(v: View) {

    }

    open fun initListeners() {}

    open fun initData() {}

    abstract fun createPresenter(): BP

    open fun initExtras(bundle: Bundle?) {}

    open fun onPreCreate() {}

    open fun initDialogLayout(parent: FrameLayout) {}

    open fun hideSoftKeyboard(view: View) {
        FormatUtils.hideSoftKeyboard(this, view)
    }

    open fun showSoftKeyboard(view: View) {
        FormatUtils.showSoftKeyboard(this, view)
    }

    /**
     * 模拟新增一个状态栏
     */
    open fun setHeightWithStatusBar(view: View, height: Int) {
        val layoutParams: ViewGroup.MarginLayoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
        // Adds the platform status bar height, e.g. 48 + 63 = 111 px. The view's layout params
        // must be MarginLayoutParams or the cast throws.
        layoutParams.height = height + statusBarHeight
        view.layoutParams = layoutParams
    }

    open fun setFitSystemWindow(view: View) {
        val layoutParams: ViewGroup.MarginLayoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
        // Adds to the current margin, so calling this twice on one view shifts it down by two
        // status bar heights.
        layoutParams.topMargin += statusBarHeight
        view.layoutParams = layoutParams
    }

    open fun setDarkStatusBarIcons() {
        if (Build.VERSION.SDK_INT >= 23) {
            val decorView: View = window.decorView
            // This assigns rather than ORs, so it clears flags set by setStatusBarTransparent, and
            // whichever of the two runs last wins.
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }

    open fun setRightTitle2(rightTitle: CharSequence) {
        titleBar?.setRightTitle(rightTitle)
    }

    /**
     * 获取状态栏高度
     */
    val statusBarHeight: Int
        get() {
            // Resolved by name from the platform resources on every read; nothing is cached.
            val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
            return resources.getDimensionPixelSize(resourceId)
        }

    open fun resetTitleBar() {
        titleBar?.reset()
    }

    override fun onLeftClick() {

    }

    override fun onRightClick(v: View) {

    }

    override fun onBackPressed() {
        // The default back behaviour is not invoked; whatever onLeftClick does replaces it.
        onLeftClick()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onPreCreate()
        // Calls the superclass version because this class's own overrides redirect into
        // contentLayout.
        super.setContentView(R.layout.activity_super)
        // These lookups must precede initExtras, because subclasses inflate into contentLayout
        // there.
        viewStubTitleBar = findViewById<ViewStub>(R.id.view_stub_title_bar)!!
        contentLayout = findViewById<FrameLayout>(R.id.container_super_content)!!
        dialogLayout = findViewById<FrameLayout>(R.id.container_dialog)!!
        initExtras(savedInstanceState)
        initDialogLayout(dialogLayout)
        // The presenter is created after initExtras and initDialogLayout, so those hooks must not
        // touch presenter yet (lateinit would throw).
        presenter = createPresenter()
        presenter.attach(this, intent)
        initListeners()
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detach()
    }

    override fun onPause() {
        super.onPause()
        presenter.onPause()
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    final override fun setContentView(layoutResID: Int) {
        // Only the first layout is inflated into contentLayout; any later call is ignored.
        if (!contentInflated) {
            layoutInflater.inflate(layoutResID, contentLayout)
            contentInflated = true
        }
    }

    final override fun setContentView(view: View) {

    }

    final override fun setContentView(view: View, params: ViewGroup.LayoutParams) {

    }
}
