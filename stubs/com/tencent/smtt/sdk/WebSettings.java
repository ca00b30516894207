// Stand-in for the Tencent X5 (TBS) web settings: the X5 web view's settings are the system ones
// (android.webkit.WebSettings); this type only gives their names (LayoutAlgorithm, LOAD_NO_CACHE...).
package com.tencent.smtt.sdk;

public abstract class WebSettings extends android.webkit.WebSettings {
}
