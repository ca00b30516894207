/*
 * Builds JSON request bodies for two course endpoints, sends them through the ApiService returned
 * by RetrofitManager.create3, and reports each outcome to the CourseCallback given at
 * construction. Each load method creates its own service and observer, so calls share only the
 * activity and callback fields and can be made in any order. A response reaches a success method
 * only when it is non-null with status 200. Other responses and stream failures go to the matching
 * error method. When create3 returns null the method does nothing, and a JSONException while
 * building the body is printed and no request is sent.
 */
package com.jd.hyt.presenter;

import com.jd.hyt.api.ApiService;
import com.jd.hyt.base.BaseActivity;
import com.jd.hyt.bean.CouresListData;
import com.jd.hyt.bean.CouresStatusData;
import com.jd.rx_net_login_lib.net.BaseObserver;
import com.jd.rx_net_login_lib.net.NetTransformer;
import com.jd.rx_net_login_lib.sxnet.RetrofitManager;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class CoursePresenter {
    
    /**
     * Receiver for both loads; each request ends in exactly one of its list or status methods
     * unless the body could not be built.
     */
    public interface CourseCallback {
        void onCourseListLoaded(CouresListData courseList);
        void onCourseStatusLoaded(CouresStatusData courseStatus);
        void onCourseListError(String error);
        void onCourseStatusError(String error);
    }
    
    private BaseActivity activity;
    private CourseCallback callback;
    
    public CoursePresenter(BaseActivity activity, CourseCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }
    
    /**
     * 加载课程列表
     */
    public void loadCourseList(int pageNo, int pageSize, int learningType) {
        // The whole request is skipped when no service instance comes back, and the caller gets no
        // callback in that case.
        ApiService apiService = RetrofitManager.create3(ApiService.class, "");
        if (apiService != null) {
            try {
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("pageNo", pageNo);
                jSONObject.put("pageSize", pageSize);
                jSONObject.put("", learningType);

                // The body is the JSONObject's text form, so pageNo 1 and pageSize 20 travel as
                // "pageNo":1 and "pageSize":20 next to the learning type.
                RequestBody body = RequestBody.create(
                        MediaType.parse("Content-Type, application/json"), 
                        jSONObject.toString()
                );
                
                // Unlike the MerchantPresenter and TokenPresenter chains, this one composes no
                // LoadingTransformer or bindToLifecycle step.
                apiService.getCourseList(body).compose(new NetTransformer<>())
                    .subscribe(new BaseObserver(activity, null, false, true, false) {
                        @Override
                        public void onSuccess(Object result) {
                            // The cast assumes the observed value is a CouresListData; any other
                            // type throws ClassCastException here.
                            handleResult((CouresListData) result);
                        }
                        
                        public void handleResult(CouresListData bean) {
                            // Status 200 on a non-null bean is the only path to
                            // onCourseListLoaded.
                            if (bean != null && bean.getStatus() == 200) {
                                callback.onCourseListLoaded(bean);
                            } else {
                                // A non-200 response forwards the server's own message as the
                                // error text.
                                callback.onCourseListError(bean.getMsg());
                            }
                        }
                        
                        @Override
                        public void onFail(Throwable e) {
                            // Throwable.getMessage can be null, so the error string passed on may
                            // be null for exceptions without a message.
                            callback.onCourseListError(e.getMessage());
                        }
                    });
                    
            } catch (JSONException e) {
                // The body could not be built, so no request was sent and neither callback method
                // runs.
                e.printStackTrace();
            }
        }
    }
    
    /**
     * 加载课程状态
     */
    public void loadCourseStatus(int courseId) {
        // Same flow as loadCourseList, with courseId as the only body field.
        ApiService apiService = RetrofitManager.create3(ApiService.class, "");
        if (apiService != null) {
            try {
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("courseId", courseId);

                RequestBody body = RequestBody.create(
                        MediaType.parse("Content-Type, application/json"), 
                        jSONObject.toString()
                );
                
                apiService.getCourseStatus(body).compose(new NetTransformer<>())
                    .subscribe(new BaseObserver(activity, null, false, true, false) {
                        @Override
                        public void onSuccess(Object result) {
                            handleResult((CouresStatusData) result);
                        }
                        
                        public void handleResult(CouresStatusData bean) {
                            // Only a non-null bean with status 200 counts as loaded status.
                            if (bean != null && bean.getStatus() == 200) {
                                callback.onCourseStatusLoaded(bean);
                            } else {
                                // Non-200 status hands the server message to the status error
                                // method.
                                callback.onCourseStatusError(bean.getMsg());
                            }
                        }
                        
                        @Override
                        public void onFail(Throwable e) {
                            // Failures of the request stream are reported with the exception's
                            // message, which may be null.
                            callback.onCourseStatusError(e.getMessage());
                        }
                    });
                    
            } catch (JSONException e) {
                // Printing is the only handling; the caller hears nothing when the body fails to
                // build.
                e.printStackTrace();
            }
        }
    }
}
