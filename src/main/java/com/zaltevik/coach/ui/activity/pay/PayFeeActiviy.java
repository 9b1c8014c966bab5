/*
 * Shows a payment screen for the title and price that jumpTo hands over through static fields. The
 * user picks one of two payment methods and, optionally, a voucher, then taps pay to see a toast
 * with the chosen method and the total. onCreate reads priceBean into priceSum, and
 * onActivityResult recomputes priceSum from priceBean minus the voucher amount. onClick reads
 * priceSum and selectTag when the pay button is tapped. No payment request is sent from this
 * screen; the pay button only shows a toast.
 */
package com.zaltevik.coach.ui.activity.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.zaltevik.coach.R;
import com.zaltevik.coach.base.BaseActivity;
import com.zaltevik.coach.lib.base.BasePresneter;
import com.zaltevik.coach.modle.response.MyDiscount;
import com.zaltevik.coach.ui.activity.my.MyDiscountActiviy;
import com.zaltevik.coach.utils.ActivityUtils;
import com.zaltevik.coach.utils.StringUtils;
import com.zaltevik.coach.utils.ToastUtils;

import java.math.BigDecimal;

/**
 * 选择付款
 */
public class PayFeeActiviy extends BaseActivity implements View.OnClickListener {
    /**
     * Static, so jumpTo can hand values to the instance it starts. That instance is created later
     * on the main thread, so assigning these after startActivity still reaches it.
     */
    private static String titleBean;
    private static String priceBean;
    private Context context;
    private AppCompatTextView textPrice;
    private AppCompatTextView textVoucher;//选择代金券
    private AppCompatTextView textTopay;//进行支付
    private LinearLayout layoutChat;//微信支付
    private AppCompatImageView imageChat;
    private LinearLayout layoutZhi;//支付宝支付
    private AppCompatImageView imageZhi;
    /**
     * Null until a payment method row is tapped. The pay button tests it with TextUtils.isEmpty
     * and otherwise puts it at the start of the toast.
     */
    private String selectTag;
    /**
     * Stays zero if the price is missing or not plain digits. For example, "12.5" fails
     * isDigitsOnly, so the toast would show 0.
     */
    private BigDecimal priceSum = BigDecimal.ZERO;

    public static void jumpTo(Context context, String title, String price) {
        Intent intent = new Intent(context, PayFeeActiviy.class);
        context.startActivity(intent);
        titleBean = title;
        priceBean = price;
    }

    @Override
    public void setTitle() {
        setTitleLeftImageOnClick();
        setTitleCenter(titleBean);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_pay_fee);
        textPrice = (AppCompatTextView) findViewById(R.id.text_activity_pay_fee_price);
        textVoucher = (AppCompatTextView) findViewById(R.id.text_activity_pay_fee_voucher);
        layoutChat = (LinearLayout) findViewById(R.id.layout_activity_pay_fee_chat);
        imageChat = (AppCompatImageView) findViewById(R.id.image_activity_pay_fee_chat);
        layoutZhi = (LinearLayout) findViewById(R.id.layout_activity_pay_fee_zhi);
        imageZhi = (AppCompatImageView) findViewById(R.id.text_activity_pay_fee_zhi);
        textTopay = (AppCompatTextView) findViewById(R.id.text_activity_pay_fee_to_pay);
        textVoucher.setOnClickListener(this);
        layoutChat.setOnClickListener(this);
        layoutZhi.setOnClickListener(this);
        textTopay.setOnClickListener(this);

        // isDigitsOnly accepts only whole numbers, so a price with a decimal point or a sign is
        // neither shown nor used.
        if (!TextUtils.isEmpty(priceBean) && TextUtils.isDigitsOnly(priceBean)) {
            textPrice.setText("￥" + priceBean);
            priceSum = new BigDecimal(priceBean);
        }
    }

    @Override
    protected BasePresneter onInitLogicImpl() {
        return null;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_activity_pay_fee_voucher:
                Intent intent = new Intent(context, MyDiscountActiviy.class);//选择我的优惠券
                // onActivityResult does not check request code 1000; any returned result that
                // carries a "redbag" extra is applied.
                startActivityForResult(intent, 1000);
                break;
            case R.id.layout_activity_pay_fee_chat:
                // Showing one check image and hiding the other keeps exactly one method marked,
                // and selectTag holds the matching label.
                imageChat.setVisibility(View.VISIBLE);
                imageZhi.setVisibility(View.GONE);
                selectTag = "微信支付";
                break;
            case R.id.layout_activity_pay_fee_zhi:
                imageChat.setVisibility(View.GONE);
                imageZhi.setVisibility(View.VISIBLE);
                selectTag = "支付宝支付";
                break;
            case R.id.text_activity_pay_fee_to_pay:
                if (TextUtils.isEmpty(selectTag)) {
                    ToastUtils.showToast("请选择支付的方式");
                } else {
                    // stripTrailingZeros followed by toPlainString prints 189.50 as 189.5, and
                    // prints 200 without decimals or an exponent.
                    ToastUtils.showToast(selectTag + priceSum.stripTrailingZeros().toPlainString());
                }

                break;
        }

    }

    /**
     * 接受选择的代金券
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns no data, so data or discount can be null. The resulting
        // exception is caught and printed, and priceSum and the voucher text keep their previous
        // values.
        try {
            MyDiscount discount = data.getParcelableExtra("redbag");
            String redbagPrice = discount.getMoney();
            if (!TextUtils.isEmpty(redbagPrice) && TextUtils.isDigitsOnly(redbagPrice)) {
                // The voucher amount is in fen and keeps its cents. For example, "1050"
                // becomes 10.50, so a price of "200" gives a total of 189.5.
                BigDecimal priceRedbag = new BigDecimal(redbagPrice).movePointLeft(2);
                // The total restarts from priceBean each time, so picking another voucher replaces
                // the previous discount instead of adding to it. The voucher is shown only once it
                // is taken off the total.
                priceSum = new BigDecimal(priceBean);
                priceSum = priceSum.subtract(priceRedbag);
                textVoucher.setText("￥" + StringUtils.fenToYuan(redbagPrice));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only priceBean is cleared, and only when the screen closes: a screen recreated after
        // rotation reads it again. titleBean stays set until jumpTo is called again.
        if (isFinishing()) priceBean = null;
    }

    @Override
    public void reLogin(String message) {
        // The message is not shown here; ActivityUtils alone handles the re-login.
        ActivityUtils.getInstance().reLogin(context);
    }
}
