// Stand-in for the Tencent X5 (TBS) value callback: the system one, android.webkit.ValueCallback.
package com.tencent.smtt.sdk;

public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {
}
