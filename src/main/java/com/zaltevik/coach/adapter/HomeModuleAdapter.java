/*
 * Fills a grid of home tiles from a list of HomeModule items and turns each tap into an action
 * chosen by the tile's position. Positions 0, 2, 3, 6 and 7 open a web page, the share screen or
 * the payment screen straight away. Positions 1, 4 and 5 ask SearchEnrollPresenter for the user's
 * enrollment state, and the presenter answers through the SearchEnrollContract.View callbacks
 * below. searchEnrollSuccess then sends tile 1 to a dialog flow and tiles 4 and 5 to a
 * coach-booking flow that checks enrollment, payment and the check status before opening the coach
 * list.
 */
package com.zaltevik.coach.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zaltevik.coach.R;
import com.zaltevik.coach.modle.response.HomeModule;
import com.zaltevik.coach.modle.response.SearchEnrollResult;
import com.zaltevik.coach.presenter.SearchEnrollPresenter;
import com.zaltevik.coach.presenter.contract.SearchEnrollContract;
import com.zaltevik.coach.ui.activity.ShareActiviy;
import com.zaltevik.coach.ui.activity.WebviewActivity;
import com.zaltevik.coach.ui.activity.coach.CoachListActiviy;
import com.zaltevik.coach.ui.activity.enroll.EnrollNoticeActiviy;
import com.zaltevik.coach.ui.activity.pay.PayFeeActiviy;
import com.zaltevik.coach.utils.ActivityUtils;
import com.zaltevik.coach.utils.ToastUtils;
import com.zaltevik.coach.view.dialog.MyBaseDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of home-screen tiles. It is also the view for the enroll lookup, so lookup results come
 * back here and are routed by the position of the tile that asked, carried with each lookup.
 */
public class HomeModuleAdapter extends RecyclerView.Adapter<HomeModuleAdapter.HomeModuleHolder> implements SearchEnrollContract.View {
    /**
     * Replaced by the constructor argument, which is kept by reference, so changes the caller
     * makes to that list show up in getItemCount and binding.
     */
    private List<HomeModule> modules=new ArrayList<>();
    private Context context;
    /**
     * Position of the most recently tapped tile. A lookup takes it along and searchEnrollSuccess
     * gets it back with the result, so a later tap does not change which branch runs.
     */
    private int pos;
    /**
     * Built with this adapter as its view, so lookup results, errors and re-login requests all
     * come back to the callbacks in this class.
     */
    private SearchEnrollPresenter enrollPresenter;
    /**
     * One dialog, created once and shared by every result handled in handlerEnrollResult; each
     * branch overwrites its labels, content and sure listener before the user can press them.
     */
    private MyBaseDialog baseDialog;
    public HomeModuleAdapter(Context context, List<HomeModule> modules){
        this.context = context;
        this.modules = modules;
        enrollPresenter = new SearchEnrollPresenter(this);
        baseDialog = new MyBaseDialog(context, R.style.CustomDialog,2);
    }

    @Override
    public HomeModuleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent so the item gets the parent's layout params, but not
        // attached, because RecyclerView attaches the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_grid_home_module,parent,false);
        return new HomeModuleHolder(view);
    }

    @Override
    public void onBindViewHolder(HomeModuleHolder holder, final int position) {
        final HomeModule module = modules.get(position);
        // A null entry leaves the holder's image, text and click listener as they were.
        if (module != null){
            holder.imageLogo.setImageResource(module.getDrawableId());
            holder.textName.setText(module.getName());
            // A new listener is set on each bind and captures this bind's position and module, so
            // a recycled holder answers for the tile it shows now.
            holder.layoutParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Must be set before the lookup starts. The lookup hands it back to the result
                    // callback, which so learns which tile asked.
                    pos = position;
                    // Positions without a case, such as 8 or higher, do nothing when tapped.
                    switch (position){
                        case 0:
                            WebviewActivity.jumpTo(context,module.getName(),"www.baidu.com");
                            break;
                        case 1:
                            enrollPresenter.searchEnrollById(context,pos);
                            break;
                        case 2:
                            WebviewActivity.jumpTo(context,module.getName(),"www.163.com");
                            break;
                        case 3:
                            ShareActiviy.jumpTo(context,"乐分享");
                            break;
                        case 4:
                            enrollPresenter.searchEnrollById(context,pos);
                            break;
                        case 5:
                            enrollPresenter.searchEnrollById(context,pos);
                            break;
                        case 6:
                            WebviewActivity.jumpTo(context,module.getName(),"www.sina.com");
                            break;
                        case 7:
                            // The payment screen is opened here with an empty third argument,
                            // unlike the dialog flow, which passes the price from the enrollment
                            // info.
                            PayFeeActiviy.jumpTo(context,"在线缴费","");
                            break;
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return modules.size();
    }

    /**
     * Empty, so nothing on screen shows that a lookup is running.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showErrorMessage(String message) {
        // Lookup errors reach the user only as a toast.
        ToastUtils.showToast(message);
    }

    @Override
    public void searchEnrollSuccess(SearchEnrollResult result, int pos) {
        // The have field picks the branch in both handlers below: 0 and 1 are handled, and any
        // other value does nothing.
        int status = result.getHave();
        // Only tiles 1, 4 and 5 start a lookup, so only these positions are handled. The parameter
        // is the tile that asked and hides the field of the same name.
        switch (pos){
            case 1:
                handlerEnrollResult(status,result);
                break;
            case 4:
                orderCoach(status,result,4);
                break;
            case 5:
                orderCoach(status,result,5);
                break;
        }
    }

    /**
     * With have 0 the enroll notice screen opens. With have 1 the info's moneystatus and status
     * choose the dialog text, and a null info or an empty moneystatus shows nothing. For example,
     * have 1, moneystatus "1" and status "0" give the content text for that state and a sure
     * button that only closes the dialog.
     */
    private void handlerEnrollResult(int status, SearchEnrollResult result) {
        switch (status){
            case 0://未报名，跳转到报名界面
                EnrollNoticeActiviy.jumpTo(context);
                break;
            case 1://已经报名
                // Declared final because the pay listener below reads its price when the button is
                // pressed.
                final SearchEnrollResult.EnrollResult enrollInfo = result.getInfo();
                if (enrollInfo != null){
                    final String statusMoney = enrollInfo.getMoneystatus();
                    String statusCheck = enrollInfo.getStatus();
                    if (!TextUtils.isEmpty(statusMoney)){
                        // Shown only for the statuses a branch below handles. The label texts, the
                        // content and the sure listener are then rewritten by the branch that matches.
                        if (TextUtils.equals(statusMoney,"0") || TextUtils.equals(statusMoney,"1") && (TextUtils.equals(statusCheck,"0") || TextUtils.equals(statusCheck,"1"))){
                            baseDialog.showDialog();
                        }
                        // Only the "0" branch leads anywhere: pressing sure closes the dialog and
                        // then opens the payment screen with the info's price.
                        if (TextUtils.equals(statusMoney,"0")){//未缴费，弹窗缴费
                            baseDialog.getTextCancle().setText("稍后再缴");
                            baseDialog.getTextSure().setText("现在缴费");
                            baseDialog.setTextContent("您已经成功报过驾校了，是否立即去缴费?");
                            baseDialog.setSureClickLister(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    baseDialog.dismisDialog();
                                    PayFeeActiviy.jumpTo(context,"报名缴费",enrollInfo.getPrice());
                                }
                            });
                        }else if (TextUtils.equals(statusMoney,"1")){//已缴费，弹窗消息提示
                            baseDialog.getTextCancle().setText("取消");
                            if (TextUtils.equals(statusCheck,"0")){//正等待审核
                                baseDialog.getTextSure().setText("确定");
                                baseDialog.setTextContent("缴费成功,等待审核");
                                baseDialog.setSureClickLister(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        baseDialog.dismisDialog();
                                    }
                                });
                            }else if (TextUtils.equals(statusCheck,"1")){//审核成功
                                baseDialog.getTextSure().setText("确定");
                                baseDialog.setTextContent("缴费成功,审核成功");
                                baseDialog.setSureClickLister(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        baseDialog.dismisDialog();
                                    }
                                });
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * Uses the same fields as handlerEnrollResult but answers with toasts instead of the dialog.
     * Only have 1 with moneystatus "1" and status "1" opens the coach list, and it passes the tile
     * position, 4 or 5, through. For example, have 1, moneystatus "0" shows a toast and opens
     * nothing.
     */
    private void orderCoach(int status, SearchEnrollResult result, int pos) {
        switch (status){
            case 0://未报名，跳转到报名界面
                ToastUtils.showToast("您还没有报名，请先报名，才能预约教练");
                EnrollNoticeActiviy.jumpTo(context);
                break;
            case 1://已经报名
                SearchEnrollResult.EnrollResult enrollInfo = result.getInfo();
                if (enrollInfo != null){
                    String statusMoney = enrollInfo.getMoneystatus();
                    String statusCheck = enrollInfo.getStatus();
                    if (!TextUtils.isEmpty(statusMoney)){
                        if (TextUtils.equals(statusMoney,"0")){//未缴费，提示先缴费
                            ToastUtils.showToast("请先去缴费");
                        }else if (TextUtils.equals(statusMoney,"1")){//已缴费
                            if (TextUtils.equals(statusCheck,"0")){//正等待审核
                                ToastUtils.showToast("请等待审核");
                            }else if (TextUtils.equals(statusCheck,"1")){//审核成功
                                // Both branches make the same call; pos is only ever 4 or 5 here,
                                // because searchEnrollSuccess calls this method only from those
                                // cases.
                                if (pos == 4){
                                    CoachListActiviy.jumpTo(context,pos);
                                }else if (pos == 5){
                                    CoachListActiviy.jumpTo(context,pos);
                                }
                            }
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void reLogin(String message) {
        // The message is ignored; the re-login is handed to the ActivityUtils singleton with this
        // adapter's context.
        ActivityUtils.getInstance().reLogin(context);
    }

    /**
     * Looks up the three child views once per inflated item, so binding only sets their contents.
     */
    class HomeModuleHolder extends RecyclerView.ViewHolder {
        private LinearLayout layoutParent;
        private AppCompatImageView imageLogo;
        private AppCompatTextView textName;
        public HomeModuleHolder(View itemView) {
            super(itemView);
            layoutParent = (LinearLayout)itemView.findViewById(R.id.layout_item_grid_home_module_parent);
            imageLogo = (AppCompatImageView)itemView.findViewById(R.id.image_item_grid_home_module_logo);
            textName = (AppCompatTextView) itemView.findViewById(R.id.text_item_grid_home_module_name);
        }
    }
}
