package com.jd.rx_net_login_lib.sxnet;

import retrofit2.Converter;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Answers are JSON read into the beans with Gson.
 */
public class ConverterFactoryProvider {
    public static Converter.Factory create() {
        return GsonConverterFactory.create();
    }
}
