/*
 * Lets the user look up a machine by identifier, typed in or picked from recent entries. The query
 * runs in the background through the REST service. The result is shown on the UI thread, either by
 * opening the machine detail activity or by a toast. IdentifierViewFragment binds the annotated
 * views, loads the saved history and supplies the threading for queryMachine and showResult. The
 * listener classes in this package read and change the package-private fields directly.
 */
package com.welvibex.b52.userclient.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;

import com.welvibex.b52.userclient.BaseActivity;
import com.welvibex.b52.userclient.R;
import com.welvibex.b52.userclient.activity.MachineLucreActivity_;
import com.welvibex.b52.userclient.model.MachineDetailsInfo;
import com.welvibex.b52.userclient.rest.ApiService;
import com.welvibex.b52.userclient.rest.RestBean;
import com.welvibex.b52.userclient.rest.UnauthorizedErrorHandler;
import com.welvibex.b52.userclient.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.rest.RestService;

@EFragment(R.layout.fragment_identifier)
public class IdentifierFragment extends Fragment {

    @ViewById(R.id.autoTextView)
    AutoCompleteTextView input;

    @ViewById(R.id.clear)
    ImageView clearButton;

    @RestService
    ApiService restService;

    @Bean
    UnauthorizedErrorHandler restErrorHandler;

    ArrayAdapter<String> adapter;
    SharedPreferences prefs;
    /**
     * Recent identifiers, newest first, at most 10. The list is replaced as a whole by the saved
     * history once the view is bound.
     */
    List<String> history = new ArrayList<>(10);

    /**
     * Shown by the editor listener before a query and dismissed at the end of showResult.
     */
    LoadingDialog progressDialog;

    @Click(R.id.clear)
    void onClick(View view) {
        input.setText("");
    }

    @Background
    void queryMachine(String identifier) {
        // Runs on a background thread, as the Background annotation declares, and the response,
        // null or not, goes straight to showResult.
        RestBean<MachineDetailsInfo> restBean =
                restService.getMachineIncomeDetails(identifier);
        showResult(restBean);
    }

    @UiThread
    void showResult(RestBean<MachineDetailsInfo> restBean) {
        if (restBean != null) {
            // "C_000" marks success. Any other code shows the server's message as a toast.
            if ("C_000".equals(restBean.getCode())) {
                MachineDetailsInfo info = restBean.getData();
                if (info != null) {
                    Intent intent = new Intent(getActivity(), MachineLucreActivity_.class);
                    // The extra takes the field's current text, not the identifier that was
                    // queried, so an edit made while the query ran is what gets sent.
                    intent.putExtra("machineNo", input.getText().toString().trim());
                    startActivity(intent);
                } else {
                    BaseActivity.showToast(getResources().getString(R.string.seller_server_error));
                }
            } else {
                BaseActivity.showToast(restBean.getMsg());
            }
        } else {
            BaseActivity.showToast(getResources().getString(R.string.seller_server_error));
        }
        // Reached on every branch, so the loading dialog closes whatever the outcome.
        progressDialog.dismiss();
    }

}
