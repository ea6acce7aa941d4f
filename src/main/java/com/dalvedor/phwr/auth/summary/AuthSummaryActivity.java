/*
 * Shows the investor-authorisation checklist and sends the user to the first step that is not
 * done. showInvestorInfo stores the investor record from the presenter, turns five step flags plus
 * a button flag into six list rows, and shows or hides the next-step button. The next-step button
 * and the row taps both read that stored record, checking each flag for the string "1", and launch
 * the matching screen. Every launched screen receives the record and this class as its back
 * target. Face verification goes through the presenter, which hands back launchFaceVerify, and its
 * result goes back to the presenter.
 */
package com.dalvedor.phwr.auth.summary;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dalvedor.library.widget.CRecyclerView;
import com.dalvedor.phwr.BaseActivity;
import com.dalvedor.phwr.R;
import com.dalvedor.phwr.auth.identity.submit.AuthIdentitySubmitActivity;
import com.dalvedor.phwr.auth.investor.info.AuthInvestorInfoActivity;
import com.dalvedor.phwr.auth.pdf.agreement.AuthPdfAgreementActivity;
import com.dalvedor.phwr.auth.pdf.sign.AuthPdfSignActivity;
import com.dalvedor.phwr.auth.tax.AuthTaxActivity;

import java.util.List;

import unnamed.AppStrings;
import unnamed.AuthSummaryPresenter;
import unnamed.AuthSummaryView;
import unnamed.FaceVerifyCallback;
import unnamed.FaceVerifyError;
import unnamed.FaceVerifyManager;
import unnamed.HeaderFooterAdapter;
import java.util.Arrays;
import unnamed.Logger;
import unnamed.RecyclerListController;
import unnamed.SummaryListAdapter;

public final class AuthSummaryActivity extends BaseActivity<AuthSummaryPresenter, AuthSummaryView>
    implements AuthSummaryView {
  
  /**
   * Confirm button; showInvestorInfo makes it INVISIBLE once the investor is qualified, so it
   * keeps its layout space.
   */
  private Button mBtnNextStep;
  
  /**
   * Null until showInvestorInfo runs; onClick ignores taps until then, and every launcher passes
   * this record on as an extra.
   */
  private GetInvestorInfo mInvestorInfo;
  
  /**
   * Owns the recycler view's adapter and takes the six status strings from showInvestorInfo.
   */
  private SummaryAdapter mAdapterHelper;
  
  private List<String> mDataList;
  
  /**
   * Builds the views before initListeners attaches the click handler, which relies on mBtnNextStep
   * already being found here.
   */
  @Override
  public void initExtras(final Bundle extras) {
    this.setTitleRes(R.string.act_auth_summary_title, true);
    this.setContentView(R.layout.activity_auth_summary);
    final CRecyclerView recyclerView = this.findViewById(R.id.recycler_view);
    mAdapterHelper = new SummaryAdapter(recyclerView);
    mBtnNextStep = this.findViewById(R.id.btn_next_step);
    mBtnNextStep.setText(R.string.act_auth_summary_btn_confirm);
    mBtnNextStep.setEnabled(true);
    
  }
  
  @Override
  public void initListeners() {
    // The activity itself is the listener, so taps arrive in onClick below.
    mBtnNextStep.setOnClickListener(this);
  }
  
  @Override
  public void onClick(final View v) {
    // Ignores other views, and also button taps made before any investor record has arrived.
    if(v.getId() != R.id.btn_next_step || mInvestorInfo == null) {
      return;
    }
    
    final GetInvestorInfo.InvestorInfoData data = mInvestorInfo.getData();
    
    // Steps are checked in a fixed order and only the first unfinished one opens. A missing data
    // object counts as not done, so null data always opens identity submission.
    if(!"1".equals(data == null ? null : data.getIdentityStatus())) {
      this.openIdentitySubmit();
      
      return;
    }
    
    final GetInvestorInfo.InvestorInfoData data2 = mInvestorInfo.getData();
    
    // Example: identity "1" but face flag "0" or null starts face verification through the
    // presenter rather than opening a screen.
    if(!"1".equals(data2 == null ? null : data2.getFaceCheckFlag())) {
      getPresenter().startFaceVerify();
      
      return;
    }
    
    final GetInvestorInfo.InvestorInfoData data3 = mInvestorInfo.getData();
    
    // With identity and face both "1" and the service flag anything other than "1", the fund
    // agreement opens.
    if(!"1".equals(data3 == null ? null : data3.getServiceAgreeFlag())) {
      this.openFundAgreement();
      
      return;
    }
    
    final GetInvestorInfo.InvestorInfoData data4 = mInvestorInfo.getData();
    
    if(!"1".equals(data4 == null ? null : data4.getExtInfoFlag())) {
      this.openInvestorInfo();
      
      return;
    }
    
    final GetInvestorInfo.InvestorInfoData data5 = mInvestorInfo.getData();
    
    // The accredited-investor flag leads to the same PDF agreement screen as the fund agreement,
    // but with the commitment document type.
    if(!"1".equals(data5 == null ? null : data5.getAccreditedInvestorFlag())) {
      this.openPdfAgreement();
      
      return;
    }
    
    final GetInvestorInfo.InvestorInfoData data6 = mInvestorInfo.getData();
    
    if(!"1".equals(data6 == null ? null : data6.getTaxAgreeFlag())) {
      this.openTax();
      
      return;
    }
    
    // Reached only when all six flags equal "1".
    this.openPdfSign();
  }
  
  @Override
  public void showInvestorInfo(final GetInvestorInfo investorInfo) {
    mInvestorInfo = investorInfo;
    
    String buttonFlag;
    
    // A qualified investor gets button flag "1" and a hidden button; otherwise the flag is empty
    // and the button is shown.
    if(mInvestorInfo.isQualified()) {
      mBtnNextStep.setVisibility(View.INVISIBLE);
      buttonFlag = "1";
    } else {
      mBtnNextStep.setVisibility(View.VISIBLE);
      buttonFlag = "";
    }
    
    // Row order matches the cases in SummaryAdapter.onItemClick: face, service agreement, extra
    // info, accredited investor, tax, then the button flag. Identity status has no row of its own.
    final String[] contents = new String[6];
    
    final GetInvestorInfo.InvestorInfoData data = mInvestorInfo.getData();
    final String faceVerifyStatus = data == null ? null : data.getFaceCheckFlag();
    
    // Null flags become empty strings, so the adapter never gets null. Example: face "1" and
    // service null give "1" and "" as the first two rows.
    contents[0] = faceVerifyStatus == null ? "" : faceVerifyStatus;
    
    final GetInvestorInfo.InvestorInfoData data2 = mInvestorInfo.getData();
    final String fundAgreementStatus = data2 == null ? null : data2.getServiceAgreeFlag();
    
    contents[1] = fundAgreementStatus == null ? "" : fundAgreementStatus;
    
    final GetInvestorInfo.InvestorInfoData data3 = mInvestorInfo.getData();
    final String investorInfoStatus = data3 == null ? null : data3.getExtInfoFlag();
    
    contents[2] = investorInfoStatus == null ? "" : investorInfoStatus;
    
    final GetInvestorInfo.InvestorInfoData data4 = mInvestorInfo.getData();
    final String agreementStatus = data4 == null ? null : data4.getAccreditedInvestorFlag();
    
    contents[3] = agreementStatus == null ? "" : agreementStatus;
    
    final GetInvestorInfo.InvestorInfoData data5 = mInvestorInfo.getData();
    final String taxStatus = data5 == null ? null : data5.getTaxAgreeFlag();
    
    contents[4] = taxStatus == null ? "" : taxStatus;
    
    contents[5] = buttonFlag;
    
    // Arrays.asList gives a fixed-size list backed by the array, so the list cannot grow or
    // shrink.
    mDataList = Arrays.asList(contents);
    
    mAdapterHelper.setData(mDataList);
  }
  
  @Override
  public AuthSummaryPresenter createPresenter() {
    return new AuthSummaryPresenter();
  }
  
  /**
   * Used both by the button, when identity status is not "1", and by row 0.
   */
  private void openIdentitySubmit() {
    final Intent intent = new Intent(this, AuthIdentitySubmitActivity.class);
    
    intent.putExtra("com.dalvedor.phwr.extra.BACK_ACTIVITY", AuthSummaryActivity.class);
    intent.putExtra("com.dalvedor.phwr.extra.INVESTOR_INFO", mInvestorInfo);
    this.startActivity(intent);
  }
  
  /**
   * Public because it also belongs to AuthSummaryView. It opens the PDF agreement screen with the
   * network-service document type, where openPdfAgreement uses the commitment type.
   */
  @Override
  public void openFundAgreement() {
    final Intent intent = new Intent(this, AuthPdfAgreementActivity.class);
    
    intent.putExtra("com.dalvedor.phwr.extra.INVESTOR_INFO", mInvestorInfo);
    intent.putExtra("com.dalvedor.phwr.extra.PDF_DOC_TYPE", AppStrings.Companion.getNetworkServiceType());
    intent.putExtra("com.dalvedor.phwr.extra.BACK_ACTIVITY", AuthSummaryActivity.class);
    
    this.startActivity(intent);
  }
  
  /**
   * Opened by the button when the extra-info flag is not "1", or by row 2 once face and service
   * flags are "1".
   */
  private void openInvestorInfo() {
    final Intent intent = new Intent(this, AuthInvestorInfoActivity.class);
    
    intent.putExtra("com.dalvedor.phwr.extra.BACK_ACTIVITY", AuthSummaryActivity.class);
    intent.putExtra("com.dalvedor.phwr.extra.INVESTOR_INFO", mInvestorInfo);
    this.startActivity(intent);
  }
  
  private void openPdfAgreement() {
    final Intent intent = new Intent(this, AuthPdfAgreementActivity.class);
    
    intent.putExtra("com.dalvedor.phwr.extra.INVESTOR_INFO", mInvestorInfo);
    intent.putExtra("com.dalvedor.phwr.extra.PDF_DOC_TYPE", AppStrings.Companion.getInvestorCommitmentType());
    intent.putExtra("com.dalvedor.phwr.extra.BACK_ACTIVITY", AuthSummaryActivity.class);
    
    this.startActivity(intent);
  }
  
  /**
   * Reached from row 4 only after the face, service, extra-info and accredited flags are all "1".
   */
  private void openTax() {
    final Intent intent = new Intent(this, AuthTaxActivity.class);
    
    intent.putExtra("com.dalvedor.phwr.extra.INVESTOR_INFO", mInvestorInfo);
    intent.putExtra("com.dalvedor.phwr.extra.BACK_ACTIVITY", AuthSummaryActivity.class);
    
    this.startActivity(intent);
  }
  
  /**
   * Final step; it carries the sign document type, so the screen knows which PDF to show.
   */
  private void openPdfSign() {
    final Intent intent = new Intent(this, AuthPdfSignActivity.class);
    
    intent.putExtra("com.dalvedor.phwr.extra.INVESTOR_INFO", mInvestorInfo);
    intent.putExtra("com.dalvedor.phwr.extra.PDF_DOC_TYPE", AppStrings.Companion.getSignDocType());
    intent.putExtra("com.dalvedor.phwr.extra.BACK_ACTIVITY", AuthSummaryActivity.class);
    
    this.startActivity(intent);
  }
  
  /**
   * Builds the SDK parameter bundle from the request and face id, then starts the face-verify
   * manager with a loading indicator that both callbacks dismiss.
   */
  @Override
  public void launchFaceVerify(final String faceId, final TencentCloudRequest tencentCloudRequest) {
    final Bundle params = tencentCloudRequest.buildVerifyBundle(faceId);
    
    Logger.Companion.log("AuthIdentitySubmitActivity", "WbCloudFaceVerifySdk initSdk");
    
    showLoading();
    FaceVerifyManager.getInstance()
        .start(
            this,
            params,
            new FaceVerifyCallback() {
              @Override
              public void onStart() {
                // The result callback is registered only after the SDK reports that it has
                // started, so no result is handled before onStart.
                hideLoading(false);
                FaceVerifyManager.getInstance()
                    .setResultCallback(
                        AuthSummaryActivity.this,
                        faceVerifyResult -> {
                          // A null or failed result shows the failure toast. On success the
                          // similarity string goes to the presenter for upload.
                          if(faceVerifyResult != null && faceVerifyResult.isSuccess()) {
                            String similarity = faceVerifyResult.getSimilarity();
                            getPresenter().uploadFaceScore(similarity);
                          } else {
                            showToastRes(R.string.act_auth_summary_face_verify_fail);
                          }
                          // Runs after either outcome, so the manager is released once a result
                          // has been handled.
                          FaceVerifyManager.getInstance().release();
                        });
              }
              
              @Override
              public void onError(final FaceVerifyError error) {
                hideLoading(false);
                // Shows the SDK's own message when there is one, and falls back to the generic
                // failure toast when the error or its message is null.
                final String message = error == null ? null : error.getMessage();
                if(message != null) {
                  showMessage(message);
                } else {
                  showToastRes(R.string.act_auth_summary_face_verify_fail);
                }
              }
            });
  }
  
  /**
   * Inner class, so it reads the activity's mInvestorInfo and calls its private launchers
   * directly.
   */
  public final class SummaryAdapter extends RecyclerListController<String> {
    
    public SummaryAdapter(final CRecyclerView recyclerView) {
      super(recyclerView);
    }
    
    @Override
    public HeaderFooterAdapter<String> createAdapter() {
      // Binds rows with the activity as context, so the adapter is created with the activity.
      return new SummaryListAdapter(AuthSummaryActivity.this);
    }
    
    // A row opens its step only when all earlier steps are done.
    @Override
    public void onItemClick(final int position, final View convertView) {
      // Rows are inert once the investor is qualified, matching the hidden next-step button.
      if(mInvestorInfo.isQualified()) {
        return;
      }
      
      switch(position) {
        // Row 0 is the face row. With identity status "1" it starts face verification; otherwise
        // it sends the user to identity submission first.
        case 0: {
          final GetInvestorInfo.InvestorInfoData data = mInvestorInfo.getData();
          
          if("1".equals(data == null ? null : data.getIdentityStatus())) {
            getPresenter().startFaceVerify();
          } else {
            AuthSummaryActivity.this.openIdentitySubmit();
          }
          break;
        }
        
        // Unlike the button, rows after 0 check only the face flag and the later ones, not
        // identity status. A row whose conditions fail does nothing.
        case 1: {
          final GetInvestorInfo.InvestorInfoData data = mInvestorInfo.getData();
          
          if("1".equals(data == null ? null : data.getFaceCheckFlag())) {
            AuthSummaryActivity.this.openFundAgreement();
          }
          break;
        }
        
        case 2: {
          final GetInvestorInfo.InvestorInfoData data = mInvestorInfo.getData();
          
          if(!"1".equals(data == null ? null : data.getFaceCheckFlag())) {
            break;
          }
          
          final GetInvestorInfo.InvestorInfoData data2 = mInvestorInfo.getData();
          
          if("1".equals(data2 == null ? null : data2.getServiceAgreeFlag())) {
            AuthSummaryActivity.this.openInvestorInfo();
          }
          break;
        }
        
        case 3: {
          final GetInvestorInfo.InvestorInfoData data = mInvestorInfo.getData();
          
          if(!"1".equals(data == null ? null : data.getFaceCheckFlag())) {
            break;
          }
          
          final GetInvestorInfo.InvestorInfoData data2 = mInvestorInfo.getData();
          
          if(!"1".equals(data2 == null ? null : data2.getServiceAgreeFlag())) {
            break;
          }
          
          final GetInvestorInfo.InvestorInfoData data3 = mInvestorInfo.getData();
          
          if("1".equals(data3 == null ? null : data3.getExtInfoFlag())) {
            AuthSummaryActivity.this.openPdfAgreement();
          }
          break;
        }
        
        case 4: {
          final GetInvestorInfo.InvestorInfoData data = mInvestorInfo.getData();
          
          if(!"1".equals(data == null ? null : data.getFaceCheckFlag())) {
            break;
          }
          
          final GetInvestorInfo.InvestorInfoData data2 = mInvestorInfo.getData();
          
          if(!"1".equals(data2 == null ? null : data2.getServiceAgreeFlag())) {
            break;
          }
          
          final GetInvestorInfo.InvestorInfoData data3 = mInvestorInfo.getData();
          
          if(!"1".equals(data3 == null ? null : data3.getExtInfoFlag())) {
            break;
          }
          
          final GetInvestorInfo.InvestorInfoData data4 = mInvestorInfo.getData();
          
          if("1".equals(data4 == null ? null : data4.getAccreditedInvestorFlag())) {
            AuthSummaryActivity.this.openTax();
          }
          break;
        }
        
        // Example: face, service, extra-info and accredited flags all "1" but tax "0" means the
        // tap does nothing; with tax also "1" the sign screen opens.
        case 5: {
          final GetInvestorInfo.InvestorInfoData data = mInvestorInfo.getData();
          
          if(!"1".equals(data == null ? null : data.getFaceCheckFlag())) {
            break;
          }
          
          final GetInvestorInfo.InvestorInfoData data2 = mInvestorInfo.getData();
          
          if(!"1".equals(data2 == null ? null : data2.getServiceAgreeFlag())) {
            break;
          }
          
          final GetInvestorInfo.InvestorInfoData data3 = mInvestorInfo.getData();
          
          if(!"1".equals(data3 == null ? null : data3.getExtInfoFlag())) {
            break;
          }
          
          final GetInvestorInfo.InvestorInfoData data4 = mInvestorInfo.getData();
          
          if(!"1".equals(data4 == null ? null : data4.getAccreditedInvestorFlag())) {
            break;
          }
          
          final GetInvestorInfo.InvestorInfoData data5 = mInvestorInfo.getData();
          
          if("1".equals(data5 == null ? null : data5.getTaxAgreeFlag())) {
            AuthSummaryActivity.this.openPdfSign();
          }
          break;
        }
      }
      
    }
  }
}
