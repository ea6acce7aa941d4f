/*
 * Drives a chain of network requests that set up a third account and sign investor documents, with
 * itself as each request's callback. investorInfo, read from the launching intent, holds "1" flags
 * for finished steps. For personal users, checkSignFlow starts the first unfinished step (create
 * account, real name, private key, SSO token); agent and investor users skip those steps and go
 * straight to upload and signing. onSuccessResult records each result (flags, stored key and
 * token, uploaded file) and re-enters checkSignFlow until signing, then tells the view. The tax
 * declaration takes the same upload-then-sign route, told apart by the upload's request code.
 */
package unnamed;

import android.content.Intent;
import android.util.Base64;

import com.dalvedor.phwr.auth.CreateThirdAccount;
import com.dalvedor.phwr.auth.GetSsoToken;
import com.dalvedor.phwr.auth.GetUserPrivateKey;
import com.dalvedor.phwr.auth.ThirdAccountRealName;
import com.dalvedor.phwr.auth.pdf.agreement.SignInvestorCommitment;
import com.dalvedor.phwr.auth.pdf.agreement.SignNetworkService;
import com.dalvedor.phwr.auth.pdf.agreement.SignTaxDeclare;
import com.dalvedor.phwr.auth.pdf.sign.ThirdAccountUploadInvestorDocument;
import com.dalvedor.phwr.auth.summary.GetInvestorInfo;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ThirdAccountAuthPresenter extends BaseAuthActivity<InvestorInfoView> {
  /**
   * When the intent lacks it, every flag reads as unset and every flag update is skipped.
   */
  public GetInvestorInfo investorInfo;
  /**
   * Base64 text of the document to upload, set by signInvestorCommitment or signTaxDeclare. While
   * it is null, uploading does nothing.
   */
  public String fileData;
  /**
   * Last upload response. Its file id goes into the signing requests, and once it is set, the
   * commitment and tax routes both skip uploading and reuse it.
   */
  public ThirdAccountUploadInvestorDocument uploadedDocument;
  /**
   * Sent as the tax signing request's sub type in decimal text.
   */
  public int taxDeclareCode;

  /**
   * Runs the next missing step of the third account setup; once all are done, signs the
   * investor commitment, uploading the document first if needed.
   */
  public final void checkSignFlow() {
    SignInvestorCommitment.Parameter parameter;
    GetInvestorInfo.InvestorInfoData infoData;
    ThirdAccountUploadInvestorDocument.ThirdAccountInvestorDocumentData documentData;
    // Holds the uploaded file id and stays null when the upload response has no data.
    String str = null;
    if (getProductPrefs().isPersonalUser()) {
      GetInvestorInfo getInvestorInfo = this.investorInfo;
      // A missing investorInfo or data counts as not added, so account creation runs.
      if (!"1".equals((getInvestorInfo == null || (infoData = getInvestorInfo.getData()) == null) ? null : infoData.getYnAddFlag())) {
        startCreateThirdAccount();
        return;
      }
      GetInvestorInfo getInvestorInfo2 = this.investorInfo;
      String realNameStatus = null;
      if (getInvestorInfo2 != null && (infoData = getInvestorInfo2.getData()) != null) {
        realNameStatus = infoData.getYnSyncFlag();
      }
      if (!"1".equals(realNameStatus)) {
        startThirdAccountRealName();
        return;
      } else if (!(getUserPrefs().getUserPrivateKey().length() == 0)) {
        if (!(getUserPrefs().getSsoToken().length() == 0)) {
          // With every prerequisite met and a document already uploaded, signing starts at once.
          // Otherwise control falls through to the upload at the end.
          if (this.uploadedDocument != null) {
            onRequestStarted(RequestType.SIGN_INVESTOR_COMMITMENT);
            parameter = new SignInvestorCommitment.Parameter();
            ThirdAccountUploadInvestorDocument thirdAccountUploadInvestorDocument = this.uploadedDocument;
            if (thirdAccountUploadInvestorDocument != null && (documentData = thirdAccountUploadInvestorDocument.getData()) != null) {
              str = documentData.getFileId();
            }
            parameter.setFileId(str);
            new SignInvestorCommitment().sendWithParameter(parameter, this);
            return;
          }
        } else {
          startGetSsoToken();
          return;
        }
      } else {
        startGetUserPrivateKey();
        return;
      }
    } else if (getProductPrefs().isAgentUser() || getProductPrefs().isInvestorUser()) {
      if (this.uploadedDocument != null) {
        onRequestStarted(RequestType.SIGN_INVESTOR_COMMITMENT);
        parameter = new SignInvestorCommitment.Parameter();
        ThirdAccountUploadInvestorDocument thirdAccountUploadInvestorDocument2 = this.uploadedDocument;
        if (thirdAccountUploadInvestorDocument2 != null && (documentData = thirdAccountUploadInvestorDocument2.getData()) != null) {
          str = documentData.getFileId();
        }
        parameter.setFileId(str);
        new SignInvestorCommitment().sendWithParameter(parameter, this);
        return;
      }
    } else {
      return;
    }
    // Reached only when no document is uploaded yet. REQUEST_SIGN_COMMITMENT makes the upload's
    // success come back here, and this time the commitment is signed.
    uploadInvestorDocument(AppConstant.INSTANCE.getAccreditedName(), REQUEST_SIGN_COMMITMENT);
  }

  /**
   * Signs the network service agreement only when its status is not "1"; otherwise goes on as
   * if it had just been signed.
   */
  public final void signNetworkService() {
    GetInvestorInfo getInvestorInfo = this.investorInfo;
    GetInvestorInfo.InvestorInfoData infoData2;
    if ("1".equals((getInvestorInfo == null || (infoData2 = getInvestorInfo.getData()) == null) ? null : infoData2.getServiceAgreeFlag())) {
      // Calls the same view method as the SIGN_NETWORK_SERVICE success branch.
      getView().onServiceAgreementSigned(this.investorInfo, getProductPrefs().isPersonalUser());
    } else {
      onRequestStarted(RequestType.SIGN_NETWORK_SERVICE);
      new SignNetworkService().send(this);
    }
  }

  /**
   * Each start method marks its request type as started, then sends the request with this
   * presenter as callback. The type comes back in onSuccessResult to pick the branch.
   */
  public final void startCreateThirdAccount() {
    onRequestStarted(RequestType.CREATE_THIRD_ACCOUNT);
    new CreateThirdAccount().send(this);
  }

  public final void startThirdAccountRealName() {
    onRequestStarted(RequestType.THIRD_ACCOUNT_REAL_NAME);
    new ThirdAccountRealName().send(this);
  }

  public final void startGetUserPrivateKey() {
    onRequestStarted(RequestType.GET_USER_PRIVATE_KEY);
    new GetUserPrivateKey().send(this);
  }

  public final void startGetSsoToken() {
    onRequestStarted(RequestType.GET_SSO_TOKEN);
    new GetSsoToken().send(this);
  }

  public final void startSignTaxDeclare() {
    onRequestStarted(RequestType.SIGN_TAX_DECLARE);
    SignTaxDeclare.Parameter parameter = new SignTaxDeclare.Parameter();
    ThirdAccountUploadInvestorDocument thirdAccountUploadInvestorDocument = this.uploadedDocument;
    ThirdAccountUploadInvestorDocument.ThirdAccountInvestorDocumentData documentData;
    String str = null;
    if (thirdAccountUploadInvestorDocument != null && (documentData = thirdAccountUploadInvestorDocument.getData()) != null) {
      str = documentData.getFileId();
    }
    parameter.setFileId(str);
    // For example, a taxDeclareCode of 2 is sent as "2". The file id is null if nothing was
    // uploaded.
    parameter.setSubType(String.valueOf(this.taxDeclareCode));
    SignTaxDeclare signTaxDeclare = new SignTaxDeclare();
    signTaxDeclare.sendWithParameter(parameter, this);
  }

  /** Uploads the Base64 encoded {@link #fileData}; the request code tells which signing follows. */
  public final void uploadInvestorDocument(String docType, int requestCode) {
    String str2 = this.fileData;
    // With no stored data, nothing is sent and no request is marked started.
    if (str2 != null) {
      onRequestStarted(RequestType.THIRD_ACCOUNT_UPLOAD_INVESTOR_DOCUMENT);
      ThirdAccountUploadInvestorDocument.Parameter parameter = new ThirdAccountUploadInvestorDocument.Parameter();
      parameter.setDocType(docType);
      Map fileMap = new LinkedHashMap();
      // Malformed text throws IllegalArgumentException.
      byte[] decode = Base64.decode(str2, Base64.DEFAULT);
      // The "file" key matches the field name passed to uploadFilesWithFlags.
      fileMap.put("file", decode);
      // The request code comes back in onSuccessResult to choose which signing follows.
      new ThirdAccountUploadInvestorDocument().uploadFilesWithFlags(parameter, fileMap, "file", this, requestCode);
    }
  }

  @Override
  public void onViewAttached(BaseView baseView, Intent intent) {
    super.onViewAttached(baseView, intent);
    // A missing intent or extra leaves investorInfo null; an extra of another type throws
    // ClassCastException on the cast.
    Object serializableExtra = intent == null ? null : intent.getSerializableExtra("com.dalvedor.phwr.extra.INVESTOR_INFO");
    this.investorInfo = (GetInvestorInfo) serializableExtra;
  }

  @Override
  public void onSuccessResult(RequestType requestType, Response response, int requestCode) {
    super.onSuccessResult(requestType, response, requestCode);
    String uploadedFileId = null;
    // Each branch marks its step's flag in investorInfo so that a later checkSignFlow skips that
    // step.
    if (requestType == RequestType.SIGN_NETWORK_SERVICE) {
      GetInvestorInfo getInvestorInfo = this.investorInfo;
      GetInvestorInfo.InvestorInfoData infoData2 = getInvestorInfo == null ? null : getInvestorInfo.getData();
      if (infoData2!=null) {
        infoData2.setServiceAgreeFlag("1");
      }
      getView().onServiceAgreementSigned(this.investorInfo, getProductPrefs().isPersonalUser());
    } else {
      if (requestType == RequestType.CREATE_THIRD_ACCOUNT) {
        GetInvestorInfo getInvestorInfo = this.investorInfo;
        GetInvestorInfo.InvestorInfoData infoData2 = getInvestorInfo == null ? null : getInvestorInfo.getData();
        if (infoData2!=null) {
          infoData2.setYnAddFlag("1");
        }
        // Stores the key returned by account creation, or an empty string if it is missing, and
        // starts the real-name step directly instead of calling checkSignFlow.
        CreateThirdAccount createThirdAccount = (CreateThirdAccount)response;
        UserPreferences userPreferences = getUserPrefs();
        CreateThirdAccount.CreateThirdAccountData createThirdAccountData = createThirdAccount.getData();
        String privateKey = createThirdAccountData == null ? null : createThirdAccountData.getUserPrivateKey();
        if (privateKey==null) {
          privateKey="";
        }
        userPreferences.setUserPrivateKey(privateKey);
        startThirdAccountRealName();
      } else {
        // Only sets the flag, then reaches the checkSignFlow call at the end, which moves on to
        // the key or token step.
        if (requestType==RequestType.THIRD_ACCOUNT_REAL_NAME) {
          GetInvestorInfo getInvestorInfo = this.investorInfo;
          GetInvestorInfo.InvestorInfoData infoData2 = getInvestorInfo == null ? null : getInvestorInfo.getData();
          if (infoData2!=null) {
            infoData2.setYnSyncFlag("1");
          }
        } else {
          if (requestType==RequestType.GET_USER_PRIVATE_KEY) {
            GetUserPrivateKey getUserPrivateKey = (GetUserPrivateKey)response;
            UserPreferences userPreferences = getUserPrefs();
            GetUserPrivateKey.UserPrivateKeyData userPrivateKeyData = getUserPrivateKey.getData();
            String privateKey = userPrivateKeyData == null ? null : userPrivateKeyData.getUserPrivateKey();
            if (privateKey==null) {
              privateKey="";
            }
            // An empty value makes the next checkSignFlow request the key again.
            userPreferences.setUserPrivateKey(privateKey);
          } else {
            if (requestType==RequestType.GET_SSO_TOKEN) {
              GetSsoToken getSsoToken = (GetSsoToken)response;
              UserPreferences userPreferences = getUserPrefs();
              GetSsoToken.SsoTokenData ssoTokenData = getSsoToken.getData();
              String ssoToken = ssoTokenData == null ? null : ssoTokenData.getSsoToken();
              if (ssoToken==null) {
                ssoToken="";
              }
              // An empty value makes the next checkSignFlow request the token again.
              userPreferences.setSsoToken(ssoToken);
            } else {
              if (requestType==RequestType.THIRD_ACCOUNT_UPLOAD_INVESTOR_DOCUMENT) {
                // Stored before the code is checked so that both signing routes can read its file
                // id. The tax code goes on to tax signing, other codes stop, and the commitment
                // code falls through to checkSignFlow, which now signs.
                this.uploadedDocument = (ThirdAccountUploadInvestorDocument)response;
                if (requestCode != REQUEST_SIGN_COMMITMENT) {
                  if (requestCode==REQUEST_TAX_DECLARE) {
                    startSignTaxDeclare();
                    return;
                  }
                  return;
                }
              } else {
                ThirdAccountUploadInvestorDocument.ThirdAccountInvestorDocumentData documentData;
                // Sets the accredited flag, records the uploaded file id on investorInfo and
                // notifies the view. It returns so checkSignFlow does not run again.
                if (requestType==RequestType.SIGN_INVESTOR_COMMITMENT) {
                  GetInvestorInfo getInvestorInfo = this.investorInfo;
                  GetInvestorInfo.InvestorInfoData infoData2 = getInvestorInfo == null ? null : getInvestorInfo.getData();
                  if (infoData2!=null) {
                    infoData2.setAccreditedInvestorFlag("1");
                  }
                  GetInvestorInfo getInvestorInfo2 = this.investorInfo;
                  GetInvestorInfo.InvestorInfoData infoData3 = getInvestorInfo2 == null ? null : getInvestorInfo2.getData();
                  if (infoData3!=null) {
                    ThirdAccountUploadInvestorDocument thirdAccountUploadInvestorDocument = this.uploadedDocument;
                    if (thirdAccountUploadInvestorDocument!=null&&(documentData = thirdAccountUploadInvestorDocument.getData())!=null) {
                      uploadedFileId = documentData.getFileId();
                    }
                    infoData3.setUnsignAccreditedFileId(uploadedFileId);
                  }
                  getView().onCommitmentSigned(this.investorInfo, getProductPrefs().isPersonalUser());
                  return;
                }
                if (requestType==RequestType.SIGN_TAX_DECLARE) {
                  GetInvestorInfo getInvestorInfo = this.investorInfo;
                  GetInvestorInfo.InvestorInfoData infoData2 = getInvestorInfo == null ? null : getInvestorInfo.getData();
                  if (infoData2!=null) {
                    infoData2.setTaxAgreeFlag("1");
                  }
                  GetInvestorInfo getInvestorInfo2 = this.investorInfo;
                  GetInvestorInfo.InvestorInfoData infoData3 = getInvestorInfo2 == null ? null : getInvestorInfo2.getData();
                  if (infoData3!=null) {
                    ThirdAccountUploadInvestorDocument thirdAccountUploadInvestorDocument = this.uploadedDocument;
                    if (thirdAccountUploadInvestorDocument!=null&&(documentData = thirdAccountUploadInvestorDocument.getData())!=null) {
                      uploadedFileId = documentData.getFileId();
                    }
                    infoData3.setUnsignTaxFileId(uploadedFileId);
                  }
                  getView().onTaxDeclareSigned(this.investorInfo);
                }
                // The tax branch and any other request type end here without calling
                // checkSignFlow.
                return;
              }
            }
          }
        }
        // Runs after the real-name, private key and SSO token steps and after a commitment upload,
        // and picks the next step.
        checkSignFlow();
      }
    }
  }

  /**
   * Stores the data even when the commitment is already signed, in which case the view is told at
   * once and no request is sent.
   */
  public final void signInvestorCommitment(String data) {
    this.fileData = data;
    GetInvestorInfo getInvestorInfo = this.investorInfo;
    String commitmentStatus = null;
    if (getInvestorInfo != null) {
      GetInvestorInfo.InvestorInfoData infoData = getInvestorInfo.getData();
      if (infoData != null) {
        commitmentStatus = infoData.getAccreditedInvestorFlag();
      }
    }
    if ("1".equals(commitmentStatus)) {
      getView().onCommitmentSigned(this.investorInfo, getProductPrefs().isPersonalUser());
    } else {
      checkSignFlow();
    }
  }

  /**
   * Unlike the commitment, this checks no flag, so each call signs again, reusing any earlier
   * upload.
   */
  public final void signTaxDeclare(String data, int taxDeclareCode) {
    this.fileData = data;
    this.taxDeclareCode = taxDeclareCode;
    if (this.uploadedDocument != null) {
      startSignTaxDeclare();
    } else {
      uploadInvestorDocument(AppConstant.INSTANCE.getTaxName(), REQUEST_TAX_DECLARE);
    }
  }

  /**
   * Empty nested class; its only instance is the static Companion field below.
   */
  public static final class Companion {
    public Companion() {
    }
  }

  public static final Companion Companion = new Companion();
  /** Request code of an upload that is followed by signing the investor commitment. */
  public static final int REQUEST_SIGN_COMMITMENT = 2;
  /** Request code of an upload that is followed by signing the tax declaration. */
  public static final int REQUEST_TAX_DECLARE = 3;
}
