/*
 * Receives the outcome of a feedback request on the thread that created it and shows the matching
 * toast; message 1 means the request returned and the shared feedbackApi result is read, message 2
 * means a network failure.
 */
package com.sohu.yundian.activity.menu;

import android.os.Handler;
import android.os.Message;

import com.sohu.yundian.ui.ToastUtil;
import com.sohu.yundian.util.Config;

import java.util.Calendar;

final class FeedbackHandler extends Handler {
    final EmailActivity activity;

    FeedbackHandler(EmailActivity act) {
        super();
        activity = act;
    }

    @Override
    public final void handleMessage(final Message msg) {
        switch (msg.what) {
            default: {
                break;
            }
            case 1: {
                // A result value of "0" marks success, and its key carries the server time in
                // seconds; for example, local 1000 and server 990 give an offset of 10.
                if (activity.feedbackApi.getResult().getValue().equals("0")) {
                    ToastUtil.showToast(activity.context, "发送反馈成功,感谢您宝贵的意见");
                    final long serverSeconds = Long.parseLong(activity.feedbackApi.getResult().getKey());
                    // offset in seconds between the local clock and the server time
                    Config.serverTimeOffset = (int) ((Calendar.getInstance().getTimeInMillis() / 1000) - serverSeconds);
                }
                else {
                    ToastUtil.showToast(activity.context, "服务器端出现异常");
                }
                break;
            }
            case 2: {
                ToastUtil.showToast(activity.context, "请确认网络连接");
                break;
            }
        }

        super.handleMessage(msg);
    }
}
