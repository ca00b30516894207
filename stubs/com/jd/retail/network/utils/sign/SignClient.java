// Stand-in for the JD retail network signing client (com.jd.retail.network.utils.sign): holds what it
// would sign requests with (client info, the name of the function id parameter, the token source).
package com.jd.retail.network.utils.sign;

import android.content.Context;

import java.util.Map;

public class SignClient {
    public interface TokenProvider {
        String getToken();
    }

    private final Context context;
    private final Map<String, String> clientInfo;
    private final String functionIdKey;
    private final int signType;
    private final TokenProvider tokenProvider;

    public SignClient(Context context, Map<String, String> clientInfo, String functionIdKey, int signType,
                      TokenProvider tokenProvider) {
        this.context = context;
        this.clientInfo = clientInfo;
        this.functionIdKey = functionIdKey;
        this.signType = signType;
        this.tokenProvider = tokenProvider;
    }
}
