/*
 * Shows the success page after an exchange order is submitted. start passes the order number under
 * "orderNo", and initView reads it back and wires two buttons. Each button closes this page: one
 * opens the integral mall main page, the other opens the order detail for that number.
 */
package com.jd.hyt.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.jd.hyt.R;
import com.jd.hyt.base.BaseActivity;

/**
 * 兑换商品提交成功
 */
public class CommodityExchangeSuccessActivity extends BaseActivity {
 private String orderNo;

 public static void start(Context content,String orderNo){
  Intent intent = new Intent(content,CommodityExchangeSuccessActivity.class);
  intent.putExtra("orderNo",orderNo);
  content.startActivity(intent);
 }

 @Override
 protected int setLayoutId() {
  return R.layout.activity_commodity_exchange_success;
 }

 @Override
 protected void initView() {
  // May be null if the page was opened without the extra. It is passed to OrderDetailActivity as
  // it is.
  orderNo = getIntent().getStringExtra("orderNo");
  setNavigationTitle("提单成功");
  findViewById(R.id.go_back_home).setOnClickListener(new View.OnClickListener() {
   @Override
   public void onClick(View v) {
    finish();
    IntegralMallMainActivity.start(CommodityExchangeSuccessActivity.this);
   }
  });
  findViewById(R.id.see_order_view).setOnClickListener(new View.OnClickListener() {
   @Override
   public void onClick(View v) {
    finish();
    OrderDetailActivity.startWithOrderNo(CommodityExchangeSuccessActivity.this,orderNo);
   }
  });
 }

 @Override
 protected void initData() {

 }
}
