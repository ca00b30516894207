package com.jd.rx_net_login_lib.net;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

import com.jd.rx_net_login_lib.toast.ToastHelper;
import com.trello.rxlifecycle2.LifecycleProvider;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Receives one request's answer: the answer goes to {@link #onSuccess}, a failed call or an error
 * status to {@link #onFail} (with a toast when asked), and either way {@link #onComplete} follows,
 * so a screen can settle its list and refresh views there. With showLoading a loading dialog
 * stands from subscription until then; cancelable lets the user back out of it, which cancels the
 * request.
 */
public abstract class BaseObserver<T> implements Observer<T> {
    static final String NET_ERROR = "网络异常，请稍后重试";

    /**
     * What a screen hands on as its login callback (LoginWebViewClient keeps one); it declares
     * no member, since none is called on it.
     */
    public interface Callback {
    }

    private final Context context;
    private final boolean showLoading;
    private final boolean toastError;
    private final boolean cancelable;
    private ProgressDialog dialog;

    /**
     * host is the screen the request belongs to, or null; callers tie the request to its
     * lifecycle themselves (bindToLifecycle), so it is not read here.
     */
    public BaseObserver(Context context, LifecycleProvider host, boolean showLoading, boolean toastError) {
        this(context, host, showLoading, toastError, false);
    }

    public BaseObserver(Context context, LifecycleProvider host, boolean showLoading, boolean toastError, boolean cancelable) {
        this.context = context;
        this.showLoading = showLoading;
        this.toastError = toastError;
        this.cancelable = cancelable;
    }

    public abstract void onSuccess(T data);

    public abstract void onFail(Throwable e);

    @Override
    public void onSubscribe(Disposable d) {
        if (showLoading) {
            dialog = LoadingTransformer.showDialog(context, cancelable, d);
        }
    }

    @Override
    public void onNext(T data) {
        onSuccess(data);
    }

    @Override
    public void onError(Throwable e) {
        LoadingTransformer.dismiss(dialog);
        if (toastError) {
            String message = e instanceof NetTransformer.ErrorStatusException ? e.getMessage() : null;
            ToastHelper.show(context, TextUtils.isEmpty(message) ? NET_ERROR : message);
        }
        onFail(e);
        onComplete();
    }

    @Override
    public void onComplete() {
        LoadingTransformer.dismiss(dialog);
    }
}
