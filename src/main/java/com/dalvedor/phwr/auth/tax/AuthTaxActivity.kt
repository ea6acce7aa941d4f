/*
 * Lets an individual investor pick one of three tax declaration types, then opens the PDF
 * agreement screen for that type. initExtras reads the investor info and back-screen class, shows
 * the real name and binds the three check icons and the next button. onClick keeps taxType and the
 * icons in step, and the next button won't go on while taxType is still 0. The investor info and
 * back target are passed on to the agreement screen, and the title bar's left action returns to
 * the back target.
 */
package com.dalvedor.phwr.auth.tax

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import com.dalvedor.phwr.BaseActivity
import com.dalvedor.phwr.R
import com.dalvedor.phwr.auth.pdf.agreement.AuthPdfAgreementActivity
import com.dalvedor.phwr.auth.summary.GetInvestorInfo
import com.dalvedor.phwr.widget.CItemDetailView
import unnamed.AppNavigator
import unnamed.AppStrings
import unnamed.AuthTaxPresenter
import unnamed.NetworkView

/**
 * 个人客户 认证信息 税务信息选择
 */
class AuthTaxActivity : BaseActivity<AuthTaxPresenter, NetworkView>() {
    /**
     * 0 means nothing is chosen yet; a tap sets it to 1, 2 or 3 to match the container that was
     * tapped.
     */
    private var taxType: Int = 0
    private lateinit var ivTaxType1: ImageView
    private lateinit var ivTaxType2: ImageView
    private lateinit var ivTaxType3: ImageView
    private lateinit var btnNextStep: Button
    private lateinit var investorInfo: GetInvestorInfo
    private var backActivity: Class<Any>? = null

    override fun createPresenter() = AuthTaxPresenter()

    override fun initListeners() {
        requireViewById<View>(R.id.container_tax_type_1).setOnClickListener(this)
        requireViewById<View>(R.id.container_tax_type_2).setOnClickListener(this)
        requireViewById<View>(R.id.container_tax_type_3).setOnClickListener(this)
        // btnNextStep is lateinit and assigned in initExtras, so this must run after initExtras or
        // the access throws.
        btnNextStep.setOnClickListener(this)
    }

    override fun initExtras(bundle: Bundle?) {
        investorInfo = intent.getSerializableExtra("com.dalvedor.phwr.extra.INVESTOR_INFO") as GetInvestorInfo
        backActivity = intent.getSerializableExtra("com.dalvedor.phwr.extra.BACK_ACTIVITY") as Class<Any>?

        setTitleRes(R.string.act_auth_tax_title, true)
        setContentView(R.layout.activity_auth_tax)

        val choisItemDetailView = requireViewById<CItemDetailView>(R.id.item_detail_name)
        choisItemDetailView.setDetail(investorInfo.data?.realname)

        ivTaxType1 = requireViewById(R.id.iv_tax_type_1)
        ivTaxType2 = requireViewById(R.id.iv_tax_type_2)
        ivTaxType3 = requireViewById(R.id.iv_tax_type_3)
        btnNextStep = requireViewById(R.id.btn_next_step)
        btnNextStep.setEnabled(true)
    }

    override fun onLeftClick() {
        // Requires the BACK_ACTIVITY extra; if it was absent, the non-null assertion throws
        // instead of navigating.
        AppNavigator.INSTANCE.openActivity(this, backActivity!!)
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Each option sets taxType and redraws all three icons so only the chosen one shows
            // choice_s. For example, tapping option 2 after option 1 clears icon 1 and marks icon
            // 2.
            R.id.container_tax_type_1 -> {
                taxType = 1
                ivTaxType1.setImageResource(R.drawable.choice_s)
                ivTaxType2.setImageResource(R.drawable.choice)
                ivTaxType3.setImageResource(R.drawable.choice)
            }
            R.id.container_tax_type_2 -> {
                taxType = 2
                ivTaxType1.setImageResource(R.drawable.choice)
                ivTaxType2.setImageResource(R.drawable.choice_s)
                ivTaxType3.setImageResource(R.drawable.choice)
            }
            R.id.container_tax_type_3 -> {
                taxType = 3
                ivTaxType1.setImageResource(R.drawable.choice)
                ivTaxType2.setImageResource(R.drawable.choice)
                ivTaxType3.setImageResource(R.drawable.choice_s)
            }
            R.id.btn_next_step -> {
                // Blocks this step until one option has been tapped.
                if (taxType <= 0) {
                    showToastRes(R.string.act_auth_tax_error_tips)
                    return
                }
                // 跳转协议PDF页
                val intent = Intent(this, AuthPdfAgreementActivity::class.java)
                // Maps the chosen type to its declaration document type. Only 1 to 3 can reach
                // here, so exactly one branch applies.
                when (taxType) {
                    1 -> {
                        intent.putExtra("com.dalvedor.phwr.extra.PDF_DOC_TYPE", AppStrings.INSTANCE.taxDeclareType1)
                    }
                    2 -> {
                        intent.putExtra("com.dalvedor.phwr.extra.PDF_DOC_TYPE", AppStrings.INSTANCE.taxDeclareType2)
                    }
                    3 -> {
                        intent.putExtra("com.dalvedor.phwr.extra.PDF_DOC_TYPE", AppStrings.INSTANCE.taxDeclareType3)
                    }

                }
                // Forwarded so the agreement screen can go on with the same investor data and
                // return target.
                intent.putExtra("com.dalvedor.phwr.extra.BACK_ACTIVITY", backActivity)
                intent.putExtra("com.dalvedor.phwr.extra.INVESTOR_INFO", investorInfo)
                startActivity(intent)
            }
        }
    }
}
