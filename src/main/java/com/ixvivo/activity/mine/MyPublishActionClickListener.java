/*
 * Acts on a published task's action label. The pending-payment label opens TaskExecutePayActivity
 * with a Task filled from the row's AsopTaskExt. The delete label asks the fragment to delete the
 * task and stores the row in selectedPosition.
 */
package com.ixvivo.activity.mine;

import android.view.View;

import com.ixvivo.activity.taskExecute.TaskExecutePayActivity;
import com.ixvivo.bean.AsopTaskExt;
import com.ixvivo.bean.Task;
import com.ixvivo.util.BeanUtils;
import com.ixvivo.util.StringUtils2;

class MyPublishActionClickListener implements View.OnClickListener {
    final AsopTaskExt asopTaskExt;
    final int position;
    final String text;
    final MyPublishFragment fragment;

    MyPublishActionClickListener(MyPublishFragment myPublishFragment, String str, AsopTaskExt asopTaskExt, int i) {
        this.fragment = myPublishFragment;
        this.text = str;
        this.asopTaskExt = asopTaskExt;
        this.position = i;
    }

    @Override
    public void onClick(View v) {
        // Empty text, the execute label and the completed label do nothing, as does the paid label
        // below.
        if (!StringUtils2.isEmpty(this.text) && !"去执行".equals(this.text) && !"已完成".equals(this.text)) {
            if ("待支付".equals(this.text)) {
                Task del = new Task();
                BeanUtils.copyProperties(this.asopTaskExt, del);
                this.fragment.jump2Page(TaskExecutePayActivity.class, del);
            } else if ("已支付".equals(this.text)) {
            } else {
                // Only this comparison trims, so " 删除 " with padding still deletes.
                if ("删除".equals(this.text.trim())) {
                    this.fragment.deleteTask(this.asopTaskExt.getId());
                    this.fragment.selectedPosition = this.position;
                }
            }
        }
    }
}
