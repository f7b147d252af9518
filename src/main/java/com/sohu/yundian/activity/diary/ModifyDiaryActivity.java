/*
 * Edits one stored diary entry, loaded by the "diaryID" extra, on the shared diary_add layout.
 * onCreate splits the stored content on "-sohu-" into body, weight, waistline and weather, and
 * fills the form, weather icons and tag buttons from it. Clicks toggle tags, pick a weather, or
 * start photo capture. onActivityResult runs the camera/gallery → crop chain and keeps two
 * bitmaps. The OK button joins the fields back into one content string, writes the photos if they
 * changed, and updates the entry. AppManager.photoName is static state shared with PhotoHelper; it
 * names the temp, photo and backup files, so it must be set before a capture starts.
 */
package com.sohu.yundian.activity.diary;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.leiti.yunqi.R;
import com.sohu.yundian.activity.BaseActivity;
import com.sohu.yundian.config.AppManager;
import com.sohu.yundian.config.StoragePaths;
import com.sohu.yundian.database.DiaryDao;
import com.sohu.yundian.model.BabyInfo;
import com.sohu.yundian.model.ProfileInfo;
import com.sohu.yundian.ui.PhotoHelper;
import com.sohu.yundian.ui.ToastUtil;
import com.sohu.yundian.util.DateUtil;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/** 修改日志 */
public class ModifyDiaryActivity extends BaseActivity implements View.OnClickListener {

    // 申明变量和对象
    private Context context = this;
    /**
     * Set only after a crop result arrives; it gates whether the OK handler writes bitmaps and
     * changes the entry's photo name.
     */
    private boolean photoChanged = false;// 是否更换照片

    Intent intent;
    DiaryDao diaryManager;
    /**
     * Working copy of the parsed fields; the OK handler reads content, weather and date back from
     * it.
     */
    BabyInfo diaryInfo;//日记信息实体
    private ImageView photoView;//照片展示ImageView

    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");//日期格式

    EditText contentEdit;//内容EditText
    EditText weightEdit;//体重EditText
    EditText waistEdit;//腰长EditText

    TextView titleText;

    /**
     * The date split on "-", so for the yyyy-MM-dd format it holds year, month and day at indexes
     * 0, 1 and 2.
     */
    String[] dateParts;
    TextView weekText;//显示第几周
    TextView timeText;//显示当天日期

    Button okButton, cancelButton, childButton, dreamButton, moodButton, eatButton, husbandButton, modifyDateButton;
    LinearLayout weatherGroup;//天气的LinearLayout
    ImageView sunnyView, cloudyView, rainyView, snowyView;//天气不同选项

    /**
     * Tags are stored by plain concatenation of the tag strings, with no separator; membership is
     * tested with contains.
     */
    String tags = "";//当天日志包含的所有标签

    /**
     * Indexes 0 to 3 are read in onCreate, so the stored content value must split into four parts.
     */
    String[] diaryParts = new String[4];//使用"-sohu-"分割后的日记内容

    /**
     * The stored entry loaded in onCreate; the OK handler changes its fields and passes it to
     * updateDiary.
     */
    ProfileInfo diary;
    /**
     * photoBitmap is what is shown and saved to photoDir; backupBitmap is the scaled copy saved to
     * backupDir. Both are recycled in onDestroy.
     */
    Bitmap photoBitmap, backupBitmap;

    /**
     * 选择天气
     * @param selectedView 被点击的view
     */
    private void selectWeather(ImageView selectedView) {
        // Exactly one icon gets the pressed background and the other three are reset, so the
        // highlight always matches the weather last stored in diaryInfo.
        if (selectedView.equals(sunnyView)) {
            sunnyView.setBackgroundResource(R.drawable.weather_bg_down);
            cloudyView.setBackgroundResource(R.drawable.weather_bg_up);
            rainyView.setBackgroundResource(R.drawable.weather_bg_up);
            snowyView.setBackgroundResource(R.drawable.weather_bg_up);
            diaryInfo.setWeather("晴");
        } else if (selectedView.equals(cloudyView)) {
            cloudyView.setBackgroundResource(R.drawable.weather_bg_down);
            sunnyView.setBackgroundResource(R.drawable.weather_bg_up);
            rainyView.setBackgroundResource(R.drawable.weather_bg_up);
            snowyView.setBackgroundResource(R.drawable.weather_bg_up);
            diaryInfo.setWeather("阴");
        } else if (selectedView.equals(rainyView)) {
            rainyView.setBackgroundResource(R.drawable.weather_bg_down);
            sunnyView.setBackgroundResource(R.drawable.weather_bg_up);
            cloudyView.setBackgroundResource(R.drawable.weather_bg_up);
            snowyView.setBackgroundResource(R.drawable.weather_bg_up);
            diaryInfo.setWeather("雨");
        } else if (selectedView.equals(snowyView)) {
            snowyView.setBackgroundResource(R.drawable.weather_bg_down);
            sunnyView.setBackgroundResource(R.drawable.weather_bg_up);
            cloudyView.setBackgroundResource(R.drawable.weather_bg_up);
            rainyView.setBackgroundResource(R.drawable.weather_bg_up);
            diaryInfo.setWeather("雪");
        }
    }

    protected void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        //选择照片回调函数
        if (resultCode == RESULT_OK) {
            // Request codes chain: 0 (camera) and 1 (gallery) both start a crop, and the crop
            // reports back as 2.
            switch (requestCode) {
            case 0:
                //拍摄照片
                final File cropFile = new File(StoragePaths.tempDir, AppManager.photoName + ".jpg");
                PhotoHelper.startCrop(context, Uri.fromFile(cropFile));
                // backupBitmap is the copy written to backupDir on save. photoBitmap, which
                // comes from the crop result, goes to photoDir.
                backupBitmap = PhotoHelper.loadScaledBitmap(backupBitmap, context, Uri.fromFile(cropFile));
                break;

            case 1:

                //相册取照片
                AppManager.photoName = "muying-" + diaryInfo.getDate();
                Uri uri = data.getData();
                PhotoHelper.startCrop(context, uri);
                backupBitmap = PhotoHelper.loadScaledBitmap(backupBitmap, context, uri);
                break;

            case 2:

                //照片剪切
                if (data == null) {
                    // No returned data means the crop wrote its output to the temp file, so it is
                    // decoded from disk.
                    photoBitmap = BitmapFactory.decodeFile(StoragePaths.tempDir
                            + AppManager.photoName + ".jpg");

                    // The image is forced to 480x800 or 800x480 by orientation, e.g. 600x900 is
                    // taller than wide and becomes 480x800; a square image takes the 800x480
                    // branch.
                    if (photoBitmap.getHeight() > photoBitmap.getWidth()) {
                        photoBitmap = Bitmap.createScaledBitmap(photoBitmap, 480, 800, false);
                    } else {
                        photoBitmap = Bitmap.createScaledBitmap(photoBitmap, 800, 480, false);
                    }

                    PhotoHelper.saveBitmap(AppManager.photoName, photoBitmap, StoragePaths.tempDir);

                    photoView.setImageBitmap(photoBitmap);
                    
                } else {
                    Bundle bundle = data.getExtras();

                    if (bundle != null) {
                        photoBitmap = bundle.getParcelable("data");
                       
                        photoView.setImageBitmap(photoBitmap);

                        PhotoHelper.saveBitmap(AppManager.photoName, photoBitmap,
                                StoragePaths.tempDir);
                    }
                }
                // Set after either branch, so the next OK writes photoBitmap and backupBitmap
                // under the current name.
                photoChanged = true;

                break;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    public void onClick(View view) {

        if (view.equals(photoView)) {

            // Fixes the file name before the choice dialog opens, because every later step of the
            // capture chain reads AppManager.photoName.
            AppManager.photoName = "muying-" + diaryInfo.getDate();
            PhotoHelper.showChoiceDialog(context);

        } else if (view.equals(okButton)) {

            // The temp files can go first because saving below uses the in-memory bitmaps, not the
            // temp files.
            PhotoHelper.deleteTempPhotos();

            // Rebuilds the four-part content string in the same order onCreate splits it: body,
            // weight, waistline, weather.
            diaryInfo.setContent(contentEdit.getText().toString() + "-sohu-" + weightEdit.getText().toString() + "-sohu-" + waistEdit.getText().toString() + "-sohu-" + diaryInfo.getWeather());

            // The date was loaded from diary.getDate() and is never changed here, so the
            // date key stays the same.
            diary.setDate(diaryInfo.getDate());
            // If either photo save throws, setPhoto is skipped, but the text, tags and weather
            // are still saved below.
            try {
                
                // Without a new photo the entry keeps its earlier photo name and no files are
                // written.
                if (photoChanged) {
                    PhotoHelper.saveBitmap(AppManager.photoName, backupBitmap, StoragePaths.backupDir);
                    PhotoHelper.saveBitmap(AppManager.photoName, photoBitmap, StoragePaths.photoDir);
                    diary.setPhoto(AppManager.photoName);
                }
            } catch (Exception e) {
                ToastUtil.showToast(context, "上传照片出错");
            }

            // The tag string as toggled on this screen replaces the stored remark as a whole.
            diary.setRemark(tags);
            diary.setContent(diaryInfo.getContent());//content字段保存 日志内容-sohu-体重-sohu-腰长-sohu-天气
            diaryManager.updateDiary(getApplicationContext(), diary);

            finish();
            
        } else if (view.equals(childButton)) {
            // Each tag button toggles: append and press if absent, otherwise remove every
            // occurrence with replace and release.
            if (!tags.contains(getString(R.string.tag_child))) {
                tags += getString(R.string.tag_child);
                childButton.setBackgroundResource(R.drawable.diary_tag_child_down);
            } else {
                tags = tags.replace(getString(R.string.tag_child), "");
                childButton.setBackgroundResource(R.drawable.diary_tag_child_up);
            }
        } else if (view.equals(dreamButton)) {
            if (!tags.contains(getString(R.string.tag_dream))) {
                tags += getString(R.string.tag_dream);
                dreamButton.setBackgroundResource(R.drawable.diary_tag_dream_down);
            } else {
                tags = tags.replace(getString(R.string.tag_dream), "");
                dreamButton.setBackgroundResource(R.drawable.diary_tag_dream_up);
            }
        } else if (view.equals(eatButton)) {
            if (!tags.contains(getString(R.string.tag_eat))) {
                tags += getString(R.string.tag_eat);
                eatButton.setBackgroundResource(R.drawable.diary_tag_eat_down);
            } else {
                tags = tags.replace(getString(R.string.tag_eat), "");
                eatButton.setBackgroundResource(R.drawable.diary_tag_eat_up);
            }
        } else if (view.equals(husbandButton)) {
            if (!tags.contains(getString(R.string.tag_husband))) {
                tags += getString(R.string.tag_husband);
                husbandButton.setBackgroundResource(R.drawable.diary_tag_husband_down);
            } else {
                tags = tags.replace(getString(R.string.tag_husband), "");
                husbandButton.setBackgroundResource(R.drawable.diary_tag_husband_up);
            }
        } else if (view.equals(moodButton)) {
            if (!tags.contains(getString(R.string.tag_mood))) {
                tags += getString(R.string.tag_mood);
                moodButton.setBackgroundResource(R.drawable.diary_tag_mood_down);
            } else {
                tags = tags.replace(getString(R.string.tag_mood), "");
                moodButton.setBackgroundResource(R.drawable.diary_tag_mood_up);
            }

        } else if (view.equals(sunnyView)) {
            selectWeather(sunnyView);
            
        } else if (view.equals(cloudyView)) {
            selectWeather(cloudyView);
            
        } else if (view.equals(rainyView)) {
            selectWeather(rainyView);
            
        } else if (view.equals(snowyView)) {
            selectWeather(snowyView);
            
        } else if (view.equals(cancelButton)) {
            // Temp photos are also deleted in onDestroy, so they are removed on every exit path.
            finish();
            PhotoHelper.deleteTempPhotos();
        }
    }

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.diary_add);

        registerActivity(context);
        
        // 引用变量和对象
        photoView = (ImageView) findViewById(R.id.diary_photo);
        weekText = (TextView) findViewById(R.id.add_diary_week);
        timeText = (TextView) findViewById(R.id.add_diary_time);
        okButton = (Button) findViewById(R.id.add_diary_ok);
        cancelButton = (Button) findViewById(R.id.cancel_diary);
        weatherGroup = (LinearLayout) findViewById(R.id.add_diary_weather_choice_group);
        weightEdit = (EditText) findViewById(R.id.add_diary_weight);
        waistEdit = (EditText) findViewById(R.id.add_diary_waistline);
        childButton = (Button) findViewById(R.id.about_child);
        dreamButton = (Button) findViewById(R.id.about_dream);
        eatButton = (Button) findViewById(R.id.about_eat);
        husbandButton = (Button) findViewById(R.id.about_hus);
        moodButton = (Button) findViewById(R.id.about_mood);
        contentEdit = (EditText) findViewById(R.id.add_diary_edit_text);
        modifyDateButton = (Button) findViewById(R.id.modify_date_btn);
        // The date is the lookup key and is not editable on this screen, so the date button is
        // hidden and disabled.
        modifyDateButton.setVisibility(View.INVISIBLE);//不显示修改日志日期按钮
        modifyDateButton.setEnabled(false);
        titleText = (TextView) findViewById(R.id.add_diary_text);
        
        //添加点击事件
        photoView.setOnClickListener(this);
        okButton.setOnClickListener(this);
        childButton.setOnClickListener(this);
        dreamButton.setOnClickListener(this);
        eatButton.setOnClickListener(this);
        husbandButton.setOnClickListener(this);
        moodButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        photoChanged = false;

        // 引用变量和对象
        diaryManager = new DiaryDao();

        // 设置标题
        titleText.setText("修改日志");

        intent = getIntent();

        int diaryID = intent.getIntExtra("diaryID", 0);
        // Id 0 is the default if the extra is absent.
        diary = diaryManager.getDiaryById(context, diaryID);

        // The weather icons are built in code and added to the group, not taken from the layout.
        sunnyView = new ImageView(context);
        cloudyView = new ImageView(context);
        rainyView = new ImageView(context);
        snowyView = new ImageView(context);

        sunnyView.setImageResource(R.drawable.weather0);
        cloudyView.setImageResource(R.drawable.weather1);
        rainyView.setImageResource(R.drawable.weather2);
        snowyView.setImageResource(R.drawable.weather3);

        sunnyView.setBackgroundResource(R.drawable.weather_bg_up);
        cloudyView.setBackgroundResource(R.drawable.weather_bg_up);
        rainyView.setBackgroundResource(R.drawable.weather_bg_up);
        snowyView.setBackgroundResource(R.drawable.weather_bg_up);

        weatherGroup.addView(sunnyView);
        weatherGroup.addView(cloudyView);
        weatherGroup.addView(rainyView);
        weatherGroup.addView(snowyView);

        // 控件监听
        sunnyView.setOnClickListener(this);
        cloudyView.setOnClickListener(this);
        rainyView.setOnClickListener(this);
        snowyView.setOnClickListener(this);

        // 初始化控件的图片
        photoView.setImageBitmap(null);
        husbandButton.setTextColor(Color.BLACK);
        childButton.setTextColor(Color.BLACK);
        eatButton.setTextColor(Color.BLACK);
        dreamButton.setTextColor(Color.BLACK);
        moodButton.setTextColor(Color.BLACK);

        diaryInfo = new BabyInfo();

        // Phone字段保存 日志内容 -sohu-体重-sohu-腰长-sohu-天气
        diaryParts = diary.getContent().split("-sohu-", -1);

        // 设置到diaryInfo对应哈属性里
        diaryInfo.setTags(diary.getRemark());
        // The split uses limit -1 so empty trailing fields survive, e.g.
        // "text-sohu-60-sohu--sohu-" gives ["text", "60", "", ""], four parts as indexes 0 to 3
        // need.
        diaryInfo.setContent(diaryParts[0]);
        diaryInfo.setWeight(diaryParts[1]);
        diaryInfo.setWaistline(diaryParts[2]);
        diaryInfo.setWeather(diaryParts[3]);
        diaryInfo.setDate(diary.getDate());

        // The day text is built from these parts joined with "." plus the weekday name with its
        // "周" removed, after "星期".
        dateParts = diaryInfo.getDate().split("-");

        try {

            Date diaryDate = dateFormat.parse(diaryInfo.getDate());

            timeText.setText(dateParts[0] + "." + dateParts[1] + "." + dateParts[2] + " " + "星期" + DateUtil.getWeekdayName(diaryDate).replace("周", ""));
            weekText.setText("第" + DateUtil.getCurrentWeek() + "周");
            
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The toggles and the OK handler work on this copy of the remark, not on diaryInfo's tags.
        tags = diary.getRemark();

        weightEdit.setText(diaryInfo.getWeight());
        
        //设置天气图标
        if (diaryInfo.getWeather().equals(getString(R.string.weather_fine))) {
            // The stored weather is compared with string resources; a value matching none of them
            // leaves every icon unpressed.
            sunnyView.setBackgroundResource(R.drawable.weather_bg_down);
        } else if (diaryInfo.getWeather().equals(getString(R.string.weather_cloudy))) {
            cloudyView.setBackgroundResource(R.drawable.weather_bg_down);
        } else if (diaryInfo.getWeather().equals(getString(R.string.weather_rain))) {
            rainyView.setBackgroundResource(R.drawable.weather_bg_down);
        } else if (diaryInfo.getWeather().equals(getString(R.string.weather_snow))) {
            snowyView.setBackgroundResource(R.drawable.weather_bg_down);
        }

        waistEdit.setText(diaryInfo.getWaistline());
        contentEdit.setText(diaryInfo.getContent());

        // A null or empty photo means the entry has no photo, so the tap-to-take placeholder is
        // shown.
        if (diary.getPhoto() != null && !diary.getPhoto().equals("")) {
            // 设置图片
            photoBitmap = BitmapFactory.decodeFile(StoragePaths.photoDir
                    + diary.getPhoto() + ".jpg");
            photoView.setImageBitmap(photoBitmap);

            // Keeping the existing name means a replacement photo, saved under the same name,
            // overwrites the old files.
            AppManager.photoName = diary.getPhoto();
        } else {
            photoView.setImageResource(R.drawable.photo_dianjipaizhao);
        }

        /**检查当前日记所有标签，设置标签按钮的背景*/
        if (tags.contains(getString(R.string.tag_husband))) {
            // Every matching tag gets its pressed background, since an entry can carry several
            // tags at once.
            husbandButton.setBackgroundResource(R.drawable.diary_tag_husband_down);
        }
        if (tags.contains(getString(R.string.tag_child))) {
            childButton.setBackgroundResource(R.drawable.diary_tag_child_down);
        }
        if (tags.contains(getString(R.string.tag_eat))) {
            eatButton.setBackgroundResource(R.drawable.diary_tag_eat_down);
        }
        if (tags.contains(getString(R.string.tag_dream))) {
            dreamButton.setBackgroundResource(R.drawable.diary_tag_dream_down);
        }
        if (tags.contains(getString(R.string.tag_mood))) {
            moodButton.setBackgroundResource(R.drawable.diary_tag_mood_down);
        }
    }

    protected void onDestroy() {
        super.onDestroy();

        // Runs on every destroy, including after OK or cancel, so temp captures never outlive the
        // screen.
        PhotoHelper.deleteTempPhotos();

        // The isRecycled checks keep this from recycling a bitmap twice.
        if(photoBitmap!=null && !photoBitmap.isRecycled()){
            photoBitmap.recycle();
        }
        if(backupBitmap!=null && !backupBitmap.isRecycled()){
            backupBitmap.recycle();
        }
    }

    protected void onResume() {
        super.onResume();

    }

    protected void onStop() {
        super.onStop();

    }

}
