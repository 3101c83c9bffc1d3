/*
 * The feedback screen: it binds the feedback text field and back button and wires back and commit
 * clicks. submitFeedback is queued on BackgroundExecutor, and showResult is posted to the
 * main-thread handler so the reply is handled on the UI thread. As in the sibling activities, a
 * local notifier current during super.onCreate makes each setContentView call onViewChanged. The
 * static callSuper methods expose the hidden base versions to package code.
 */
package com.welvibex.b52.userclient.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welvibex.b52.userclient.R;
import com.welvibex.b52.userclient.rest.ManageRestClient;
import com.welvibex.b52.userclient.rest.RestBean;
import com.welvibex.b52.userclient.rest.UnauthorizedErrorHandlerSingleton;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FeedbackActivity_
    extends FeedbackActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Main-looper handler, so showResult work always runs on the UI thread.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    // Lets the helper runnables reach the base implementations.
    static void callSuperSubmitFeedback(FeedbackActivity_ activity) {
        activity.superSubmitFeedback();
    }

    static void callSuperShowResult(FeedbackActivity_ activity, RestBean restBean) {
        activity.superShowResult(restBean);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This notifier is active only around super.onCreate; restClient and restErrorHandler are
        // ready before it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        restErrorHandler = UnauthorizedErrorHandlerSingleton.getInstance(this);
        restClient = new ManageRestClient(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the notifier is restored; the override still notifies through the field,
        // which binds views.
        setContentView(R.layout.activity_feedback);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // Below SDK level 5, a back key with repeat count 0 calls onBackPressed before super gets
        // the event.
        if (SdkVersionHelper.getSdkInt() < 5) {
            if ((keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
                this.onBackPressed();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.feedbackEdit = ((EditText) hasViews.findViewById(R.id.ev_feedback));
        // The back control is cast to TextView and kept in a field, so the layout must use a
        // TextView for it.
        this.backButton = ((TextView) hasViews.findViewById(R.id.btn_back));
        if (backButton!= null) {
            backButton.setOnClickListener(new FeedbackClickListener(this  ));
        }
        View view_tv_commit = hasViews.findViewById(R.id.tv_commit);
        if (view_tv_commit!= null) {
            view_tv_commit.setOnClickListener(new FeedbackSubmitClickListener(this  ));
        }
        bindErrorHandler();
    }

    @Override
    public void showResult(final RestBean restBean) {
        // Posts the result so the base showResult runs on the main thread whichever thread
        // produced it.
        handler_.post(new FeedbackResultRunnable(this, restBean));
    }

    @Override
    public void submitFeedback() {
        // Returns at once; the submission itself runs later on BackgroundExecutor.
        BackgroundExecutor.execute(new FeedbackSubmitTask(this, "", ""));
    }

    private void superSubmitFeedback() {
        // Calls the base method directly; calling submitFeedback here would only queue the task
        // again.
        super.submitFeedback();
    }

    private void superShowResult(RestBean restBean) {
        super.showResult(restBean);
    }

}
