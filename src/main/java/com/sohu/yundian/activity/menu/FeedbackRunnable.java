/*
 * Sends the feedback form on a background thread: it reads the form and device fields from
 * EmailActivity, builds a relative feedback query, fetches it through HttpXmlFetcher into the
 * shared feedbackApi parser, and reports back to the activity's handler with message 1 on success
 * or 2 on failure.
 */
package com.sohu.yundian.activity.menu;

import android.net.Uri;
import android.os.Handler;

import com.sohu.yundian.net.HttpXmlFetcher;
import com.sohu.yundian.parser.ResultObjectHandler;
import com.sohu.yundian.ui.ToastUtil;
import com.sohu.yundian.util.Config;
import com.sohu.yundian.util.LogUtil;

final class FeedbackRunnable implements Runnable {
    final FeedbackClickListener listener;

    FeedbackRunnable(final FeedbackClickListener clickListener) {
        super();
        listener = clickListener;
    }

    @Override
    public final void run() {
        // An empty opinion ends the run with a toast and sends no message to the handler.
        if (listener.activity.opinionEdit.getText().toString() == null || "".equals(listener.activity.opinionEdit.getText().toString())) {
            ToastUtil.showToast(listener.activity.context, "请输入反馈信息");
        }
        else {
            String model = listener.activity.deviceModel;
            String deviceId = listener.activity.deviceId;
            String mobile = listener.activity.phoneNumber;
            Handler h = listener.activity.handler;
            String content = listener.activity.opinionEdit.getText().toString();
            String passport = listener.activity.emailEdit.getText().toString();
            ResultObjectHandler resultHandler = listener.activity.feedbackApi;
            String version = "1.0";
            StringBuilder builder = new StringBuilder("/baobao/index.php?");
            builder.append("user_client=android");
            builder.append("&client_version=" + version);
            builder.append("&result_format=2");
            builder.append("&action=feedback");
            builder.append("&type=" + 1);
            // User-typed fields are URI-encoded here; the model was already URL-encoded when
            // EmailActivity read it, so it is appended as is.
            builder.append("&content=" + Uri.encode(content));
            builder.append("&mobile=" + Uri.encode(mobile));
            builder.append("&model=" + model);
            builder.append("&passport=" + Uri.encode(passport));
            builder.append("&udid=" + Config.channel);
            String url = builder.toString();
            try {
                // The global timeout is lowered for this call only and put back to 20000 on both
                // the normal and the exception path.
                Config.timeoutMillis = 10000;
                int ret = HttpXmlFetcher.fetchXml(url, "feedback", resultHandler);
                Config.timeoutMillis = 20000;
                // Success is reported after a one-second delay; any nonzero return code counts as
                // a network failure.
                if(ret == 0)
                	h.sendEmptyMessageDelayed(1, 1000);
                else 
                	h.sendEmptyMessage(2);
            }
            catch (Exception e) {
                Config.timeoutMillis = 20000;
                LogUtil.error("getFeedBack" + e.toString());
                h.sendEmptyMessage(2);
            }
        }
    }
}
