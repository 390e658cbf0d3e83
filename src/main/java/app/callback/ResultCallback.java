/*
 * Callback contract for an asynchronous request, receiving its Reactive Streams Subscription,
 * results, completion or failure.
 */
package app.callback;

import org.reactivestreams.Subscription;

public interface ResultCallback<T> {

    //订阅
    void onSubscribe(Subscription subscription);

    //请求成功
    void onSuccess(T t);

    //请求完成
    void onComplete();

    //请求失败
    void onError(Throwable e);
}
