/*
 * Toggles a tapped row of the PackageActivity list: reads the item at that position, saves the
 * flipped state with its id through dataSource.setPackageReady, then updates the item and redraws.
 */
package com.sohu.yundian.activity.tools;

import android.view.View;
import android.widget.AdapterView;

import com.sohu.yundian.model.CheckableItem;

final class PackageItemClickListener implements AdapterView.OnItemClickListener
{
  final PackageActivity activity;
  PackageItemClickListener(PackageActivity activity)
  {
    this.activity = activity;
  }

  @SuppressWarnings("unchecked")
  public final void onItemClick(AdapterView adapterView, View v, int position, long id)
  {
    CheckableItem checkableItem = (CheckableItem) activity.items.get(position);
    // State 1 becomes 0, and every other value, 0 included, becomes 1. Saving comes before the
    // in-memory update, so the redraw matches what was written.
    if (checkableItem.getCheckState() == 1)
    {
      activity.dataSource.setPackageReady(checkableItem.getId(), activity.context, 0);
      checkableItem.setCheckState(0);
      activity.adapter.notifyDataSetChanged();
    }
    else
    {
      activity.dataSource.setPackageReady(checkableItem.getId(), activity.context, 1);
      checkableItem.setCheckState(1);
      activity.adapter.notifyDataSetChanged();
    }
  }
}
