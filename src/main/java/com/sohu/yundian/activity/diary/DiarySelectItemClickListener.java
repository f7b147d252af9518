/*
 * Opens the detail screen for a tapped row of the select list. The id and date of the ProfileInfo
 * at that position in selectActivity.diaryList are put on the activity's reused intent as
 * "diaryID" and "nowDay".
 */
package com.sohu.yundian.activity.diary;

import android.view.View;
import android.widget.AdapterView;

import com.sohu.yundian.model.ProfileInfo;

/**
 * a class for handling the click event for each item in diary list
 */
final class DiarySelectItemClickListener implements AdapterView.OnItemClickListener {
    final DiarySelectActivity selectActivity;
    DiarySelectItemClickListener(final DiarySelectActivity activity) {
        selectActivity = activity;
    }
    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position,
                                  long id) {
        // go to diary detail page
        ProfileInfo clickedRecord = selectActivity.diaryList.get(position);
        // The position indexes diaryList directly, so that list must match the rows shown by the
        // adapter.
        selectActivity.intent.putExtra("diaryID", clickedRecord.getId());
        // The date goes along with the id under "nowDay", which the main-list click does not send.
        selectActivity.intent.putExtra("nowDay", clickedRecord.getDate());
        selectActivity.intent.setClass(selectActivity.context, DiaryDetailActivity.class);
        selectActivity.startActivity(selectActivity.intent);
    }
}
