/*
 * Drives the investor extended-info screen by sending network requests and reacting to their
 * results. Each request method first registers a RequestType and then sends with this presenter as
 * the callback, so onSuccessResult can branch on that type. The investor record is read from the
 * launching intent in onViewAttached and shared by every method. After the extended info is saved,
 * a chain runs as needed: create a third-party account, then verify its real name, then show the
 * agreement. Each step marks its flag "1" on the shared record so that a later pass skips it.
 */
package unnamed;

import android.content.Intent;
import android.util.Base64;

import com.dalvedor.phwr.auth.CreateThirdAccount;
import com.dalvedor.phwr.auth.ThirdAccountRealName;
import com.dalvedor.phwr.auth.investor.material.SetInvestorExtInfo;
import com.dalvedor.phwr.auth.investor.material.UploadPictureFile;
import com.dalvedor.phwr.auth.summary.GetInvestorInfo;

import kotlin.jvm.internal.Intrinsics;

public final class InvestorExtInfoPresenter extends BaseNetworkPresenter<InvestorMaterialView> {
    /**
     * Null when the intent or its extra is absent; every read checks it and its data for null, and
     * the success handler updates its flags in place.
     */
    public GetInvestorInfo investorInfo;

    /**
     * 投资者拓展信息
     */
    public final void submitInvestorExtInfo(String frontFileId, String backFileId, String capitalFileIds, String incomeFileIds, String otherFileIds) {
        // These checks throw before any request type is registered or any request is sent.
        Intrinsics.checkNotNullParameter(frontFileId, "frontFileId");
        Intrinsics.checkNotNullParameter(backFileId, "backFileId");
        Intrinsics.checkNotNullParameter(capitalFileIds, "capitalFileIds");
        Intrinsics.checkNotNullParameter(incomeFileIds, "incomeFileIds");
        Intrinsics.checkNotNullParameter(otherFileIds, "otherFileIds");
        // Registering the type before sending lets onSuccessResult recognise the reply as an
        // extended-info result.
        this.onRequestStarted(RequestType.SET_INVESTOR_EXT_INFO);
        SetInvestorExtInfo.Parameter parameter = new SetInvestorExtInfo.Parameter();
        GetInvestorInfo.InvestorInfoData genderData;
        // Each profile field is copied from the loaded record the same way, falling back to null,
        // so a missing record still sends a request with empty profile fields.
        GetInvestorInfo genderInfo = this.investorInfo;
        String gender;
        if (genderInfo != null && (genderData = genderInfo.getData()) != null) {
            gender = genderData.getGender();
        } else {
            gender = null;
        }
        parameter.setGender(gender);
        GetInvestorInfo.InvestorInfoData ageData;
        GetInvestorInfo ageInfo = this.investorInfo;
        String age;
        if (ageInfo != null && (ageData = ageInfo.getData()) != null) {
            age = ageData.getAge();
        } else {
            age = null;
        }
        parameter.setAge(age);
        GetInvestorInfo.InvestorInfoData nationalityData;
        GetInvestorInfo nationalityInfo = this.investorInfo;
        String nationality;
        if (nationalityInfo != null && (nationalityData = nationalityInfo.getData()) != null) {
            nationality = nationalityData.getNationality();
        } else {
            nationality = null;
        }
        parameter.setNationality(nationality);
        GetInvestorInfo.InvestorInfoData emailData;
        GetInvestorInfo emailInfo = this.investorInfo;
        String email;
        if (emailInfo != null && (emailData = emailInfo.getData()) != null) {
            email = emailData.getEmail();
        } else {
            email = null;
        }
        parameter.setEmail(email);
        GetInvestorInfo.InvestorInfoData telephoneData;
        GetInvestorInfo telephoneInfo = this.investorInfo;
        String telephone;
        if (telephoneInfo != null && (telephoneData = telephoneInfo.getData()) != null) {
            telephone = telephoneData.getTelephone();
        } else {
            telephone = null;
        }
        parameter.setTelephone(telephone);
        GetInvestorInfo.InvestorInfoData mobileData;
        GetInvestorInfo mobileInfo = this.investorInfo;
        String mobile;
        if (mobileInfo != null && (mobileData = mobileInfo.getData()) != null) {
            mobile = mobileData.getMobile();
        } else {
            mobile = null;
        }
        parameter.setMobile(mobile);
        GetInvestorInfo.InvestorInfoData postcodeData;
        GetInvestorInfo postcodeInfo = this.investorInfo;
        String postcode;
        if (postcodeInfo != null && (postcodeData = postcodeInfo.getData()) != null) {
            postcode = postcodeData.getPostcode();
        } else {
            postcode = null;
        }
        parameter.setPostcode(postcode);
        GetInvestorInfo.InvestorInfoData addressData;
        GetInvestorInfo addressInfo = this.investorInfo;
        String address;
        if (addressInfo != null && (addressData = addressInfo.getData()) != null) {
            address = addressData.getAddress();
        } else {
            address = null;
        }
        parameter.setAddress(address);
        GetInvestorInfo.InvestorInfoData professionData;
        GetInvestorInfo professionInfo = this.investorInfo;
        String profession;
        if (professionInfo != null && (professionData = professionInfo.getData()) != null) {
            profession = professionData.getProfession();
        } else {
            profession = null;
        }
        parameter.setProfession(profession);
        GetInvestorInfo.InvestorInfoData dutyData;
        GetInvestorInfo dutyInfo = this.investorInfo;
        String duty;
        if (dutyInfo != null && (dutyData = dutyInfo.getData()) != null) {
            duty = dutyData.getDuty();
        } else {
            duty = null;
        }
        parameter.setDuty(duty);
        // The two ID-card image ids are the ones passed in, not values from the loaded record.
        parameter.setIdentityCardHead(frontFileId);
        parameter.setIdentityCardInsignia(backFileId);
        GetInvestorInfo.InvestorInfoData endDateData;
        GetInvestorInfo endDateInfo = this.investorInfo;
        String identityCardEndDate;
        if (endDateInfo != null && (endDateData = endDateInfo.getData()) != null) {
            identityCardEndDate = endDateData.getIdentityCardEndDate();
        } else {
            identityCardEndDate = null;
        }
        parameter.setIdentityCardEndDate(identityCardEndDate);
        // The three document id strings are passed through unchanged.
        parameter.setCapitalFiles(capitalFileIds);
        parameter.setIncomeFiles(incomeFileIds);
        parameter.setOtherFiles(otherFileIds);
        (new SetInvestorExtInfo()).sendWithParameter(parameter, this);
    }

    /**
     * 验证投资者第三方账户真实姓名
     */
    public final void verifyThirdAccountRealName() {
        // Registers the request type so the result is dispatched under it in onSuccessResult.
        this.onRequestStarted(RequestType.THIRD_ACCOUNT_REAL_NAME);
        (new ThirdAccountRealName()).send(this);
    }

    /**
     * 创建投资者第三方账户信息
     */
    public final void createThirdAccount() {
        // The reply carries the user's private key, which onSuccessResult stores before moving on
        // to real-name verification.
        this.onRequestStarted(RequestType.CREATE_THIRD_ACCOUNT);
        (new CreateThirdAccount()).send(this);
    }

    /**
     * 图片文件上传
     */
    public final void uploadPictureFile(String fileName, byte[] data) {
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        Intrinsics.checkNotNullParameter(data, "data");
        // Uploads are registered separately, so their result goes to the view and starts no chain.
        this.onRequestStarted(RequestType.UPLOAD_PICTURE_FILE);
        UploadPictureFile.Parameter parameter = new UploadPictureFile.Parameter();
        parameter.setFileName(fileName);
        // Base64.DEFAULT wraps lines. The text is about 4/3 of the input, so 300
        // bytes become 400 characters plus line breaks.
        parameter.setFileContent(Base64.encodeToString(data, Base64.DEFAULT));
        (new UploadPictureFile()).sendWithParameter(parameter, this);
    }

    @Override
    public void onViewAttached(BaseView baseView, Intent intent) {
        Intrinsics.checkNotNullParameter(baseView, "baseView");
        super.onViewAttached(baseView, intent);
        // getSerializableExtra yields null when the key is missing, and the cast passes null
        // through, so investorInfo can be null even with an intent.
        this.investorInfo = intent == null ? null : (GetInvestorInfo) intent.getSerializableExtra("com.dalvedor.phwr.extra.INVESTOR_INFO");
    }

    @Override
    public void onSuccessResult(RequestType requestInfo, Response result, int ret) {
        Intrinsics.checkNotNullParameter(requestInfo, "requestInfo");
        Intrinsics.checkNotNullParameter(result, "result");
        // The upload response goes straight to the view, which returns before the agreement step
        // below.
        if (requestInfo == RequestType.UPLOAD_PICTURE_FILE) {
            super.getView().onPictureSelected((UploadPictureFile) result);
            return;
        } else if (requestInfo == RequestType.SET_INVESTOR_EXT_INFO) {
            GetInvestorInfo.InvestorInfoData accountData;
            GetInvestorInfo accountInfo = this.investorInfo;
            String accountFlag;
            // A missing record or missing data gives a null flag. areEqual treats null as unequal
            // to "1", so account creation runs in that case.
            if (accountInfo != null && (accountData = accountInfo.getData()) != null) {
                accountFlag = accountData.getYnAddFlag();
            } else {
                accountFlag = null;
            }
            if (!Intrinsics.areEqual(accountFlag, "1")) {
                // Returning here defers the agreement until the account chain completes.
                this.createThirdAccount();
                return;
            }

            GetInvestorInfo.InvestorInfoData realNameData;
            GetInvestorInfo realNameInfo = this.investorInfo;
            String realNameFlag;
            if (realNameInfo != null && (realNameData = realNameInfo.getData()) != null) {
                realNameFlag = realNameData.getRealnameFlag();
            } else {
                realNameFlag = null;
            }
            // Reached only when the account already exists. If both flags are "1", control falls
            // through to showAgreement.
            if (!Intrinsics.areEqual(realNameFlag, "1")) {
                this.verifyThirdAccountRealName();
                return;
            }
        } else {
            if (requestInfo == RequestType.CREATE_THIRD_ACCOUNT) {
                CreateThirdAccount account = (CreateThirdAccount) result;
                UserPreferences userPrefs = this.getUserPrefs();
                CreateThirdAccount.CreateThirdAccountData accountData = account.getData();
                // A response without data gives null, and the next line stores an empty key
                // instead of null.
                String privateKey = accountData == null ? null : accountData.getUserPrivateKey();

                userPrefs.setUserPrivateKey(privateKey == null ? "" : privateKey);
                GetInvestorInfo.InvestorInfoData infoData;
                GetInvestorInfo info = this.investorInfo;
                if (info != null && (infoData = info.getData()) != null) {
                    // Marks the account as created on the shared record, so a later extended-info
                    // success skips creation.
                    infoData.setYnAddFlag("1");
                }

                // Account creation always leads on to real-name verification.
                this.verifyThirdAccountRealName();
                return;
            }
            // Any other request type is ignored and never shows the agreement.
            if (requestInfo != RequestType.THIRD_ACCOUNT_REAL_NAME) {
                return;
            }

            GetInvestorInfo.InvestorInfoData infoData;
            GetInvestorInfo info = this.investorInfo;
            if (info != null && (infoData = info.getData()) != null) {
                // Recording the verification lets a repeated extended-info submit go straight to
                // the agreement.
                infoData.setRealnameFlag("1");
            }
        }
        // Reached after an extended-info success with both flags already "1", or after a real-name
        // verification success.
        super.getView().showAgreement(this.investorInfo);
    }
}
