package com.jd.rx_net_login_lib.netNew;

import com.jd.rx_net_login_lib.encrypt.FieldEncryptFilter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The request-encryption switches, set from the remote config: one switch turns field and body
 * encryption on or off together, and the sensitive parameters name the query and header fields
 * to encrypt. Off, with no fields, until the config says otherwise.
 */
public class NetEncryptManager implements FieldEncryptFilter {
    private static final NetEncryptManager INSTANCE = new NetEncryptManager();

    private volatile boolean encryptEnabled;
    private volatile List<String> sensitiveParams = Collections.emptyList();

    public static NetEncryptManager getInstance() {
        return INSTANCE;
    }

    public void setEncryptEnabled(boolean encryptEnabled) {
        this.encryptEnabled = encryptEnabled;
    }

    public void setSensitiveParams(List<String> sensitiveParams) {
        this.sensitiveParams = sensitiveParams == null
                ? Collections.<String>emptyList()
                : Collections.unmodifiableList(new ArrayList<>(sensitiveParams));
    }

    @Override
    public boolean isEncryptEnabled() {
        return encryptEnabled;
    }

    @Override
    public boolean isFieldEncrypt() {
        return encryptEnabled;
    }

    @Override
    public boolean isBodyEncrypt() {
        return encryptEnabled;
    }

    @Override
    public List<String> getQueryFields() {
        return sensitiveParams;
    }

    @Override
    public List<String> getHeaderFields() {
        return sensitiveParams;
    }
}
