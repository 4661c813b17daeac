/*
 * Tapping a row's video cover stores that row's position as the activity's lastPosition, resets
 * lastSelectedPosition to -1, and refreshes the list so every row is rebound with these values.
 */
package com.ixvivo.activity.taskExecute;

import android.view.View;

// 播放视频封面点击事件：记录播放位置并刷新列表触发播放
class PlayVideoClickListener implements View.OnClickListener {
    // 当前列表项的 position 索引
    private final int position;
    final TaskExecuteNewDisplayAdapter adapter;

    PlayVideoClickListener(TaskExecuteNewDisplayAdapter adapter, int i) {
        this.adapter = adapter;
        position = i;
    }

    // 记录当前播放位置，重置前一个位置状态，并刷新列表
    @Override
    public void onClick(View view) {
        adapter.activity.lastPosition = position;
        adapter.activity.lastSelectedPosition = -1;
        adapter.activity.adapter.notifyDataSetChanged();
    }
}
