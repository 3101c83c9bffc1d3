/*
 * Shows a pull-to-refresh list whose inner adapter reports ten rows of the item_shortage layout
 * with no data bound to them. The adapter inflates a row only when no recycled view is offered;
 * otherwise it returns the recycled view as it is. getItem always returns null and getItemId
 * always returns 0.
 */
package com.welvibex.b52.userclient.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.welvibex.b52.userclient.BaseActivity;
import com.welvibex.b52.userclient.R;
import com.welvibex.b52.userclient.widget.PullToRefreshLayout;
import com.welvibex.b52.userclient.widget.PullableListView;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_storage_info)
public class StorageInfoActivity extends BaseActivity {


    @ViewById
    PullToRefreshLayout refreshLayout;
    @ViewById
    PullableListView listView;
    StorageInfoAdapter adapter;

    final class StorageItemHolder {

    }

    /**
     * Its count stays at 10 whatever happens elsewhere, so the list always shows ten identical
     * rows.
     */
    final class StorageInfoAdapter extends BaseAdapter {

        @Override
        public int getCount() {

            return 10;
        }

        @Override
        public Object getItem(int pos) {
            return null;
        }

        @Override
        public long getItemId(int pos) {
            return 0;
        }

        @Override
        public View getView(int pos, View convertView, ViewGroup parent) {
            StorageItemHolder holder;
            if (convertView == null) {
                holder = new StorageItemHolder();
                // Inflated without a parent, then tagged with an empty holder before it is
                // returned.
                convertView = View.inflate(StorageInfoActivity.this, R.layout.item_shortage, null);
                convertView.setTag(holder);
            } else {
                convertView.getTag();
            }
            return convertView;
        }

    }


}
