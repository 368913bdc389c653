/*
 * Shared constants for the agreement flow: consent status codes, agreement type numbers that
 * AgreementUtil and ProtocolEngine switch on, preference keys whose stored value is the accepted
 * version, and the cached HTML file names under the html folder of external files.
 */
package com.ms.sdk.plugin.gdpr.function.protocol.data;

public class AgreementConst {
    public static final int AGREEMENT_STATUS_NEW = -1;          //新用户
    public static final int AGREEMENT_STATUS_NO = -2;          //未勾选未同意
    public static final int AGREEMENT_STATUS_YES = 1;           //已同意



    //协议类型
    public static final int AGREEMENT_TYPE_USER = 1;
    /**
     * Only the user and private types have a file name and a request URL in the shown code.
     */
    public static final int AGREEMENT_TYPE_PRIVATE = 2;
    public static final int AGREEMENT_TYPE_OPERATOR = 3;

    //sp中存的是协议版本,表明同意了协议,且标识协议版本
    public static final String USER_AGREEMENT_VERSION_VALUE = "user_agreement_version_value";
    public static final String PRIVATE_AGREEMENT_VERSION_VALUE = "private_agreement_version_value";
    public static final String OPERATOR_AGREEMENT_VERSION_VALUE = "operator_agreement_version_value";

    public static final String USER_AGREEMENT_HTML_NAME = "userAgreement.html";
    public static final String PRIVATE_AGREEMENT_HTML_NAME = "privateAgreement.html";
    public static final String OPERATOR_AGREEMENT_HTML_NAME = "operatorAgreement.html";
    public static final String HTML_PARENT_PATH = "html";           //html父路径

    public static final String AGREEMENT_FILE_NAME = "agreement_file_name";           //当前加载的页面名称
}
