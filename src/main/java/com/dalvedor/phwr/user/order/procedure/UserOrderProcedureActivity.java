/*
 * Shows one user order's procedure: a header, a list of operation steps, an optional file list, a
 * state list and a confirm area. The presenter delivers the order detail through
 * showUserOrderDetail, which stores it with the investor-kind flags and refills every list. Taps
 * on steps or on the next-step button either open the record preview screen or hand the step
 * position back to the presenter. The presenter's risk, cooling and fund-document callbacks are
 * forwarded to userOrderActions. initExtras has to run before initListeners, because the listeners
 * are attached to the adapters and button it creates.
 */
package com.dalvedor.phwr.user.order.procedure;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dalvedor.library.widget.CNoScrollListView;
import com.dalvedor.phwr.BaseActivity;
import com.dalvedor.phwr.R;
import com.dalvedor.phwr.user.order.GetUserOrderDetail;
import com.dalvedor.phwr.user.order.appoint.detail.UserOrderHeaderView;
import com.dalvedor.phwr.user.order.cooling.GetCoolingQuestionList;
import com.dalvedor.phwr.user.order.record.preview.UserOrderRecordPreviewActivity;
import com.dalvedor.phwr.user.order.risk.ThirdAccountGetUserOrderRiskList;

import java.util.List;

import unnamed.AppStrings;
import unnamed.BaseListAdapter;
import unnamed.BaseView;
import unnamed.UserOrderActions;
import unnamed.UserOrderFileAdapter;
import unnamed.UserOrderOperationAdapter;
import unnamed.UserOrderProcedurePresenter;
import unnamed.UserOrderProcedureView;
import unnamed.UserOrderStateAdapter;

public final class UserOrderProcedureActivity
        extends BaseActivity<UserOrderProcedurePresenter, UserOrderProcedureView>
        implements UserOrderProcedureView {

    /**
     * Filled in initExtras and null before then. Every later use null-checks these fields.
     */
    public UserOrderHeaderView headerView;
    public UserOrderOperationAdapter operationAdapter;
    public View fileContainer;
    public UserOrderFileAdapter fileAdapter;
    public UserOrderStateAdapter stateAdapter;
    public View confirmContainer;
    public Button nextStepButton;

    /**
     * Most recent detail from showUserOrderDetail. It is null until the presenter delivers one,
     * and the click handlers and openRecordPreview fall back to empty or null values while it is
     * missing.
     */
    public GetUserOrderDetail userOrderDetail;

    /**
     * Set together in showUserOrderDetail. openRecordPreview tests them in this order, so if more
     * than one is true, the first one decides the investor type.
     */
    public boolean isIndividual;
    public boolean isInstitution;
    public boolean isFundInvestor;

    /**
     * Receives the order detail and the fund-document query before it is asked to open files, risk
     * lists, cooling questions or dispatch a file type.
     */
    public UserOrderActions userOrderActions = new UserOrderActions();

    @Override
    public void initExtras(Bundle savedInstanceState) {
        BaseView.DefaultImpls.setTitleRes$default(this, R.string.act_user_order_procedure_title, false, 2, null);
        setContentView(R.layout.activity_user_order_procedure);

        headerView = findViewById(R.id.user_order_header_view);

        CNoScrollListView lvOp = findViewById(R.id.list_view_op);
        operationAdapter = new UserOrderOperationAdapter(this);
        lvOp.setListAdapter(operationAdapter);

        fileContainer = findViewById(R.id.container_file);
        CNoScrollListView lvFile = findViewById(R.id.list_view_file);
        fileAdapter = new UserOrderFileAdapter(this);
        lvFile.setListAdapter(fileAdapter);

        CNoScrollListView lvState = findViewById(R.id.list_view_state);
        stateAdapter = new UserOrderStateAdapter(this);
        lvState.setListAdapter(stateAdapter);

        confirmContainer = findViewById(R.id.container_btn_confirm);
        nextStepButton = findViewById(R.id.btn_next_step);
        // The button starts enabled. Its handler does nothing until a detail with operations has
        // been delivered.
        if (nextStepButton != null) {
            nextStepButton.setEnabled(true);
        }
    }

    @Override
    public void initListeners() {
        if (operationAdapter != null) {
            operationAdapter.setListener(new BaseListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int index, View view) {
                    // Record steps always open the preview. Other unfinished steps pass two gates
                    // before reaching the presenter: any unfinished record step is finished first,
                    // and the previous step must be done.
                    GetUserOrderDetail.UserOrderDetailOperation data = null;

                    BaseListAdapter adapter = operationAdapter;
                    if (adapter != null) {
                        data = (GetUserOrderDetail.UserOrderDetailOperation) adapter.getItemAt(index);
                    }

                    if (data != null) {
                        if (data.isRecordOperation()) {
                            openRecordPreview(data);

                        } else if (!data.isFinished()) {
                            // An unfinished record operation found anywhere in the detail takes
                            // priority: its preview opens instead of the tapped step, and nothing
                            // reaches the presenter.
                            GetUserOrderDetail.UserOrderDetailOperation LastInitOp = null;
                            if (userOrderDetail != null) {
                                LastInitOp = userOrderDetail.findOperation(AppStrings.INSTANCE.getRecordOperationType());
                            }
                            if (LastInitOp != null && !LastInitOp.isFinished()) {
                                openRecordPreview(LastInitOp);
                                return;
                            }

                            // Only the immediately preceding item is checked. With items
                            // [finished, unfinished, unfinished], tapping index 2 shows the error
                            // toast because index 1 is unfinished, while tapping index 1 passes
                            // because index 0 is finished.
                            if (index > 0) {
                                data = null;
                                adapter = operationAdapter;
                                if (adapter != null) {
                                    data = (GetUserOrderDetail.UserOrderDetailOperation) adapter.getItemAt(index - 1);
                                }
                                if (data != null && !data.isFinished()) {
                                    showToastRes(R.string.act_user_order_procedure_error_tips);
                                    return;
                                }
                            }
                        }

                        // Reached by finished non-record steps and by unfinished ones that passed
                        // both gates.
                        handleOperation(index);
                    }
                }
            });
        }

        if (fileAdapter != null) {
            fileAdapter.setListener(new BaseListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int index, View view) {
                    GetUserOrderDetail.UserOrderDetailFile data = null;

                    BaseListAdapter adapter = fileAdapter;
                    if (adapter != null) {
                        data = (GetUserOrderDetail.UserOrderDetailFile) adapter.getItemAt(index);
                    }
                    if (data != null) {
                        // File rows open the tapped entry as a PDF through userOrderActions, with
                        // this activity as context.
                        userOrderActions.openPdfFile(UserOrderProcedureActivity.this, data);
                    }
                }
            });
        }

        if (nextStepButton != null) {
            // Acts on the first unfinished operation in list order, then stops. With a null or
            // fully finished list, a tap does nothing.
            nextStepButton.setOnClickListener(v -> {
                List<GetUserOrderDetail.UserOrderDetailOperation> operations = null;
                if (userOrderDetail != null) {
                    GetUserOrderDetail.UserOrderDetailData data = userOrderDetail.getData();
                    if (data != null) {
                        operations = data.getOperations();
                    }
                }
                if (operations != null) {
                    int size = operations.size();
                    for (int i = 0; i < size; i++) {
                        GetUserOrderDetail.UserOrderDetailOperation operation = operations.get(i);
                        if (!operation.isFinished()) {
                            if (operation.isRecordOperation()) {
                                openRecordPreview(operation);
                            } else {
                                // Passes the list index i. showUserOrderDetail gives the operation
                                // adapter this same operations list, so i matches the tapped
                                // position the list handler would send.
                                handleOperation(i);
                            }
                            break;
                        }
                    }
                }
            });
        }
    }

    /**
     * The presenter identifies the step by its position alone.
     */
    public final void handleOperation(int position) {
        getPresenter().handleOperation(position);
    }

    public final void openRecordPreview(GetUserOrderDetail.UserOrderDetailOperation operation) {
        Intent intent = new Intent(this, UserOrderRecordPreviewActivity.class);

        GetUserOrderDetail.UserOrderDetailManagerInfo managerInfo = null;
        if (userOrderDetail != null) {
            GetUserOrderDetail.UserOrderDetailData data = userOrderDetail.getData();
            if (data != null) {
                managerInfo = data.getManagerInfo();
            }
        }
        // Manager info goes out as null when the detail, its data or its manager info is missing.
        intent.putExtra("com.dalvedor.phwr.extra.VALUE", managerInfo);

        // Defaults to an empty string so the path below never contains the text null.
        String fundProdId = "";
        if (userOrderDetail != null) {
            GetUserOrderDetail.UserOrderDetailData data = userOrderDetail.getData();
            if (data != null) {
                GetUserOrderDetail.UserOrderDetailOrderInfo data2 = data.getOrderInfo();
                if (data2 != null) {
                    String data3 = data2.getFundProdId();
                    if (data3 != null) {
                        fundProdId = data3;
                    }
                }
            }
        }

        String investorType = "";
        String investorId = "";
        String investorTypeId = "";
        // Individual and institutional investors always get type id "0". Individuals use wrOpenId
        // and institutions use orgOpenId. When no flag is true, all three values stay empty.
        if (isIndividual) {
            investorType = "INDIVIDUAL_INVESTOR";
            if (userOrderDetail != null) {
                GetUserOrderDetail.UserOrderDetailData data = userOrderDetail.getData();
                if (data != null) {
                    GetUserOrderDetail.UserOrderDetailInvestorInfo data2 = data.getInvestorInfo();
                    if (data2 != null) {
                        String data3 = data2.getWrOpenId();
                        if (data3 != null) {
                            investorId = data3;
                        }
                    }
                }
            }
            investorTypeId = "0";
        } else if (isInstitution) {
            investorType = "INSTITUTIONAL_INVESTOR";
            if (userOrderDetail != null) {
                GetUserOrderDetail.UserOrderDetailData data = userOrderDetail.getData();
                if (data != null) {
                    GetUserOrderDetail.UserOrderDetailInvestorInfo data2 = data.getInvestorInfo();
                    if (data2 != null) {
                        String data3 = data2.getOrgOpenId();
                        if (data3 != null) {
                            investorId = data3;
                        }
                    }
                }
            }
            investorTypeId = "0";
        } else if (isFundInvestor) {
            investorType = "FUND_INVESTOR";
            if (userOrderDetail != null) {
                GetUserOrderDetail.UserOrderDetailData data = userOrderDetail.getData();
                if (data != null) {
                    GetUserOrderDetail.UserOrderDetailInvestorInfo data2 = data.getInvestorInfo();
                    if (data2 != null) {
                        String data3 = data2.getOrgOpenId();
                        if (data3 != null) {
                            investorId = data3;
                        }
                    }
                }
            }
            // Fund investors take the id from orgOpenId and the type id from fundInvestorId.
            // Either stays empty if its source is null.
            if (userOrderDetail != null) {
                GetUserOrderDetail.UserOrderDetailData data = userOrderDetail.getData();
                if (data != null) {
                    GetUserOrderDetail.UserOrderDetailInvestorInfo data2 = data.getInvestorInfo();
                    if (data2 != null) {
                        String data3 = data2.getFundInvestorId();
                        if (data3 != null) {
                            investorTypeId = data3;
                        }
                    }
                }
            }
        }

        String fundProdId2 = null;
        if (userOrderDetail != null) {
            GetUserOrderDetail.UserOrderDetailData data = userOrderDetail.getData();
            if (data != null) {
                GetUserOrderDetail.UserOrderDetailOrderInfo data2 = data.getOrderInfo();
                if (data2 != null) {
                    fundProdId2 = data2.getFundProdId();
                }
            }
        }
        // Unlike the path, this extra is null rather than empty when no product id exists.
        intent.putExtra("com.dalvedor.phwr.extra.FUND_PROD_ID", fundProdId2);

        // Example: product "F1", an individual with wrOpenId "W9" gives
        // "F1/W9/INDIVIDUAL_INVESTOR/0". With no detail loaded and no flag set, it is "///".
        intent.putExtra("com.dalvedor.phwr.extra.PATH", fundProdId + "/" + investorId + "/" + investorType + "/" + investorTypeId);

        String orderId = null;
        if (userOrderDetail != null) {
            GetUserOrderDetail.UserOrderDetailData data = userOrderDetail.getData();
            if (data != null) {
                GetUserOrderDetail.UserOrderDetailOrderInfo data2 = data.getOrderInfo();
                if (data2 != null) {
                    orderId = data2.getOrderId();
                }
            }
        }
        intent.putExtra("com.dalvedor.phwr.extra.ORDER_ID", orderId);

        // Carries the finished state of the operation passed in, which the pending record step may
        // supply instead of the tapped item.
        intent.putExtra("com.dalvedor.phwr.extra.FINISH", operation.isFinished());

        startActivity(intent);
    }

    @Override
    public UserOrderProcedurePresenter createPresenter() {
        return new UserOrderProcedurePresenter();
    }

    @Override
    public void showRiskList(ThirdAccountGetUserOrderRiskList riskList) {
        this.userOrderActions.openRisk(riskList);
    }

    @Override
    public void showCoolingQuestions(GetCoolingQuestionList coolingQuestion) {
        this.userOrderActions.openCooling(coolingQuestion);
    }

    @Override
    public void showInvestorFundDocument(ThirdAccountGetInvestorFundDocument investorFundDocument, int fileType) {
        // The query is stored before dispatch is called, so it is already in place when the file
        // type is dispatched.
        this.userOrderActions.setFundDocumentQuery(investorFundDocument);
        this.userOrderActions.dispatch(this, getPresenter(), fileType);
    }

    @Override
    public void showUserOrderDetail(GetUserOrderDetail userOrderDetail, boolean isIndividual, boolean isInstitution, boolean isFundInvestor) {
        this.userOrderActions.setOrderDetail(userOrderDetail);

        // Cached for the click handlers and openRecordPreview, which read it after this call
        // returns.
        this.userOrderDetail = userOrderDetail;

        this.isIndividual = isIndividual;
        this.isInstitution = isInstitution;
        this.isFundInvestor = isFundInvestor;

        if (headerView != null) {
            headerView.bindDetail(userOrderDetail, isIndividual, isInstitution, isFundInvestor);
        }

        if (operationAdapter != null) {
            List<GetUserOrderDetail.UserOrderDetailOperation> t_data = null;
            if (userOrderDetail != null) {
                GetUserOrderDetail.UserOrderDetailData data = userOrderDetail.getData();
                if (data != null) {
                    t_data = data.getOperations();
                }
            }
            // Receives null when the detail or its data is missing.
            operationAdapter.setItems(t_data);
        }
        if (operationAdapter != null) {
            operationAdapter.notifyDataSetChanged();
        }

        List<GetUserOrderDetail.UserOrderDetailFile> v_data = null;
        if (userOrderDetail != null) {
            GetUserOrderDetail.UserOrderDetailData data = userOrderDetail.getData();
            if (data != null) {
                v_data = data.getFileList();
            }
        }
        // The file section is shown only for a non-empty list. For a null or empty list it is
        // hidden and the adapter keeps its previous items.
        if (v_data != null && !v_data.isEmpty()) {
            if (fileContainer != null) {
                fileContainer.setVisibility(View.VISIBLE);
            }
            if (fileAdapter != null) {
                fileAdapter.setItems(v_data);
            }
            if (fileAdapter != null) {
                fileAdapter.notifyDataSetChanged();
            }
        } else {
            if (fileContainer != null) {
                fileContainer.setVisibility(View.GONE);
            }
        }

        if (stateAdapter != null) {
            List<GetUserOrderDetail.UserOrderDetailState> w_data = null;
            if (userOrderDetail != null) {
                GetUserOrderDetail.UserOrderDetailData data = userOrderDetail.getData();
                if (data != null) {
                    w_data = data.getStateList();
                }
            }
            stateAdapter.setItems(w_data);
        }
        if (stateAdapter != null) {
            stateAdapter.notifyDataSetChanged();
        }

        List<GetUserOrderDetail.UserOrderDetailOperation> op_data = null;
        if (userOrderDetail != null) {
            GetUserOrderDetail.UserOrderDetailData data = userOrderDetail.getData();
            if (data != null) {
                op_data = data.getOperations();
            }
        }
        // The confirm area is visible when at least one operation is unfinished. It is hidden when
        // every operation is finished, when the list is empty or null, or when no detail is
        // present.
        boolean isCompleted = true;
        if (op_data != null) {
            int size = op_data.size();
            for (int i = 0 ; i < size; i++) {
                GetUserOrderDetail.UserOrderDetailOperation data = op_data.get(i);
                if (!data.isFinished()) {
                    isCompleted = false;
                    if (confirmContainer != null) {
                        confirmContainer.setVisibility(View.VISIBLE);
                    }
                    break;
                }
            }
        }

        // Still true only when the loop found no unfinished operation, including when it never
        // ran.
        if (isCompleted) {
            if (confirmContainer != null) {
                confirmContainer.setVisibility(View.GONE);
            }
        }
    }
}
