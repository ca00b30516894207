package com.jd.rx_net_login_lib.net;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/**
 * Shows a loading dialog from subscription until the request ends. A cancelable dialog that the
 * user backs out of cancels the request. A failure is logged under the request's function id.
 */
public class LoadingTransformer<T> implements ObservableTransformer<T, T> {
    private final Context context;
    private final boolean showLoading;
    private final boolean cancelable;
    private final String functionId;

    public LoadingTransformer(Context context, boolean showLoading) {
        this(context, showLoading, false, null);
    }

    public LoadingTransformer(Context context, boolean showLoading, boolean cancelable) {
        this(context, showLoading, cancelable, null);
    }

    public LoadingTransformer(Context context, boolean showLoading, boolean cancelable, String functionId) {
        this.context = context;
        this.showLoading = showLoading;
        this.cancelable = cancelable;
        this.functionId = functionId;
    }

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        final ProgressDialog[] dialog = new ProgressDialog[1];
        return upstream
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        if (showLoading) {
                            dialog[0] = showDialog(context, cancelable, disposable);
                        }
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        Log.w("LoadingTransformer", (functionId == null ? "request" : functionId) + " failed: " + e);
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() {
                        dismiss(dialog[0]);
                    }
                });
    }

    /**
     * A loading dialog over the activity the context is, or null where there is no live activity.
     * Backing out of a cancelable dialog disposes the request.
     */
    static ProgressDialog showDialog(Context context, boolean cancelable, final Disposable request) {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return null;
        }
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("加载中...");
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                request.dispose();
            }
        });
        dialog.show();
        return dialog;
    }

    static void dismiss(ProgressDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // The window is already gone with its activity.
            }
        }
    }
}
