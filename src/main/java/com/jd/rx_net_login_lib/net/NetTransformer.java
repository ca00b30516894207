package com.jd.rx_net_login_lib.net;

import com.jd.rx_net_login_lib.bean.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs the request on the io threads and hands its answer to the main thread. A gateway envelope
 * ({@link BaseResponse}) whose code is not 0 becomes an {@link ErrorStatusException}; every other
 * answer passes through as it came, since the callers read their beans' own status.
 */
public class NetTransformer<T> implements ObservableTransformer<T, T> {

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        return upstream
                .flatMap(new Function<T, ObservableSource<T>>() {
                    @Override
                    public ObservableSource<T> apply(T answer) {
                        if (answer instanceof BaseResponse && ((BaseResponse) answer).getCode() != 0) {
                            return Observable.error(new ErrorStatusException(((BaseResponse) answer).getMessage()));
                        }
                        return Observable.just(answer);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The server answered, but with an error status; the message is the server's.
     */
    public static class ErrorStatusException extends RuntimeException {
        public ErrorStatusException(String message) {
            super(message);
        }
    }
}
