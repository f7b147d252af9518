/*
 * Feedback form screen: it finds the email and opinion fields, reads device details once in
 * onCreate and keeps them in fields, and sends the form through FeedbackClickListener; feedbackApi
 * holds the parsed reply and handler receives the result message.
 */
package com.sohu.yundian.activity.menu;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.widget.Button;
import android.widget.EditText;

import com.leiti.yunqi.R;
import com.sohu.yundian.activity.BaseActivity;
import com.sohu.yundian.model.KeyValuePair;
import com.sohu.yundian.parser.ResultObjectHandler;

import java.net.URLEncoder;

public class EmailActivity extends BaseActivity {
    Button sendButton;
    EditText emailEdit;
    EditText opinionEdit;
    ResultObjectHandler feedbackApi;
    String deviceId;
    String phoneNumber;
    String simSerial;
    String systemVersion;
    String deviceModel;
    KeyValuePair userProfile;
    Context context;
    Handler handler;

    public EmailActivity() {
        super();
        feedbackApi = new ResultObjectHandler();
        userProfile = new KeyValuePair();
        this.context = this;
        // The handler is created while the activity is constructed, so it is bound to the looper
        // of that thread, the main thread.
        handler = new FeedbackHandler(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.opinion);
        registerActivity(context);
        sendButton = (Button) findViewById(R.id.opinion_email_to_us);
        opinionEdit = (EditText) findViewById(R.id.opinion_edit);
        emailEdit = (EditText) findViewById(R.id.email_edit);
        final TelephonyManager phone = (TelephonyManager) getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
        // Appending an empty string turns a null from the telephony service into the text "null".
        deviceId = phone.getDeviceId() + "";
        simSerial = phone.getSimSerialNumber();
        phoneNumber = phone.getLine1Number() + "";
        String m = Build.BRAND + "-" + Build.MODEL;
        try {
            // Brand and model are URL-encoded once here for the query; if encoding fails, the raw
            // text is kept.
            m = URLEncoder.encode(m, "utf-8");
        }
        catch (Exception e) {}
        deviceModel = m;
        systemVersion = Build.VERSION.RELEASE;
        sendButton.setOnClickListener(new FeedbackClickListener(this));
    }

}
