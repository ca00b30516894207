/*
 * Submits a batch of demand entries as one JSON array through ApiService and reports the outcome
 * to a DemandSubmitView. submitDemand turns each DemandSubmissionBean into one JSON object and
 * repeats the shared shop, business and contact fields in every element. It then posts the array
 * and sends status 200 to onDemandSubmitted. Network failures pass the exception message to
 * showMessage. A JSONException while building any element drops the whole submission, with no
 * request and no callback.
 */
package com.jd.hyt.presenter;

import android.text.TextUtils;

import com.jd.hyt.adapter.DemandSubmissionImgsAdapter;
import com.jd.hyt.api.ApiService;
import com.jd.hyt.base.BaseActivity;
import com.jd.hyt.bean.DemandInsertBean;
import com.jd.hyt.bean.DemandSubmissionBean;
import com.jd.rx_net_login_lib.net.BaseObserver;
import com.jd.rx_net_login_lib.net.NetTransformer;
import com.jd.rx_net_login_lib.sxnet.RetrofitManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DemandSubmitPresenter {

    public interface DemandSubmitView {

        void onDemandSubmitted(DemandInsertBean dataBean);

        void showMessage(String message);
    }

    private BaseActivity activity;

    private DemandSubmitView callback;

    public DemandSubmitPresenter(BaseActivity activity, DemandSubmitView callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * shopname becomes businessName and businessUserPin becomes businessId, while logisticsName
     * and logisticsCode become shopName and shopId. An empty list still posts an empty array.
     */
    public void submitDemand(String shopname, String businessUserPin, String logisticsName, String logisticsCode, String buyer, String contact, ArrayList<DemandSubmissionBean> list) {
        ApiService api = RetrofitManager.create3(ApiService.class, "");
        if (api != null) {
            //封装参数
            try {
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < list.size(); i++) {
                    JSONObject jsonObject = new JSONObject();
                    DemandSubmissionBean bean = list.get(i);
                    // Image URLs are joined with commas and no trailing comma, so urls a, b and c
                    // give "a,b,c". A null or empty image list leaves pics as an empty value.
                    StringBuffer skuImgUrl = new StringBuffer();
                    if (bean.getSelectImgs() != null) {
                        List<DemandSubmissionImgsAdapter.ImageItem> beanList = bean.getSelectImgs();
                        for (int j = 0; j < beanList.size(); j++) {
                            if (j == beanList.size() - 1) {
                                skuImgUrl.append(beanList.get(j).url);
                            } else {
                                skuImgUrl.append(beanList.get(j).url + ",");
                            }
                        }
                    }
                    // A non-empty logisticsCode must hold a number that fits a long.
                    // Long.parseLong throws NumberFormatException otherwise, which the
                    // JSONException catch does not handle. An empty or null code sends 0.
                    if (!TextUtils.isEmpty(logisticsCode))
                        jsonObject.put("shopId", Long.parseLong(logisticsCode));
                    else
                        jsonObject.put("shopId", 0);
                    jsonObject.put("shopName", logisticsName);
                    jsonObject.put("name", buyer);
                    jsonObject.put("contactInfo", contact);
                    jsonObject.put("productCode", bean.getGoodsCode());
                    jsonObject.put("firstCate", bean.getOntValue());
                    jsonObject.put("firstCateName", bean.getOneLabel());
                    jsonObject.put("secondCate", bean.getTwoValue());
                    jsonObject.put("secondCateName", bean.getTwoLabel());
                    jsonObject.put("thirdCate", bean.getThreeValue());
                    jsonObject.put("thirdCateName", bean.getThreeLable());
                    jsonObject.put("brand", bean.getGoodsBrand());
                    jsonObject.put("model", bean.getGoodsMarque());
                    // An empty or null count sends num 0, while "3" is sent as the number 3. A
                    // non-numeric count throws NumberFormatException out of the method.
                    if (!TextUtils.isEmpty(bean.getGoodsNumber()))
                        jsonObject.put("num", Integer.parseInt(bean.getGoodsNumber()));
                    else
                        jsonObject.put("num", 0);
                    // Price must parse as a double, so "12.5" is sent as 12.5. A null or
                    // non-numeric value throws out of the method before any request is made.
                    jsonObject.put("price", Double.parseDouble(bean.getGoodsPrice()));
                    jsonObject.put("expectBegintime", bean.getStartTime());
                    jsonObject.put("expectEndtime", bean.getEndTime());
                    jsonObject.put("pics", skuImgUrl.toString());
                    jsonObject.put("remarks", bean.getRemark());
                    jsonObject.put("productName", bean.getSkuName());
                    jsonObject.put("businessName", shopname);
                    // Same rule as shopId: an empty or null pin sends 0, and otherwise the pin
                    // must parse as a long.
                    if (!TextUtils.isEmpty(businessUserPin))
                        jsonObject.put("businessId", Long.parseLong(businessUserPin));
                    else
                        jsonObject.put("businessId", 0);
                    jsonObject.put("brandId", bean.getBrandId());
                    jsonArray.put(jsonObject);
                }
                com.boredream.bdcodehelper.b.j.c("jsonArrayjsonArray", jsonArray.toString());
                final RequestBody body = RequestBody.create(MediaType.parse("Content-Type, application/json"), jsonArray.toString());
                api.insertNeed(body)
                        .compose(new NetTransformer<>())
                        .subscribe(new BaseObserver<DemandInsertBean>(activity, null, true, true, true) {
                            @Override
                            public void onSuccess(DemandInsertBean dataBean) {
                                handleSubmitted(dataBean);
                            }

                            @Override
                            public void onFail(Throwable e) {
                                // The failure's own message is passed to the view here, rather
                                // than a fixed text.
                                callback.showMessage(e.getMessage());
                            }

                            public void handleSubmitted(DemandInsertBean dataBean) {
                                // Non-200 responses also go to showMessage, but without the
                                // server's message.
                                if (dataBean != null && dataBean.getStatus() == 200) {
                                    callback.onDemandSubmitted(dataBean);
                                } else {
                                    callback.showMessage("");
                                }
                            }
                        });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
