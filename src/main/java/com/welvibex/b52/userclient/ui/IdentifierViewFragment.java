/*
 * Supplies what the annotations on IdentifierFragment declare. onCreate installs the REST client
 * and error handler, and onCreateView provides the layout. onViewCreated fires the notifier so
 * that onViewChanged binds the views, listeners, saved history and adapter. queryMachine is moved
 * onto the background executor and showResult onto the main looper, and each calls the parent's
 * version there. findViewById looks up views under the root view kept from onCreateView until
 * onDestroyView.
 */
package com.welvibex.b52.userclient.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;

import com.welvibex.b52.userclient.R;
import com.welvibex.b52.userclient.model.MachineDetailsInfo;
import com.welvibex.b52.userclient.rest.ManageRestClient;
import com.welvibex.b52.userclient.rest.RestBean;
import com.welvibex.b52.userclient.rest.UnauthorizedErrorHandlerSingleton;
import com.welvibex.b52.userclient.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.Arrays;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class IdentifierViewFragment extends IdentifierFragment
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();
    private View rootView;
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // This fragment's notifier is installed only around super.onCreate so that the
        // registration goes to it. The previous notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Set before super.onCreate, so both exist by the time onViewChanged links them.
        restErrorHandler = UnauthorizedErrorHandlerSingleton.getInstance(getActivity());
        restService = new ManageRestClient(getActivity());
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public final View findViewById(int id) {
        // Returns null outside the view's lifetime, so lookups before onCreateView or after
        // onDestroyView find nothing.
        return (rootView == null) ? null : rootView.findViewById(
                id);
    }

    @Override
    public final View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        // A plain Fragment's onCreateView returns null, so the layout is inflated here unless the
        // parent supplies a view.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(
                    R.layout.fragment_identifier,
                    container,
                    false
            );
        }
        return rootView;
    }

    @Override
    public final void onDestroyView() {
        rootView = null;
        super.onDestroyView();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super so that rootView is already set. It triggers onViewChanged with this
        // fragment as the source of views.
        notifier.notifyViewChanged(this);
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {
        input = (AutoCompleteTextView) hasViews.findViewById(R.id.autoTextView);
        clearButton = (ImageView) hasViews.findViewById(R.id.clear);
        if (clearButton != null) {
            clearButton.setOnClickListener(new IdentifierClickListener(this));
        }
        // The error handler is attached whenever views are bound, before any query can start.
        restService.setRestErrorHandler(restErrorHandler);
        progressDialog = new LoadingDialog(getActivity());
        // The preference file is named after this class, so the saved history belongs to this
        // fragment class.
        prefs = getActivity().getSharedPreferences(getClass().getName(), Context.MODE_PRIVATE);
        String datas;
        if ((datas = prefs.getString("datas", null)) != null) {
            // Reverses the saved form: "[A1,B2]" loses its brackets to become "A1,B2" and splits
            // into A1 and B2.
            datas = datas.replaceAll("\\[", "").replaceAll("\\]", "");
            String[] split = datas.split(",");
            history = new ArrayList<>(Arrays.asList(split));
        }
        // The adapter gets its own copy of history, so the editor listener has to update both
        // lists separately.
        adapter = new ArrayAdapter<>(IdentifierViewFragment.this.getActivity(), R.layout.item_identifier_auto, R.id.textView, new ArrayList<>(history));
        input.setAdapter(adapter);
        // Suggestions appear from the first typed character.
        input.setThreshold(1);
        input.setOnEditorActionListener(new IdentifierEditorActionListener(IdentifierViewFragment.this));
        input.addTextChangedListener(new IdentifierTextWatcher(IdentifierViewFragment.this));
        input.setOnFocusChangeListener(new IdentifierFocusListener(IdentifierViewFragment.this));
    }

    @Override
    public final void showResult(final RestBean<MachineDetailsInfo> restBean) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Runs the parent's UI logic on the main thread, whatever thread the query ran on.
                IdentifierViewFragment.super.showResult(restBean);
            }
        });
    }

    @Override
    public final void queryMachine(final String identifier) {
        // An empty id and serial with zero delay, so the task runs as soon as the executor takes
        // it.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public final void execute() {
                try {
                    IdentifierViewFragment.super.queryMachine(identifier);
                } catch (final Throwable e) {
                    // Failures go to the default uncaught-exception handler instead of being lost
                    // on the executor thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}
