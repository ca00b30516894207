/*
 * Each public method takes one call from ApiService, runs it through the private ask helper and
 * routes the answer to its own pair of Callback methods, so the screen learns which request
 * finished from which method is called. The requests are independent: nothing is queued or
 * cancelled, so calling a method twice before the first answer arrives gives two callbacks, in the
 * order the answers come. The presenter holds no state beyond the activity and callback it was
 * built with.
 */
package com.jd.hyt.presenter;

import com.jd.hyt.api.ApiService;
import com.jd.hyt.base.BaseActivity;
import com.jd.hyt.bean.AddSearchListHistory;
import com.jd.hyt.bean.ClearSearchListHistory;
import com.jd.hyt.bean.HomeDataTabBean;
import com.jd.hyt.bean.SearchHotWordDataBean;
import com.jd.hyt.bean.SearchListHistory;
import com.jd.hyt.bean.SearchTextWordDataBean;
import com.jd.hyt.diqin.utils.ToastUtils;
import com.jd.rx_net_login_lib.net.BaseObserver;
import com.jd.rx_net_login_lib.net.NetTransformer;
import com.jd.rx_net_login_lib.sxnet.RetrofitManager;

import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.Observable;

/**
 * The search screen's server calls: hot words and hint words (GET /appSecond/get_hot_words), the
 * search history on the gateway (get, add, clear), and the result tabs (GET /manySkuAct/getTabs).
 * Each history call goes out with its ApiService name as the gateway function id, and the
 * history type and keyword as "type" and "keyword". Asking for search suggestions sends nothing
 * and fails with a message.
 */
public class SearchPresenter {
    /**
     * Used both as the toast text and as the message handed to onSuggestWordsFail.
     */
    static final String NO_SUGGEST = "搜索联想暂不可用";

    /**
     * Each request has one success and one fail method. The fail methods get the failure's
     * message, which may be null; onSuggestWordsFail gets NO_SUGGEST.
     */
    public interface Callback {
        void onSuggestWordsSuccess(String data);

        void onSuggestWordsFail(String apiData);

        void onHotWordsSuccess(SearchHotWordDataBean data);

        void onHotWordsFail(String apiData);

        void onHintWordsSuccess(SearchTextWordDataBean data);

        void onHintWordsFail(String apiData);

        void onHistorySuccess(SearchListHistory data);

        void onHistoryFail(String apiData);

        void onAddHistorySuccess(AddSearchListHistory data);

        void onAddHistoryFail(String apiData);

        void onClearHistorySuccess(ClearSearchListHistory data);

        void onClearHistoryFail(String apiData);

        void onTabDataSuccess(HomeDataTabBean data);

        void onTabDataFail(String apiData);
    }

    /**
     * Per-request adapter that ask reports to, which keeps ask generic. Each public method maps it
     * onto its own Callback pair.
     */
    private interface Answer<T> {
        void success(T data);

        void fail(String message);
    }

    private final BaseActivity activity;
    private final Callback callback;

    public SearchPresenter(BaseActivity activity, Callback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * A service proxy is fetched from RetrofitManager.create3 for every request rather than kept
     * in a field.
     */
    private ApiService api() {
        return RetrofitManager.create3(ApiService.class, "");
    }

    /**
     * Applies NetTransformer and subscribes with a BaseObserver bound to the activity. Success
     * data is passed on unchanged, while a failure is reduced to its message. toastError goes
     * straight to the observer's last argument, and only clearSearchHistory passes true.
     */
    private <T> void ask(Observable<T> call, boolean toastError, final Answer<T> answer) {
        call.compose(new NetTransformer<T>()).subscribe(new BaseObserver<T>(activity, null, false, toastError) {
            @Override
            public void onSuccess(T data) {
                answer.success(data);
            }

            @Override
            public void onFail(Throwable e) {
                answer.fail(e.getMessage());
            }
        });
    }

    /**
     * JSON text for the three history calls. A null keyword leaves that field out, so type "1"
     * alone gives {"type":"1"}, while type "1" with keyword "tea" gives an object holding both
     * fields. On a JSONException the trace is printed and whatever was put so far is still
     * returned.
     */
    private static String body(String type, String keyword) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", type);
            if (keyword != null) {
                json.put("keyword", keyword);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * All seven values are forwarded as given, with isIndex sent as an int. The observer's last
     * flag is false here.
     */
    public void loadHotWords(String pin, String uuid, String siteId, String num, String ser, String siteToken, int isIndex) {
        ask(api().getHotWords(pin, uuid, siteId, num, ser, siteToken, isIndex), false, new Answer<SearchHotWordDataBean>() {
            @Override
            public void success(SearchHotWordDataBean data) {
                callback.onHotWordsSuccess(data);
            }

            @Override
            public void fail(String message) {
                callback.onHotWordsFail(message);
            }
        });
    }

    /**
     * Same arguments as loadHotWords; only the ApiService method (getHotTextWords) and the
     * callbacks differ.
     */
    public void loadHintWords(String pin, String uuid, String siteId, String num, String ser, String siteToken, int isIndex) {
        ask(api().getHotTextWords(pin, uuid, siteId, num, ser, siteToken, isIndex), false, new Answer<SearchTextWordDataBean>() {
            @Override
            public void success(SearchTextWordDataBean data) {
                callback.onHintWordsSuccess(data);
            }

            @Override
            public void fail(String message) {
                callback.onHintWordsFail(message);
            }
        });
    }

    /**
     * All five arguments are ignored. The toast and onSuggestWordsFail both happen synchronously,
     * before this method returns.
     */
    public void loadSuggestWords(String input, String uuid, String pin, String site, String token) {
        ToastUtils.show(activity, NO_SUGGEST);
        callback.onSuggestWordsFail(NO_SUGGEST);
    }

    public void loadSearchHistory(String type) {
        // The first argument is the gateway function id; the body carries only the type.
        ask(api().getSearchListHistory("getSearchListHistory", body(type, null)), false, new Answer<SearchListHistory>() {
            @Override
            public void success(SearchListHistory data) {
                callback.onHistorySuccess(data);
            }

            @Override
            public void fail(String message) {
                callback.onHistoryFail(message);
            }
        });
    }

    public void addSearchHistory(String type, String keyword) {
        // The keyword goes into the body. A null keyword sends only the type, as the get and clear
        // calls do.
        ask(api().addSearchListHistory("addSearchListHistory", body(type, keyword)), false, new Answer<AddSearchListHistory>() {
            @Override
            public void success(AddSearchListHistory data) {
                callback.onAddHistorySuccess(data);
            }

            @Override
            public void fail(String message) {
                callback.onAddHistoryFail(message);
            }
        });
    }

    public void clearSearchHistory(String type) {
        // Unlike every other request here, true is passed as ask's toastError.
        ask(api().clearSearchListHistory("clearSearchListHistory", body(type, null)), true, new Answer<ClearSearchListHistory>() {
            @Override
            public void success(ClearSearchListHistory data) {
                callback.onClearHistorySuccess(data);
            }

            @Override
            public void fail(String message) {
                callback.onClearHistoryFail(message);
            }
        });
    }

    /**
     * areaCode is passed to getManySkuTabs unchanged.
     */
    public void loadTabData(String areaCode) {
        ask(api().getManySkuTabs(areaCode), false, new Answer<HomeDataTabBean>() {
            @Override
            public void success(HomeDataTabBean data) {
                callback.onTabDataSuccess(data);
            }

            @Override
            public void fail(String message) {
                callback.onTabDataFail(message);
            }
        });
    }
}
