/*
 * Opens the text of the activity's link TextView in an external viewer through an ACTION_VIEW
 * intent. This only happens when the text starts with "http", a test that also passes "https"
 * links; any other text is ignored.
 */
package com.ixvivo.activity.detail;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class OpenUrlClickListener implements View.OnClickListener {
    final TaskDetailActivity activity;

    OpenUrlClickListener(TaskDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View sender) {
        String htmlText = activity.htmlLinkText.getText().toString();

        if (htmlText.startsWith("http")) {
            Uri uri = Uri.parse(htmlText);
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(it);
        }

    }
}
