/*
 * Shows the investor's identity and contact details for the questionnaire step. The user can edit
 * the card expiry, job and contact fields, then move on to the question screen. initExtras reads
 * the GetInvestorInfo and the optional back-target class from the intent, fills the views and
 * creates the date picker, and initListeners routes the clicks to onClick. The expiry is held in
 * identityValidDate and is kept in step with the duration bar and the forever toggle, with
 * "2099-12-31" marking a card that never expires. Pressing next checks the required fields and
 * asks the presenter for questions; onQuestionsLoaded then writes the edited values back and
 * starts AuthInvestorQuestionActivity.
 */
package com.dalvedor.phwr.auth.investor.info

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import com.dalvedor.phwr.BaseActivity
import com.dalvedor.phwr.R
import com.dalvedor.phwr.auth.investor.question.AuthInvestorQuestionActivity
import com.dalvedor.phwr.auth.investor.question.GetAuthInvestorQuestionList
import com.dalvedor.phwr.auth.summary.GetInvestorInfo
import com.dalvedor.phwr.widget.CItemBarView
import com.dalvedor.phwr.widget.CItemDetailView
import com.dalvedor.phwr.widget.CItemInputView
import unnamed.AppNavigator
import unnamed.DataFormatter
import unnamed.IdentityValidDatePicker
import unnamed.InvestorQuestionPresenter
import unnamed.QuestionView
import unnamed.RelationPickerDialog

/**
 * 填写投资者问卷个人相关信息
 */
class AuthInvestorInfoActivity : BaseActivity<InvestorQuestionPresenter, QuestionView>(), QuestionView,
        IdentityValidDatePicker.DatePickListener {

    /**
     * Filled in initExtras by a cast to a non-null type, so a missing extra throws there.
     * onQuestionsLoaded edits this same object and passes it on to the question screen.
     */
    private lateinit var mInvestorInfo: GetInvestorInfo
    /**
     * Read with a safe cast, so it is null when the extra is absent or is not a Class. It is
     * passed on unchanged to the next screen and is the target opened by onLeftClick.
     */
    private var backActivity: Class<*>? = null

    private lateinit var mIdentityValidDurationItemView: CItemBarView
    private lateinit var mIdentityValidForeverView: CItemIdentityValidView
    private lateinit var mJobItemView: CItemBarView
    private lateinit var mPositionItemView: CItemInputView
    private lateinit var mEmailItemView: CItemInputView
    private lateinit var mFixedTelephoneItemView: CItemInputView
    private lateinit var mZipCodeItemView: CItemInputView
    private lateinit var mAddressItemView: CItemInputView
    private lateinit var mBtnNextStep: Button

    /**
     * Empty means no expiry is chosen, which blocks the next step. A value equal to
     * identityValidForeverDate means the card never expires.
     */
    private var identityValidDate: String = ""
    private val identityValidForeverDate: String = "2099-12-31"

    /**
     * Created at the end of initExtras with this activity as the listener, so picked dates come
     * back through onDatePicked.
     */
    private var presenter2: IdentityValidDatePicker? = null
    /**
     * Holds the last chosen profession. Null or empty makes the job bar show its hint.
     */
    private var job: String? = null
    /**
     * Built on the first job click and reused after that.
     */
    private var jobPicker: RelationPickerDialog? = null

    override fun initExtras(savedInstanceState: Bundle?) {
        mInvestorInfo = intent.getSerializableExtra("com.dalvedor.phwr.extra.INVESTOR_INFO") as GetInvestorInfo
        backActivity = intent.getSerializableExtra("com.dalvedor.phwr.extra.BACK_ACTIVITY") as? Class<*>

        setTitleRes(R.string.act_auth_investor_info_title, true)

        setContentView(R.layout.activity_auth_investor_info)
        val nameView: CItemDetailView = requireViewById(R.id.item_detail_name)
        nameView.setDetail(mInvestorInfo.data?.realname)
        val identityTypeView: CItemDetailView = requireViewById(R.id.item_detail_identity_type)
        identityTypeView.setDetail(mInvestorInfo.data?.identityType)
        val identityNoView: CItemDetailView = requireViewById(R.id.item_detail_identity_no)
        identityNoView.setDetail(DataFormatter.INSTANCE.formatIdCard(mInvestorInfo.data?.identityCardNo))
        mIdentityValidDurationItemView = requireViewById(R.id.item_bar_identity_valid_duration)
        mIdentityValidForeverView = requireViewById(R.id.item_identity_valid)
        // Must run after both expiry views are bound, because it writes to both. A null end date
        // becomes "" and shows the hint.
        setIdentityValidDate(mInvestorInfo.data?.identityCardEndDate ?: "")
        val genderView: CItemDetailView = requireViewById(R.id.item_detail_gender)
        // Gender code "1" shows male and "2" shows female. Any other value leaves the view as the
        // layout set it.
        if ("1" == mInvestorInfo.data?.gender) {
            genderView.setDetail(getString(R.string.act_auth_investor_info_gender_male))
        } else if ("2" == mInvestorInfo.data?.gender) {
            genderView.setDetail(getString(R.string.act_auth_investor_info_gender_female))
        }
        val ageView: CItemDetailView = requireViewById(R.id.item_detail_age)
        // A null age is formatted as "" into the age string.
        ageView.setDetail(
            getString(
                R.string.act_auth_investor_info_age_value,
                mInvestorInfo.data?.age ?: ""
            )
        )
        val nationalityView: CItemDetailView = requireViewById(R.id.item_detail_nationality)
        nationalityView.setDetail(mInvestorInfo.data?.nationality)
        mJobItemView = requireViewById(R.id.item_bar_job)
        // Runs only after mJobItemView is bound, because setJob writes to it.
        setJob(mInvestorInfo.data?.profession)
        mPositionItemView = requireViewById(R.id.item_input_position)
        mPositionItemView.setDetail(mInvestorInfo.data?.duty)
        mEmailItemView = requireViewById(R.id.item_input_email)
        mEmailItemView.setDetail(mInvestorInfo.data?.email)
        mFixedTelephoneItemView = requireViewById(R.id.item_input_fixed_telephone)
        mFixedTelephoneItemView.setDetail(mInvestorInfo.data?.telephone)
        val mobileView: CItemDetailView = requireViewById(R.id.item_detail_mobile)
        mobileView.setDetail(DataFormatter.INSTANCE.formatPhone(mInvestorInfo.data?.mobile))
        mZipCodeItemView = requireViewById(R.id.item_input_zip_code)
        mZipCodeItemView.setDetail(mInvestorInfo.data?.postcode)
        mAddressItemView = requireViewById(R.id.item_input_address)
        mAddressItemView.setDetail(mInvestorInfo.data?.address)

        mBtnNextStep = requireViewById(R.id.btn_next_step)
        mBtnNextStep.isEnabled = true
        mBtnNextStep.requestFocus()

        presenter2 = IdentityValidDatePicker(this, this)
    }

    override fun initListeners() {
        // Every click listener here is this activity, and onClick tells the views apart by id.
        mIdentityValidDurationItemView.setOnClickListener(this)
        mIdentityValidForeverView.setOnIdentityValidListener(this)
        mJobItemView.setOnClickListener(this)
        mBtnNextStep.setOnClickListener(this)
    }

    override fun createPresenter(): InvestorQuestionPresenter {
        return InvestorQuestionPresenter()
    }

    override fun onLeftClick() {
        AppNavigator.INSTANCE.openActivity(this, backActivity!!)
    }

    override fun onClick(v: View) {
        when {
            v.id == R.id.item_bar_identity_valid_duration -> {
                hideSoftKeyboard(v)
                // Passes the current date and whether it is the forever value. For example,
                // "2099-12-31" opens the picker with forever set to true.
                presenter2?.show(
                        mBtnNextStep,
                        identityValidDate,
                        identityValidDate == identityValidForeverDate
                )
            }
            v.id == R.id.item_bar_job -> {
                hideSoftKeyboard(v)
                if (jobPicker == null) {
                    jobPicker = RelationPickerDialog(
                            this,
                            object : RelationPickerDialog.RelationSelectListener {
                                override fun onRelationSelected(index: Int, relation: String) {
                                    setJob(relation)
                                }
                            }
                    )
                }
                jobPicker?.let {
                    val jobs: Array<String> = resources.getStringArray(R.array.act_auth_investor_info_job_list)
                    // The current job is passed as the preselected entry, or "" when none is
                    // chosen.
                    it.show(mBtnNextStep, R.string.act_auth_investor_info_job_title, jobs, job ?: "")
                }
            }
            v.id == R.id.btn_next_step -> {
                // 判断必填信息是否填写
                if (identityValidDate.isEmpty() ||
                    mEmailItemView.getDetail().isEmpty() || mAddressItemView.getDetail().isEmpty()) {
                    if (identityValidDate.isEmpty()) {
                        showToastRes(R.string.act_auth_investor_info_identity_valid_error_tips)
                    } else {
                        showToastRes(R.string.act_auth_investor_info_error_tips)
                    }
                } else {
                    // The questions arrive asynchronously in onQuestionsLoaded, which then moves
                    // to the next screen.
                    presenter.loadInvestorQuestions()
                }
            }
        }
    }

    /**
     * Turning forever on stores the forever value and puts the hint back on the duration bar.
     * Turning it off clears the date, so the next step stays blocked until a date is picked.
     */
    override fun onValidForeverChanged(forever: Boolean) {
        if (forever) {
            identityValidDate = identityValidForeverDate
            mIdentityValidDurationItemView.setDetailResourceWithColor(
                    R.string.act_auth_investor_info_identity_valid_duration_hint,
                    AppNavigator.INSTANCE.hintColor
            )
        } else {
            identityValidDate = ""
        }
    }

    /**
     * Goes through setIdentityValidDate so the forever toggle stays in step. Picking "2099-12-31"
     * therefore switches the toggle on.
     */
    override fun onDatePicked(date: String) {
        setIdentityValidDate(date)
    }

    /**
     * The field values are read from the views when the questions arrive, not when next was
     * pressed. If data is null, every copy is skipped but the screen still moves on.
     */
    override fun onQuestionsLoaded(questionList: GetAuthInvestorQuestionList) {
        mInvestorInfo.data?.identityCardEndDate = identityValidDate
        mInvestorInfo.data?.profession = job
        mInvestorInfo.data?.duty = mPositionItemView.getDetail()
        mInvestorInfo.data?.email = mEmailItemView.getDetail()
        mInvestorInfo.data?.telephone = mFixedTelephoneItemView.getDetail()
        mInvestorInfo.data?.postcode = mZipCodeItemView.getDetail()
        mInvestorInfo.data?.address = mAddressItemView.getDetail()

        // The same INVESTOR_INFO and BACK_ACTIVITY keys are forwarded so the next screen can read
        // them the same way initExtras does here.
        val intent = Intent(this, AuthInvestorQuestionActivity::class.java)
        intent.putExtra("com.dalvedor.phwr.extra.INVESTOR_INFO", mInvestorInfo)
        intent.putExtra("com.dalvedor.phwr.extra.BACK_ACTIVITY", backActivity)
        intent.putExtra("com.dalvedor.phwr.extra.VALUE", questionList)
        startActivity(intent)
    }

    /**
     * Handles three cases. Empty shows the hint with the toggle off, the forever value shows the
     * hint with the toggle on, and any other date is shown as text with the toggle off.
     */
    private fun setIdentityValidDate(validDate: String) {
        this.identityValidDate = validDate
        if (validDate.isNotEmpty()) {
            if (identityValidForeverDate == validDate) {
                mIdentityValidDurationItemView.setDetailResourceWithColor(
                        R.string.act_auth_investor_info_identity_valid_duration_hint,
                        AppNavigator.INSTANCE.hintColor
                )
                mIdentityValidForeverView.setValidForever(true)
            } else {
                mIdentityValidDurationItemView.setDetailTextWithColor(
                        validDate,
                        AppNavigator.INSTANCE.textColor
                )
                mIdentityValidForeverView.setValidForever(false)
            }
        } else {
            mIdentityValidDurationItemView.setDetailResourceWithColor(
                    R.string.act_auth_investor_info_identity_valid_duration_hint,
                    AppNavigator.INSTANCE.hintColor
            )
            mIdentityValidForeverView.setValidForever(false)
        }
    }

    /**
     * Stores the job first and then updates the bar, so the value sent in onQuestionsLoaded
     * matches what is shown.
     */
    private fun setJob(job: String?) {
        this.job = job
        if (!job.isNullOrEmpty()) {
            mJobItemView.setDetailTextWithColor(job, AppNavigator.INSTANCE.textColor)
        } else {
            mJobItemView.setDetailResourceWithColor(
                    R.string.act_auth_investor_info_job_hint,
                    AppNavigator.INSTANCE.hintColor
            )
        }
    }
}
