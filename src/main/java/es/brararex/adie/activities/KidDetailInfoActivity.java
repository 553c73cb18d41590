/*
 * Shows the full information for one parameter: its name with an icon as the title, its
 * description, and four implication texts. All of it comes from a Parameter bean that
 * KidDetailActivity serializes into the launching intent. onCreate deserializes the bean, binds
 * the views and fills them in a single pass, with no requests and no later updates.
 */
package es.brararex.adie.activities;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import es.brararex.adie.R;
import es.brararex.adie.base.activities.BaseActivity;
import es.brararex.adie.base.util.ActionBarHelper;
import es.brararex.adie.beans.Parameter;
import es.brararex.adie.helpers.ParameterHelper;
import es.brararex.adie.widgets.AdieTextView;

public class KidDetailInfoActivity extends BaseActivity {

    private static final String LOGTAG = "KidDetailInfoActivity";

    @InjectView(R.id.param_title)
    AdieTextView paramTitleTextView;
    @InjectView(R.id.kiddetail_parameter_description)
    TextView paramDescriptionTextView;
    @InjectView(R.id.kiddetail_parameter_0025)
    TextView param0025TextView;
    @InjectView(R.id.kiddetail_parameter_2550)
    TextView param2550TextView;
    @InjectView(R.id.kiddetail_parameter_5075)
    TextView param5075TextView;
    @InjectView(R.id.kiddetail_parameter_75100)
    TextView param75100TextView;

    private Parameter parameterBean;

    private final ActionBarHelper actionBarHelper = new ActionBarHelper();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_kid_detail_info);

        Bundle extras = getIntent().getExtras();
        // The bean is read only when extras exist, but the code after injection uses it
        // unconditionally. This screen therefore expects to be started with the
        // "PARAMETER_BEAN_TAG" extra.
        if(extras != null) {
            parameterBean = Parameter.deserialize(extras.getString("PARAMETER_BEAN_TAG"));
            actionBarHelper.setActionBarTitle(this, "Info");
        }

        ButterKnife.inject(this);

        paramTitleTextView.setText(parameterBean.getName());
        // The bean's id is a string parsed as an int here, so a non-numeric id throws
        // NumberFormatException. The icon is chosen by parameter id, not by a score.
        int paramDrawableId = ParameterHelper.getParameterDrawableIdFromParameterId(Integer.parseInt(parameterBean.getId()));
        // Draws the icon to the left of the title at its intrinsic size.
        paramTitleTextView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(paramDrawableId), null, null, null);

        paramDescriptionTextView.setText(parameterBean.getDescription());
        // Each implication text is formatted into its own string resource, one per text view.
        param0025TextView.setText(getString(R.string.param_low_implications, parameterBean.getLowImplications()));
        param2550TextView.setText(getString(R.string.param_medium_low_implications, parameterBean.getMediumLowImplications()));
        param5075TextView.setText(getString(R.string.param_medium_high_implications, parameterBean.getMediumHighImplications()));
        param75100TextView.setText(getString(R.string.param_high_implications, parameterBean.getHighImplications()));
    }
}
