package com.ms.sdk.plugin.gdpr.function.protocol.data;

/**
 * An agreement as the server gives it: its version and its HTML content. type (user agreement or
 * privacy policy, AgreementConst) is set by the client.
 */
public class AgreementBean {
    int type;
    private String version;
    private String content;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "AgreementBean{type=" + type + ", version='" + version + "', content length=" + (content == null ? 0 : content.length()) + "}";
    }
}
