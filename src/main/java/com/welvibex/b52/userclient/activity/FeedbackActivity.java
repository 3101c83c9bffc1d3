/*
 * Feedback screen. onViewClicked checks the typed text on the UI thread, submitFeedback posts it
 * through restClient on a background thread, and showResult reports the answer back on the UI
 * thread. The network is checked before the content, so with no network the empty-input toast is
 * never reached. submitFeedback reads the EditText again instead of taking the text that was
 * checked, and passes its RestBean straight to showResult.
 */
package com.welvibex.b52.userclient.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welvibex.b52.userclient.BaseActivity;
import com.welvibex.b52.userclient.R;
import com.welvibex.b52.userclient.rest.RestBean;
import com.welvibex.b52.userclient.utils.NetworkUtils;
import com.welvibex.b52.userclient.utils.ToastUtils;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

@EActivity(R.layout.activity_feedback)
public class FeedbackActivity extends BaseActivity {
    @ViewById(R.id.btn_back)
    TextView backButton;
    @ViewById(R.id.ev_feedback)
    EditText feedbackEdit;

    @Click({R.id.btn_back,R.id.tv_commit})
    final void onViewClicked(View view){
        switch (view.getId()){
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_commit:
                String content=feedbackEdit.getText().toString();
                if (!NetworkUtils.isNetworkAvailable(FeedbackActivity.this)){
                    ToastUtils.show("当前网络不可用");
                    break;
                }
                // Only length zero is rejected, so whitespace-only text, such as three spaces,
                // passes and is sent.
                if (content.length()==0){
                    ToastUtils.show("输入内容不能为空");
                }else{
                    submitFeedback();
                }
                break;
            default:break;
        }
    }

    @Background
    void submitFeedback(){
        // LinkedMultiValueMap keeps insertion order: content first, then type with the fixed value
        // 1.
        MultiValueMap<String, String> params = new LinkedMultiValueMap<String, String>();
        params.add("content", feedbackEdit.getText().toString());
        params.add("type", "1");
        RestBean restBean = restClient.sendFeedback(params);
        showResult(restBean);
    }

    /**
     * Code C_000 shows the success toast and finishes the screen only when data is non-null. C_000
     * with null data leaves it open, and a null response shows submit_fail.
     */
    @UiThread
    void showResult(RestBean restBean) {
        if (restBean != null) {
            if ("C_000".equals(restBean.getCode())) {
                ToastUtils.show("提交成功");
                if (restBean.getData() != null) {
                    finish();
                }
            } else {
                ToastUtils.show(restBean.getMsg());
            }
        } else {
            ToastUtils.show(getResources().getString(R.string.submit_fail));
        }
    }
}
