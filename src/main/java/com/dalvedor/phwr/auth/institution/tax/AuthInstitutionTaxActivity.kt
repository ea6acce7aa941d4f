/*
 * Screen where the user picks one of two institution types and one of three tax types before going
 * on to a PDF agreement screen. initExtras reads the investor info and the back-target class from
 * the intent. It also inflates the layout, shows the organisation name and binds the selection
 * icons and the next button. onClick keeps the choices in institutionType and taxType, redrawing
 * each group's icons. On "next" it maps the pair to one of six document types from AppStrings and
 * forwards the back target and investor info. The title bar's left click opens backActivity.
 */
package com.dalvedor.phwr.auth.institution.tax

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
import unnamed.AuthInstitutionTaxPresenter
import unnamed.NetworkView

class AuthInstitutionTaxActivity : BaseActivity<AuthInstitutionTaxPresenter, NetworkView>() {

    lateinit var ivInstitutionType1: ImageView
    lateinit var ivInstitutionType2: ImageView

    lateinit var ivTaxType1: ImageView
    lateinit var ivTaxType2: ImageView
    lateinit var ivTaxType3: ImageView

    lateinit var btnNextStep: Button

    /**
     * 0 means nothing chosen yet; a tap on a row sets it to 1 or 2.
     */
    var institutionType = 0 // 机构类型
    /**
     * 0 until chosen, then 1 to 3.
     */
    var taxType = 0 // 税收类型

    lateinit var investorInfo: GetInvestorInfo

    /**
     * Class of the screen to return to. It is passed on unchanged to the next step and opened by
     * onLeftClick.
     */
    var backActivity: Class<Any>? = null

    override fun initListeners() {
        findViewById<View>(R.id.container_institution_type_1)!!.setOnClickListener(this)
        findViewById<View>(R.id.container_institution_type_2)!!.setOnClickListener(this)
        findViewById<View>(R.id.container_tax_type_1)!!.setOnClickListener(this)
        findViewById<View>(R.id.container_tax_type_2)!!.setOnClickListener(this)
        findViewById<View>(R.id.container_tax_type_3)!!.setOnClickListener(this)
        // btnNextStep is lateinit and assigned in initExtras, so that method must have run before
        // this one.
        btnNextStep.setOnClickListener(this)
    }

    override fun createPresenter(): AuthInstitutionTaxPresenter {
        return AuthInstitutionTaxPresenter()
    }

    override fun initExtras(bundle: Bundle?) {
        // The extra must be present, since casting a missing value to the non-null GetInvestorInfo
        // throws.
        investorInfo = intent.getSerializableExtra("com.dalvedor.phwr.extra.INVESTOR_INFO") as GetInvestorInfo
        backActivity = intent.getSerializableExtra("com.dalvedor.phwr.extra.BACK_ACTIVITY") as Class<Any>?
        setTitleRes(R.string.act_auth_institution_tax_title, true)
        // The views looked up below exist only after this inflation into the base content frame.
        setContentView(R.layout.activity_auth_institution_tax)

        val itemDetailView = findViewById<CItemDetailView>(R.id.item_detail_name)!!
        // orgName is read through a safe call, so setDetail gets null when data or orgName is
        // null.
        itemDetailView.setDetail(investorInfo.data?.orgName)

        ivInstitutionType1 = findViewById(R.id.iv_institution_type_1)!!
        ivInstitutionType2 = findViewById(R.id.iv_institution_type_2)!!

        ivTaxType1 = findViewById(R.id.iv_tax_type_1)!!
        ivTaxType2 = findViewById(R.id.iv_tax_type_2)!!
        ivTaxType3 = findViewById(R.id.iv_tax_type_3)!!

        btnNextStep = findViewById(R.id.btn_next_step)!!
        // The button is enabled up front; an incomplete selection is caught in onClick by a toast.
        btnNextStep.isEnabled = true
    }

    override fun onLeftClick() {
        // Opens the forwarded class rather than finishing, so the BACK_ACTIVITY extra must have
        // been supplied.
        AppNavigator.INSTANCE.openActivity(this, backActivity!!)
    }

    override fun onClick(v: View) {
        // Each row tap stores its value and redraws its group so that only the tapped icon shows
        // `choice_s`.
        when (v.id) {
            R.id.container_institution_type_1 -> {
                institutionType = 1
                ivInstitutionType1.setImageResource(R.drawable.choice_s)
                ivInstitutionType2.setImageResource(R.drawable.choice)
            }

            R.id.container_institution_type_2 -> {
                institutionType = 2
                ivInstitutionType1.setImageResource(R.drawable.choice)
                ivInstitutionType2.setImageResource(R.drawable.choice_s)
            }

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
                // Both choices are required; for example, institution 1 with tax still 0 takes the
                // toast branch.
                if (institutionType > 0 && taxType > 0) {
                    val intent = Intent(this, AuthPdfAgreementActivity::class.java)

                    // Each of the 2 × 3 pairs selects its own document type; e.g. institutionType
                    // 2 with taxType 3 uses getInstitution2Tax3DocType().
                    when(institutionType) {
                        1 -> {
                            when(taxType) {
                                1 -> {
                                    intent.putExtra("com.dalvedor.phwr.extra.PDF_DOC_TYPE", AppStrings.INSTANCE.getInstitution1Tax1DocType())
                                }

                                2 -> {
                                    intent.putExtra("com.dalvedor.phwr.extra.PDF_DOC_TYPE", AppStrings.INSTANCE.getInstitution1Tax2DocType())
                                }

                                3 -> {
                                    intent.putExtra("com.dalvedor.phwr.extra.PDF_DOC_TYPE", AppStrings.INSTANCE.getInstitution1Tax3DocType())
                                }
                            }
                        }

                        2 -> {
                            when(taxType) {
                                1 -> {
                                    intent.putExtra("com.dalvedor.phwr.extra.PDF_DOC_TYPE", AppStrings.INSTANCE.getInstitution2Tax1DocType())
                                }

                                2 -> {
                                    intent.putExtra("com.dalvedor.phwr.extra.PDF_DOC_TYPE", AppStrings.INSTANCE.getInstitution2Tax2DocType())
                                }

                                3 -> {
                                    intent.putExtra("com.dalvedor.phwr.extra.PDF_DOC_TYPE", AppStrings.INSTANCE.getInstitution2Tax3DocType())
                                }
                            }
                        }
                    }

                    // Passed on so the agreement screen can return to the same target.
                    intent.putExtra("com.dalvedor.phwr.extra.BACK_ACTIVITY", backActivity)
                    intent.putExtra("com.dalvedor.phwr.extra.INVESTOR_INFO", investorInfo)
                    startActivity(intent)
                } else {
                    // Shown when either group has no selection; no navigation happens.
                    showToastRes(R.string.act_auth_institution_tax_error_tips)
                }
            }
        }
    }

}
