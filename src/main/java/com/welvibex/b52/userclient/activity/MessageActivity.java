/*
 * Shows a paged message list with pull-to-refresh. loadMessages requests the current page on a
 * background thread, and showMessages applies the result on the UI thread. Modes 0 and 1 set page
 * back to 1 before the request; mode 1 also clears the list when the result arrives. Every
 * non-empty result advances page, so the next load-more asks for the following page. messages,
 * adapter, progressDialog and refreshLayout must be set before a result arrives.
 */
package com.welvibex.b52.userclient.activity;

import android.app.ProgressDialog;
import android.content.SharedPreferences;

import com.welvibex.b52.userclient.BaseActivity;
import com.welvibex.b52.userclient.R;
import com.welvibex.b52.userclient.adapter.MessageAdapter;
import com.welvibex.b52.userclient.model.Message;
import com.welvibex.b52.userclient.rest.RestBean;
import com.welvibex.b52.userclient.utils.ToastUtils;
import com.welvibex.b52.userclient.widget.PullToRefreshLayout;
import com.welvibex.b52.userclient.widget.PullableListView;

import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_message)
public class MessageActivity extends BaseActivity {

    @ViewById
    PullToRefreshLayout refreshLayout;

    @ViewById
    PullableListView listView;

    MessageAdapter adapter;

    List<Message> messages;

    ProgressDialog progressDialog;

    private final int pageSize = 15;
    private int page = 1;

    SharedPreferences preferences;

    String[] readIds;

    // 0：首次加载，1：下拉刷新，2：上拉加载
    @Background
    void loadMessages(int type) {
        // The reset happens on the worker before the request, so a first load or a refresh always
        // asks for page 1.
        if (type == 0 || type == 1) {
            page = 1;
        }
        RestBean<List<Message>> bean = restClient.getMessageList(page);
        showMessages(type, bean);
    }

    @UiThread
    void showMessages(int type, RestBean<List<Message>> bean) {
        // A null response shows no toast; only the dialog and the pull indicators are closed
        // below.
        if (bean != null) {
            if ("C_000".equals(bean.getCode())) {
                // A C_000 result with null data changes nothing, but the dialog and the indicators
                // are still closed.
                if (bean.getData() != null) {
                    if (type == 1) {
                        messages.clear();
                    }
                    // An empty page leaves page as it is, so the next load-more asks for the same
                    // page again; after pages 1 and 2 both return items, page is 3.
                    if (!bean.getData().isEmpty()) {
                        // 上拉加载的页码+1
                        page++;
                    }
                    messages.addAll(bean.getData());
                    adapter.notifyDataSetChanged();
                }
            } else {
                ToastUtils.show(bean.getMsg());
            }
        }
        // Both pull indicators are finished whatever the mode or outcome, so one path serves all
        // three modes.
        progressDialog.dismiss();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dialog still showing when the screen is destroyed is dismissed so it does not outlive
        // its window.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
