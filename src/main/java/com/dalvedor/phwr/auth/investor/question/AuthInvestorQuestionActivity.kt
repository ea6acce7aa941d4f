/*
 * Shows an investor questionnaire handed over by the previous screen, checks the answers the list
 * adapter collected, and passes them to the presenter. initExtras reads three intent extras, fills
 * the recycler list with the question data and sets up the confirm button. onClick checks the
 * adapter's answer list against the original questions by index before calling presenter.submit.
 * jumpToMaterial then opens the individual or the institution material screen and forwards the
 * investor info and back target it received.
 */
package com.dalvedor.phwr.auth.investor.question

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import com.dalvedor.library.widget.CRecyclerView
import com.dalvedor.phwr.BaseActivity
import com.dalvedor.phwr.R
import com.dalvedor.phwr.auth.institution.material.AuthInstitutionMaterialActivity
import com.dalvedor.phwr.auth.investor.material.AuthInvestorMaterialActivity
import com.dalvedor.phwr.auth.summary.GetInvestorInfo
import unnamed.AuthInvestorQuestionPresenter
import unnamed.AuthInvestorQuestionView
import unnamed.RecyclerListController
import unnamed.HeaderFooterAdapter
import unnamed.InvestorQuestionAdapter

/**
 * 投资者认证问卷
 */
class AuthInvestorQuestionActivity : BaseActivity<AuthInvestorQuestionPresenter, AuthInvestorQuestionView>(), AuthInvestorQuestionView {
    private lateinit var adapterHelper: AuthInvestorQuestionAdapterHelper
    private lateinit var questionList: GetAuthInvestorQuestionList
    /**
     * Screen class passed on unchanged to the next screen; null when the extra is absent.
     */
    private var backActivity: Class<Any>? = null
    private lateinit var investorInfo: GetInvestorInfo
    private lateinit var btnConfirm: Button

    override fun createPresenter() = AuthInvestorQuestionPresenter()

    override fun initListeners() {
       // btnConfirm is lateinit and assigned in initExtras, so this must run after initExtras or
       // the access throws.
       btnConfirm.setOnClickListener(this)
    }

    override fun initExtras(bundle: Bundle?) {
        investorInfo = intent.getSerializableExtra("com.dalvedor.phwr.extra.INVESTOR_INFO") as GetInvestorInfo
        backActivity = intent.getSerializableExtra("com.dalvedor.phwr.extra.BACK_ACTIVITY") as Class<Any>?
        questionList = intent.getSerializableExtra("com.dalvedor.phwr.extra.VALUE") as GetAuthInvestorQuestionList

        setTitleRes(R.string.act_auth_investor_question_title, true)
        setContentView(R.layout.activity_auth_investor_question)

        val recyclerView = requireViewById<CRecyclerView>(R.id.recycler_view)
        adapterHelper = AuthInvestorQuestionAdapterHelper(recyclerView)
        // onClick later indexes this same list, so the adapter's answers must keep the order of
        // these questions.
        adapterHelper.setData(questionList.data)

        btnConfirm = requireViewById<Button>(R.id.btn_next_step)
        btnConfirm.setText(R.string.act_auth_investor_question_btn_confirm)
        btnConfirm.isEnabled = true
    }

    override fun onClick(v: View) {
        when(v.id){
            R.id.btn_next_step -> {
                // The cast holds because the helper's createAdapter returns an
                // InvestorQuestionAdapter.
                val list = (adapterHelper.adapter as InvestorQuestionAdapter).answerList
                for (i in 0 until list.size){
                    val dataInfo = list.get(i)
                    val choice = dataInfo.answer
                    if (choice.isNullOrEmpty()){
                        // 选项不能为空
                        showToastRes(R.string.act_auth_investor_question_choice_error_tips)
                        return
                    }
                    // Pairs answer i with question i. If data is null or shorter, the question is
                    // null, the contains check fails and no declaration text is required.
                    val question = questionList.data?.getOrNull(i)
                    val choiceList = question?.answerDetail
                    // Example: the question's answerDetail is ["B"] and the answer is "B" with
                    // empty text, so the declare-error toast shows and nothing is submitted.
                    // Answer "A" would pass without any text.
                    if (choiceList?.contains(choice) == true) {
                        // 选中答案后的文本不能为空
                        val choiceText = dataInfo.answerDetail
                        if (choiceText.isNullOrEmpty()){
                            showToastRes(R.string.act_auth_investor_question_declare_error_tips)
                            return
                        }
                    }

                }
                // 以上校验都通过了
                presenter.submit(list)
            }
        }
    }

    override fun jumpToMaterial(isInvestor: Boolean) {
        var intent: Intent
        if(isInvestor) {
            // 个人
            intent = Intent(this, AuthInvestorMaterialActivity::class.java)
        } else {
            // 机构
            intent = Intent(this, AuthInstitutionMaterialActivity::class.java)
        }
        intent.putExtra("com.dalvedor.phwr.extra.INVESTOR_INFO", investorInfo)
        intent.putExtra("com.dalvedor.phwr.extra.BACK_ACTIVITY", backActivity)
        startActivity(intent)
    }

    /**
     * An inner class, so that createAdapter can give the enclosing activity to the adapter.
     */
    inner class AuthInvestorQuestionAdapterHelper(recyclerView: CRecyclerView) : RecyclerListController<GetAuthInvestorQuestionList.AuthInvestorQuestion>(recyclerView) {
        override fun createAdapter(): HeaderFooterAdapter<GetAuthInvestorQuestionList.AuthInvestorQuestion> = InvestorQuestionAdapter(this@AuthInvestorQuestionActivity)

    }
}
