/*
 * Collects an investor's supporting material: two ID card images, capital or income proof files
 * (one list is shown at a time, chosen by a tab), and optional other files. Each selected picture
 * is uploaded, and the returned file id is stored. The initial values come from the investor info
 * extra. A pick flows through onPick, then the picture dialog or the identity camera, then
 * onActivityResult, handleImageUri, the presenter upload, and finally onPictureSelected, which
 * writes the id and refreshes one section. requestType, itemIndex and pendingFilePath are set in
 * onPick and must still hold when the upload result arrives. Confirm validates the stored ids and
 * submits them through the presenter.
 */
package com.dalvedor.phwr.auth.investor.material

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import com.dalvedor.library.widget.CRecyclerView
import com.dalvedor.phwr.App
import com.dalvedor.phwr.BaseActivity
import com.dalvedor.phwr.R
import com.dalvedor.phwr.auth.identity.camera.AuthIdentityCameraActivity
import com.dalvedor.phwr.auth.pdf.agreement.AuthPdfAgreementActivity
import com.dalvedor.phwr.auth.summary.GetInvestorInfo
import unnamed.AppStrings
import unnamed.FormatUtils
import unnamed.ImageUtils
import unnamed.InvestorExtInfoPresenter
import unnamed.InvestorMaterialView
import unnamed.InvestorMaterialAdapter
import unnamed.PermissionHelper
import unnamed.PicturePicker

class AuthInvestorMaterialActivity : BaseActivity<InvestorExtInfoPresenter,
    InvestorMaterialView>(), InvestorMaterialView {
    /**
     * 0 puts capitalFiles in section 1 and 1 puts incomeFiles there; the list that is not shown
     * keeps its contents.
     */
    private var currentTab: Int = 0 // 资金 Or 收益
    private var pictureHelper: PicturePicker? = null
    /**
     * Holds the section index of the last pick, so onPictureSelected knows which store the
     * uploaded id belongs to.
     */
    private var requestType: Int = 0 // 0身份证 1资金/收益 2其他
    private var itemIndex: Int = 0 // 索引

    private lateinit var materialAdapter: InvestorMaterialAdapter
    private lateinit var btnConfirm: Button

    private var idFrontPath = ""
    private var idBackPath = ""
    private var backActivity: Class<Any>? = null

    /**
     * Holds three sections: the ID pair, the current tab's files plus a trailing empty slot, and
     * the other files plus a trailing empty slot. A partial refresh clears and refills an inner
     * list in place rather than replacing it.
     */
    private var sectionList: MutableList<MutableList<String>> = mutableListOf()
    private var capitalFiles = mutableListOf<String>() // 资金证明
    private var incomeFiles = mutableListOf<String>()  // 收益证明
    private var otherFiles = mutableListOf<String>()   // 其他证明

    private var pendingFilePath = ""
    /**
     * Each instance takes the next value of the shared counter. This lets onActivityResult tell
     * the identity camera result apart from the fixed codes 100 and 101.
     */
    private val requestCode = ++dialogRequestCode

    override fun initExtras(savedInstanceState: Bundle?) {
        // This extra is required, because the cast to a non-null type throws when the extra is
        // absent.
        val info = intent.getSerializableExtra("com.dalvedor.phwr.extra.INVESTOR_INFO") as GetInvestorInfo
        // May be null; it is only carried on to the agreement screen.
        backActivity = intent.getSerializableExtra("com.dalvedor.phwr.extra.BACK_ACTIVITY") as Class<Any>?

        setTitleRes(R.string.act_auth_investor_material_title, true)
        setContentView(R.layout.activity_auth_investor_material)

        materialAdapter = InvestorMaterialAdapter(this)
        requireViewById<CRecyclerView>(R.id.recycler_view).setAdapter(materialAdapter) // the widget has a public field "adapter" too

        btnConfirm = requireViewById(R.id.btn_next_step)
        btnConfirm.setText(R.string.act_auth_investor_material_btn_confirm)
        btnConfirm.isEnabled = true

        val investorData = info.data
        // Missing data leaves empty paths, which the confirm check treats as not yet provided.
        idFrontPath = investorData?.identityCardHead ?: ""
        idBackPath = investorData?.identityCardInsignia ?: ""

        // Stored file lists arrive as strings decoded by FormatUtils and are encoded back with
        // listToString on submit.
        capitalFiles.addAll(FormatUtils.stringToList(investorData?.capitalFiles ?: ""))
        incomeFiles.addAll(FormatUtils.stringToList(investorData?.incomeFiles ?: ""))
        otherFiles.addAll(FormatUtils.stringToList(investorData?.otherFiles ?: ""))

        // -1 builds all three sections and hands them to the adapter.
        refreshSections(-1)
    }

    override fun initListeners() {
        btnConfirm.setOnClickListener(this)
        materialAdapter.setOnMaterialActionListener(object : InvestorMaterialAdapter.OnMaterialActionListener {
            // The file name combines a section-specific prefix with the current millis. For
            // example, on the capital tab a timestamp of 12345 gives "capital_12345.jpg".
            override fun onPick(sectionIndex: Int, itemIndex: Int) { // 添加文件
                requestType = sectionIndex
                this@AuthInvestorMaterialActivity.itemIndex = itemIndex

                val timestamp = System.currentTimeMillis()
                // Only section 0 supplies a custom camera listener, which routes ID capture
                // through AuthIdentityCameraActivity; the other sections pass null.
                val listener: PicturePicker.OnCustomCameraListener? = when (sectionIndex) {
                    0 -> {
                        // For an item other than 0 or 1, pendingFilePath keeps the name from the
                        // previous pick.
                        when (itemIndex) {
                            0 -> {
                                pendingFilePath = "identity_front_$timestamp.jpg"
                            }

                            1 -> {
                                pendingFilePath = "identity_back_$timestamp.jpg"
                            }
                        }

                        object : PicturePicker.OnCustomCameraListener {
                            override fun onCustomCamera() {
                                startIdentityCamera()
                            }
                        }
                    }

                    1 -> {
                        val prefix = if (currentTab == 0) "capital_" else "income_"
                        pendingFilePath = "$prefix$timestamp.jpg"
                        null
                    }

                    2 -> {
                        pendingFilePath = "other_$timestamp.jpg"
                        null
                    }

                    else -> {
                        null
                    }
                }

                showPictureDialog(listener)
            }

            // Section 0 has no branch, so ID images are not removed here; the section is only
            // refreshed. itemIndex must name an existing file, because removeAt throws for the
            // trailing empty slot, whose index equals the list size.
            override fun onDelete(sectionIndex: Int, itemIndex: Int) { // 删除文件
                when (sectionIndex) {
                    1 -> {
                        val list = if (currentTab == 0) capitalFiles else incomeFiles
                        list.removeAt(itemIndex)
                    }

                    2 -> {
                        otherFiles.removeAt(itemIndex)
                    }
                }

                refreshSections(sectionIndex)
            }

            // Only section 1 is rebuilt, from the other list; both stored lists stay untouched.
            override fun onSwitchTab() {
                currentTab = if (currentTab == 0) 1 else 0

                materialAdapter.setCurrentTab(currentTab)
                refreshSections(1)
            }
        })
    }

    /**
     * The ID_CARD extra is 1 for the front and 2 for the back. The result returns under this
     * instance's requestCode with the file name from pendingFilePath.
     */
    private fun startIdentityCamera() {
        val intent = Intent(this, AuthIdentityCameraActivity::class.java)
        when (itemIndex) {
            0 -> intent.putExtra("com.dalvedor.phwr.extra.ID_CARD", 1)
            1 -> intent.putExtra("com.dalvedor.phwr.extra.ID_CARD", 2)
        }

        intent.putExtra("com.dalvedor.phwr.extra.FILE", pendingFilePath)
        startActivityForResult(intent, requestCode)
    }

    /**
     * -1 rebuilds every section; 0 to 2 refill just that section from the stored lists. For
     * example, capitalFiles ["a","b"] on tab 0 gives section 1 as ["a","b",""]; picking the empty
     * slot at index 2 then makes onPictureSelected append.
     */
    private fun refreshSections(index: Int) {
        if (index == -1) {
            val section0 = mutableListOf(idFrontPath, idBackPath)

            val section1 = mutableListOf<String>().apply {
                addAll(capitalFiles)
                add("")
            }

            val section2 = mutableListOf<String>().apply {
                addAll(incomeFiles)
                add("")
            }

            val section3 = mutableListOf<String>().apply {
                addAll(otherFiles)
                add("")
            }

            sectionList = if (currentTab == 0) {
                mutableListOf(section0, section1, section3)
            } else {
                mutableListOf(section0, section2, section3)
            }

            materialAdapter.setSections(sectionList)
        } else {
            val list = sectionList[index]
            list.clear()

            when (index) {
                0 -> {
                    list.add(idFrontPath)
                    list.add(idBackPath)
                }

                1 -> {
                    if (currentTab == 0) {
                        list.addAll(capitalFiles)
                    } else {
                        list.addAll(incomeFiles)
                    }

                    list.add("")
                }

                2 -> {
                    list.addAll(otherFiles)
                    list.add("")
                }
            }

            materialAdapter.refreshSection(index)
        }
    }

    private fun showPictureDialog(listener: PicturePicker.OnCustomCameraListener?) {
        // A new picker is created per dialog and kept in pictureHelper. Later permission and
        // activity results then reach the same instance.
        pictureHelper = PicturePicker()
        pictureHelper?.show(this, btnConfirm, object : PicturePicker.OnDismissListener {
            override fun onDismiss() {
            }
        }, listener)
    }

    /**
     * Both ID images and at least one capital or income file are required; the other files are
     * optional. Both failures show the same toast.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.btn_next_step) {
            if (idFrontPath.isEmpty() || idBackPath.isEmpty()) {
                showToastRes(R.string.act_auth_investor_material_error_tips)
                return
            }

            if (capitalFiles.isEmpty() && incomeFiles.isEmpty()) {
                showToastRes(R.string.act_auth_investor_material_error_tips)
                return
            }

            presenter.submitInvestorExtInfo(
                idFrontPath, idBackPath,
                FormatUtils.listToString(capitalFiles),
                FormatUtils.listToString(incomeFiles),
                FormatUtils.listToString(otherFiles)
            )
        }
    }

    override fun createPresenter(): InvestorExtInfoPresenter {
        return InvestorExtInfoPresenter()
    }

    /**
     * The uploaded file id is placed according to requestType and itemIndex from the last onPick,
     * and an absent id becomes "". In the file lists, an index at or past the end appends and a
     * smaller index replaces. For example, index 1 in ["a","b"] turns it into ["a",id].
     */
    override fun onPictureSelected(pictureFile: UploadPictureFile) {
        val path = pictureFile.data?.fileId ?: ""

        when (requestType) {
            0 -> {
                if (itemIndex == 0) {
                    idFrontPath = path
                } else if (itemIndex == 1) {
                    idBackPath = path
                }
            }

            1 -> {
                if (currentTab == 0) {
                    if (itemIndex >= capitalFiles.size) {
                        capitalFiles.add(path)
                    } else {
                        capitalFiles[itemIndex] = path
                    }
                } else {
                    if (itemIndex >= incomeFiles.size) {
                        incomeFiles.add(path)
                    } else {
                        incomeFiles[itemIndex] = path
                    }
                }
            }

            2 -> {
                if (itemIndex >= otherFiles.size) {
                    otherFiles.add(path)
                } else {
                    otherFiles[itemIndex] = path
                }
            }
        }

        refreshSections(requestType)
    }

    /**
     * Forwards the investor info and the original back activity so the agreement screen can
     * continue the flow.
     */
    override fun showAgreement(info: GetInvestorInfo?) {
        val intent = Intent(this, AuthPdfAgreementActivity::class.java)
        intent.putExtra("com.dalvedor.phwr.extra.PDF_DOC_TYPE", AppStrings.INSTANCE.investorCommitmentType)
        intent.putExtra("com.dalvedor.phwr.extra.BACK_ACTIVITY", backActivity)
        intent.putExtra("com.dalvedor.phwr.extra.INVESTOR_INFO", info)
        startActivity(intent)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Each code retries the picker action only when its permission is now granted; otherwise
        // nothing happens. 102 checks camera and 103 checks storage, and both retry takePhoto; 104
        // checks storage and retries openAlbum.
        when (requestCode) {
            102 -> {
                if (PermissionHelper.hasCameraPermission(this@AuthInvestorMaterialActivity)) {
                    pictureHelper?.takePhoto()
                }
            }

            103 -> {
                if (PermissionHelper.hasStoragePermission(this@AuthInvestorMaterialActivity)) {
                    pictureHelper?.takePhoto()
                }
            }

            104 -> {
                if (PermissionHelper.hasStoragePermission(this@AuthInvestorMaterialActivity)) {
                    pictureHelper?.openAlbum()
                }
            }
        }
    }

    /**
     * Uploads the bytes under the pending file name; if nothing could be read, it only hides the
     * loading state.
     */
    private fun handleImageUri(uri: Uri?) {
        val bs = ImageUtils.readBytes(uri)
        if (bs != null) {
            presenter.uploadPictureFile(pendingFilePath, bs)
        } else {
            hideLoading(false)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 100 resolves its Uri through the picker, 101 uses the returned data Uri directly, and
        // this instance's own code reads the Uri extra from the identity camera. A non-OK result
        // returns before showLoading, so no loading state is left open.
        if (requestCode == 100) {
            if (resultCode != RESULT_OK) {
                return
            }

            showLoading()
            // Resolving the picked picture runs off the main thread; the upload is posted back
            Thread {
                val uri = pictureHelper?.getResultUri(data)

                runOnUiThread {
                    handleImageUri(uri)
                }
            }.start()
        } else if (requestCode == 101) {
            if (resultCode != RESULT_OK) {
                return
            }

            showLoading()
            handleImageUri(data?.data)
        } else if (requestCode == this.requestCode) {
            if (resultCode != RESULT_OK) {
                return
            }

            showLoading()
            handleImageUri(data?.getParcelableExtra("com.dalvedor.phwr.extra.FILE"))
        }
    }
}
