/*
 * Switches a content area between an identifier page and a condition page as the radio group's
 * selection changes, keeping one fragment instance per page. onCheckedChanged first looks up
 * fragments already held by the fragment manager under their tags, creates and adds only a missing
 * one, then calls showFragment, which hides every known fragment and shows the chosen one.
 * currentFragment records the visible page, so re-selecting it does nothing. The two radio button
 * labels swap colours to mark the selected tab, and the back button closes the activity.
 */
package com.welvibex.b52.userclient.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.welvibex.b52.userclient.BaseActivity;
import com.welvibex.b52.userclient.R;
import com.welvibex.b52.userclient.ui.AdConditionFragment;
import com.welvibex.b52.userclient.ui.AdFragment;
import com.welvibex.b52.userclient.ui.IdentifierFragment;
import com.welvibex.b52.userclient.ui.IdentifierViewFragment;
import com.welvibex.b52.userclient.ui.AdConditionFragmentImpl;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_ad_condition)
public class AdConditionActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener{
    @ViewById
    RadioGroup radioGroup;
    @ViewById
    RadioButton radioButton1;
    @ViewById
    RadioButton radioButton3;

    //三个界面fragment
    private IdentifierFragment identifierFragment;
    /**
     * Only looked up under the tag "ad" in onCheckedChanged; no branch here creates it, so it
     * stays null unless the fragment manager already holds a fragment with that tag.
     */
    private AdFragment adFragment;
    private AdConditionFragment adConditionFragment;

    /**
     * The fragment last shown by showFragment; null until the first selection, so the first call
     * never returns early.
     */
    private Fragment currentFragment;

    /**
     * The target must be non-null, because equals is called on it; showing the page that is
     * already current returns before any transaction is started.
     */
    private void showFragment(Fragment fragment) {
        if (fragment.equals(currentFragment))
            return;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // Every known fragment is hidden, including the target, and then the target is shown in
        // the same transaction, so exactly one page is visible after the commit whichever page was
        // visible before.
        if (identifierFragment != null)
            transaction.hide(identifierFragment);
        if (adFragment != null)
            transaction.hide(adFragment);
        if (adConditionFragment != null)
            transaction.hide(adConditionFragment);

        transaction.show(fragment).commit();
        currentFragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Looking fragments up by tag first reuses instances the fragment manager kept, for
        // example after the activity is recreated, so a second copy is not added on top of an
        // existing one.
        if(identifierFragment == null)
            identifierFragment = (IdentifierFragment) getSupportFragmentManager().findFragmentByTag("identifier");
        if(adFragment == null)
            adFragment = (AdFragment) getSupportFragmentManager().findFragmentByTag("ad");
        if(adConditionFragment == null)
            adConditionFragment = (AdConditionFragment) getSupportFragmentManager().findFragmentByTag("while");
        switch (checkedId) {
            case R.id.radioButton1:
                // The add is committed in its own transaction before showFragment commits its own;
                // committed transactions run in order, so the fragment is added before it is
                // shown.
                if (identifierFragment == null) {
                    identifierFragment = new IdentifierViewFragment();
                    getSupportFragmentManager().beginTransaction().add(R.id.content, identifierFragment,"identifier").commit();
                }
                showFragment(identifierFragment);
                // The selected tab's label gets 0xFFFFFFFF and the other gets 0xFF3584CD; the
                // radioButton3 case swaps the two values.
                radioButton1.setTextColor(0xFFFFFFFF);
                radioButton3.setTextColor(0xFF3584CD);
                break;
            case R.id.radioButton3:
                if (adConditionFragment == null) {
                    adConditionFragment = new AdConditionFragmentImpl();
                    getSupportFragmentManager().beginTransaction().add(R.id.content, adConditionFragment, "while").commit();
                }
                showFragment(adConditionFragment);
                radioButton1.setTextColor(0xFF3584CD);
                radioButton3.setTextColor(0xFFFFFFFF);
                break;
        }
    }

    /**
     * Bound to the btn_back view; it closes this screen and returns to whatever activity is below
     * it.
     */
    @Click(R.id.btn_back)
           @Override
    public void onClick(View v) {
        this.finish();
    }
}
