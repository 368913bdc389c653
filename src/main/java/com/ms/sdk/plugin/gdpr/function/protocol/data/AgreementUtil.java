/*
 * Keeps agreement data for the user and privacy types in two static in-memory slots and in HTML
 * files. ProtocolEngine stores each fetched bean with setBean and saveAgreeAsHtml, reads the slots
 * through getBean, and on network failure falls back first to getAgreeFromHtml, the file written
 * by an earlier save, then to getAgreeFromLocal, the bundled asset of the same name. The slots are
 * plain statics, shared by every caller and lost with the process.
 */
package com.ms.sdk.plugin.gdpr.function.protocol.data;

import android.content.Context;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.compiler.utils.TextUtils;
import com.ms.sdk.utils.FileIOUtils;
import com.ms.sdk.utils.ResourceUtils;
import com.ms.sdk.utils.ThreadUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

public class AgreementUtil {

    private final static String TAG = "gdpr-AgreementUtil";
    /**
     * Static, so the latest bean of each type replaces the previous one; written by setBean, read
     * by getBean.
     */
    private static AgreementBean UserAgreementBean;
    private static AgreementBean PrivacyPolicyBean;

    /**
     * 根据类型,存入对应的 Bean
     *
     * @param agreementBean
     */
    public static void setBean(AgreementBean agreementBean) {
        if (agreementBean == null) {
            return;
        }

        // Beans of any other type, e.g. 3 for the operator agreement, are logged but not stored.
        if (agreementBean.type == AgreementConst.AGREEMENT_TYPE_USER) {
            UserAgreementBean = agreementBean;
        } else if (agreementBean.type == AgreementConst.AGREEMENT_TYPE_PRIVATE) {
            PrivacyPolicyBean = agreementBean;
        }

        MSLog.i(TAG, "setBean: " + agreementBean);
    }

    public static AgreementBean getBean(int type) {

        AgreementBean agreementBean = null;

        // A stored bean with an empty version is treated as absent, so the engine fetches from the
        // network again instead of serving it.
        if (type == AgreementConst.AGREEMENT_TYPE_USER
                && UserAgreementBean != null
                && !TextUtils.isEmpty(UserAgreementBean.getVersion())) {
            agreementBean = UserAgreementBean;
        } else if (type == AgreementConst.AGREEMENT_TYPE_PRIVATE
                && PrivacyPolicyBean != null
                && !TextUtils.isEmpty(PrivacyPolicyBean.getVersion())) {
            agreementBean = PrivacyPolicyBean;
        }

        MSLog.i(TAG, "getBean: " + agreementBean);
        return agreementBean;
    }



    /**
     * 将网络获取到的协议存为对应的 html 文件
     *
     * @param agreementBean
     */
    public static void saveAgreeAsHtml(final Context context, final AgreementBean agreementBean) {

        MSLog.i(TAG, "saveAgreeHtml ");

        // Empty content is not written, so an earlier saved file for that type stays in place.
        if (agreementBean == null || TextUtils.isEmpty(agreementBean.getContent())) {
            return;
        }

        // Writing runs on the single-thread pool, so the method returns before the file exists and
        // successive saves run one after another in submit order.
        ThreadUtils.getSinglePool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String fileName = null;
                    if (agreementBean.type == AgreementConst.AGREEMENT_TYPE_USER) {
                        fileName = AgreementConst.USER_AGREEMENT_HTML_NAME;
                    } else if (agreementBean.type == AgreementConst.AGREEMENT_TYPE_PRIVATE) {
                        fileName = AgreementConst.PRIVATE_AGREEMENT_HTML_NAME;
                    }

                    String path = context.getExternalFilesDir(AgreementConst.HTML_PARENT_PATH).getPath();
                    File outFile = new File(path + File.separator + fileName);
                    if (!outFile.getParentFile().exists()) {
                        outFile.getParentFile().mkdirs();
                    }

                    OutputStreamWriter osw = null;
                    try {
                        if (!outFile.exists()) {
                            outFile.createNewFile();
                        }
                        // Opened with append false, so each save replaces the whole file instead
                        // of adding to it.
                        osw = new OutputStreamWriter(new FileOutputStream(outFile, false), "utf-8");
                        osw.write(agreementBean.getContent());
                        MSLog.i(TAG, "saveAgreeHtml success " + fileName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (osw != null) {
                            try {
                                osw.flush();
                                osw.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                } catch (Exception e) {
                    // The outer catch keeps any exception from building the path out of the pool
                    // task; failures are only printed.
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 从缓存的 html 中获取协议内容
     *
     * @param type
     */
    public static String getAgreeFromHtml(final Context context, int type) {

        MSLog.i(TAG, "getAgreeHtml ");

        String fileName = null;
        if (type == AgreementConst.AGREEMENT_TYPE_USER) {
            fileName = AgreementConst.USER_AGREEMENT_HTML_NAME;
        } else if (type == AgreementConst.AGREEMENT_TYPE_PRIVATE) {
            fileName = AgreementConst.PRIVATE_AGREEMENT_HTML_NAME;
        }
        // Reads the same path saveAgreeAsHtml writes, so it only finds content after an earlier
        // save has completed.
        String path = context.getExternalFilesDir(AgreementConst.HTML_PARENT_PATH).getPath();
        File file = new File(path + File.separator + fileName);
        return FileIOUtils.readFile2String(file, "utf-8");
    }


    public static String getAgreeFromLocal(final Context context, int type) {

        MSLog.i(TAG, "getAgreeFromLocal ");

        String fileName = null;
        if (type == AgreementConst.AGREEMENT_TYPE_USER) {
            fileName = AgreementConst.USER_AGREEMENT_HTML_NAME;
        } else if (type == AgreementConst.AGREEMENT_TYPE_PRIVATE) {
            fileName = AgreementConst.PRIVATE_AGREEMENT_HTML_NAME;
        }
        // The file name is looked up directly in the assets root, not under the html folder.
        return ResourceUtils.readAssets2String(context, fileName, "utf-8");
    }

}
