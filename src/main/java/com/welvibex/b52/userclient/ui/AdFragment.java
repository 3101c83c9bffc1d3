/*
 * Empty fragment whose view comes from the ad layout named in EFragment.
 */
package com.welvibex.b52.userclient.ui;

import android.support.v4.app.Fragment;

import com.welvibex.b52.userclient.R;

import org.androidannotations.annotations.EFragment;

@EFragment(R.layout.fragment_ad)
public final class AdFragment extends Fragment {
}
