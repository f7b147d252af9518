package com.sohu.yundian.activity.diary;

import android.content.DialogInterface;
import android.widget.Toast;

import com.sohu.yundian.activity.adapter.DiaryListAdapter;

/**
 * a class for handling the click to ok
 */
final class DeleteDiaryConfirmListener implements DialogInterface.OnClickListener {
    final DiaryItemLongClickListener owner;
    private final int position;

    DeleteDiaryConfirmListener(final DiaryItemLongClickListener owner, final int position) {
        this.owner = owner;
        this.position = position;
    }

    /**
     * The diary is deleted from the store by id, then from the in-memory list, and the adapter is
     * rebuilt over the shorter list. The toast reads the date before removal, so removal must stay
     * after it.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // delete the item
        owner.mainActivity.diaryManager.deleteDiary(owner.mainActivity.context, owner.mainActivity.diaries.get(position).getId());
        Toast.makeText(owner.mainActivity.context, "您已经成功删除" + owner.mainActivity.diaries.get(position)
                .getDate() + "的日志", Toast.LENGTH_SHORT).show();
        dialog.dismiss();
        owner.mainActivity.diaries.remove(position);
        owner.mainActivity.adapter=new DiaryListAdapter(owner.mainActivity.context, owner.mainActivity.diaries, owner.mainActivity.imageCache);
        owner.mainActivity.listView.setAdapter(owner.mainActivity.adapter);
    }
}
