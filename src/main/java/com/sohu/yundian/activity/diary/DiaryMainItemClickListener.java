/*
 * Opens the detail screen for a tapped diary in the main list. The diary is found by position in
 * mainActivity.diaries, and its id is sent as the "diaryID" extra on the main activity's shared
 * intent field.
 */
package com.sohu.yundian.activity.diary;

import android.view.View;
import android.widget.AdapterView;

import com.sohu.yundian.model.ProfileInfo;

/**
 * a class for handling the click event for each diary
 */
final class DiaryMainItemClickListener implements AdapterView.OnItemClickListener {
    final DiaryMainActivity mainActivity;

    DiaryMainItemClickListener(final DiaryMainActivity activity) {
        mainActivity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position,
                                  long id) {
        //go to diary detail page
        ProfileInfo clickedRecord = mainActivity.diaries.get(position);

        // The id is looked up by adapter position, so diaries must stay in the same order as the
        // list rows. The intent object is reused, so extras put on it earlier stay unless they are
        // overwritten here.
        mainActivity.intent.putExtra("diaryID", clickedRecord.getId());
        mainActivity.intent.setClass(mainActivity.context, DiaryDetailActivity.class);
        mainActivity.startActivity(mainActivity.intent);
    }
}
