/*
 * Asks the server for its time by building a relative request path from fixed query parameters,
 * the Config.channel value and the caller's device details, then fetching the XML reply through
 * HttpXmlFetcher with dataSource as its SAX handler. The outcome reaches the caller only through
 * handler: message 1001, sent one second late, when the fetch returns status 0, and message 1002
 * for any other status or any exception.
 */
package com.sohu.yundian.api;

import android.os.Handler;

import com.sohu.yundian.net.HttpXmlFetcher;
import com.sohu.yundian.util.Config;
import com.sohu.yundian.util.LogUtil;

import org.xml.sax.helpers.DefaultHandler;

/**
 * 与获取服务器时间相关的Api
 */
public final class TimestampApi {

    /**
     * 从服务器上获取时间.
     * 
     */
    public static void fetchServerTime(String model, String os_version, String imei,
            String phonenum, Handler handler, DefaultHandler dataSource) {

        StringBuilder sb = new StringBuilder();
        sb.append("/baobao/index.php?user_client=android&client_version=1.0&result_format=2");

        // The udid parameter carries Config.channel, while the device identifier travels
        // separately as imei.
        sb.append("&udid=");
        sb.append(Config.channel);

        sb.append("&action=get_timestamp");
        // Values are appended as given, so a null argument becomes the text "null" in the path.
        sb.append("&model=");
        sb.append(model);
        sb.append("&os_version=");
        sb.append(os_version);
        sb.append("&imei=");
        sb.append(imei);
        sb.append("&phonenum=");
        sb.append(phonenum);

        String url = sb.toString();
        try {
            // 设置10秒 连接超时
            Config.timeoutMillis = 10000;
            // Config.timeoutMillis is shared; it is 10 seconds for this fetch and reset to the 20
            // second default once the fetch returns or throws.
            int status = HttpXmlFetcher.fetchXml(url, "get_timestamp", dataSource);
            // 设置默认的统一的超时时间
            Config.timeoutMillis = 20000;
            // Status 0 is treated as success, and the 1000 ms delay holds 1001 back by one second.
            if (status == 0) {
                // 成功时
                handler.sendEmptyMessageDelayed(1001, 1000L);
            } else {
                handler.sendEmptyMessage(1002);
            }

        } catch (Exception e) {
            Config.timeoutMillis = 20000;
            LogUtil.error("GetServerTimeStamp" + e.toString());

            // An exception is reported with the same code 1002 as a non-zero status, so the
            // receiver cannot tell the two apart.
            handler.sendEmptyMessage(1002);
        }

    }
}
