/*
 * Shows the current tutor's compromise level and opens CompromiseLevelActivity when its row is
 * tapped. onCreateView posts FragmentLoadStart and onViewCreated posts FragmentLoadFinish on the
 * shared bus, bracketing the view setup. The level text is written again in onResume, so a level
 * changed in the opened activity shows on return.
 */
package es.brararex.adie.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.squareup.otto.Bus;

import es.brararex.adie.AdieApp;
import es.brararex.adie.R;
import es.brararex.adie.activities.CompromiseLevelActivity;
import es.brararex.adie.apiclient.spicerequests.KidListRetrofitSpiceRequest;
import es.brararex.adie.base.events.FragmentLoadFinish;
import es.brararex.adie.base.events.FragmentLoadStart;
import es.brararex.adie.base.events.OttoBusProvider;
import es.brararex.adie.base.fragments.BaseFragment;

public class SettingsFragment extends BaseFragment {
    // the Fragment index
    public static final int FRAGMENT_ID = 2;

    private static final String LOGTAG = "SettingsFragment";

    private KidListRetrofitSpiceRequest kidListRetrofitSpiceRequest;
    @InjectView(R.id.compromise_level_value)
    TextView compromiseLevelValue;
    @InjectView(R.id.compromise_level_button)
    LinearLayout compromiseLevelButton;
    private Bus appBus;

    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_settings, container, false);
        ButterKnife.inject(this, rootView);

        // Must be set here because onViewCreated, which runs after onCreateView, posts through
        // appBus.
        appBus = OttoBusProvider.getEventBus();

        appBus.post(new FragmentLoadStart());
        // onResume also sets this text, so on first display it is written twice.
        setCompromiseLevelText();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        setCompromiseLevelText();
    }

    private void setCompromiseLevelText() {
        String levelPrefix = getString(R.string.compromise_level_prefix) + " ";

        // Falls back to level 0 when there is no user or the user has no tutor. A tutor at level 3
        // shows the prefix, a space, then "3".
        if (AdieApp.getAdieUser() != null && AdieApp.getAdieUser().getTutor() != null) {
            compromiseLevelValue.setText(levelPrefix + AdieApp.getAdieUser().getTutor().getCompromiseLevel());
        } else {
            compromiseLevelValue.setText(levelPrefix + 0);
        }
    }

    @OnClick(R.id.compromise_level_button)
    public void onCompromiseLevelButtonClick() {
        // The level is edited in that activity; this fragment only reads it back in onResume.
        Intent intent = new Intent(getActivity(), CompromiseLevelActivity.class);
        startActivity(intent);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paired with the FragmentLoadStart posted in onCreateView.
        appBus.post(new FragmentLoadFinish());
    }
}
