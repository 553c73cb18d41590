/*
 * Shows one child's score for one parameter: the name, the percentage, a coloured progress bar,
 * today's date, a description and icon for that level, and a weekly bar chart. onCreate reads the
 * child and parameter from the launching intent and lets saved state override them. It then binds
 * the views and starts two RoboSpice requests through the shared spiceManager. The parameter
 * request fills the description and keeps the Parameter bean that the info menu item passes on.
 * The activity request returns weekly values, which are gap-filled, reordered oldest-first, padded
 * to whole months and drawn as bars.
 */
package es.brararex.adie.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.octo.android.robospice.persistence.DurationInMillis;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import es.brararex.adie.R;
import es.brararex.adie.apiclient.spicerequests.GetKidParameterActivityRequest;
import es.brararex.adie.apiclient.spicerequests.GetParameterRequest;
import es.brararex.adie.base.activities.BaseActivity;
import es.brararex.adie.base.util.ActionBarHelper;
import es.brararex.adie.beans.Kid;
import es.brararex.adie.beans.Parameter;
import es.brararex.adie.beans.ParameterAc;
import es.brararex.adie.exceptions.RequestExceptionController;
import es.brararex.adie.fragments.MissionListRelatedFragment;
import es.brararex.adie.helpers.ParameterHelper;
import es.brararex.adie.widgets.AdieButton;
import es.brararex.adie.widgets.AdieTextView;
import es.brararex.base.utils.CustomDateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

import org.eazegraph.lib.charts.BarChart;
import org.eazegraph.lib.models.BarModel;

public class KidDetailActivity extends BaseActivity {

    private static final String LOGTAG = "KidDetailActivity";

    /**
     * These defaults apply until the intent or saved state supplies real values.
     * restoreArgsFromBundle uses the same defaults to mean "not saved".
     */
    private int kidId = Kid.UNDEFINED_KID_ID;
    private String kidName = "Kid";
    private int parameterId = ParameterAc.UNDEFINED_PARAMETER_ID;
    private int parameterValue = ParameterAc.UNDEFINED_PARAMETER_VALUE;
    private final ActionBarHelper actionBarHelper = new ActionBarHelper();

    @InjectView(R.id.kiddetail_name)
    AdieTextView kidDetailName;
    @InjectView(R.id.kiddetail_number)
    AdieTextView kidDetailNumber;
    @InjectView(R.id.kiddetail_graph)
    LinearLayout graphContainer;
    @InjectView(R.id.score_graph_progress)
    ProgressBar graphProgress;

    @InjectView(R.id.kiddetail_parameter_icon)
    ImageView parameterIcon;
    @InjectView(R.id.kiddetail_parameter_description)
    TextView parameterDescription;

    @InjectView(R.id.kiddetail_date)
    AdieTextView currentDate;

    /**
     * Stays null if the parameter request fails, and then the info menu shows a toast instead of
     * opening the info screen.
     */
    private Parameter mParameter;

    @InjectView(R.id.barchart)
    BarChart mBarChart;

    @InjectView(R.id.graph_progress)
    ProgressBar mGraphProgress;

    @InjectView(R.id.button_related_missions)
    AdieButton mButtonRelatedMissions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_kid_detail);

        Bundle extras = getIntent().getExtras();
        // Only GetParameterListener switches this progress off, on either success or failure.
        showProgressActionBar(true);
        if(extras != null) {
            kidId = extras.getInt("KID_ID", Kid.UNDEFINED_KID_ID);
            kidName = extras.getString("KID_NAME", "Kid");
            parameterId = extras.getInt("PARAMETER_ID", ParameterAc.UNDEFINED_PARAMETER_ID);
            parameterValue = extras.getInt("PARAMETER_VALUE", ParameterAc.UNDEFINED_PARAMETER_VALUE);
        }


        // Runs after the extras are read, so any non-default saved value wins over the intent's
        // value.
        if (savedInstanceState != null) {
            restoreArgsFromBundle(savedInstanceState);
        }

        // Must follow setContentView, which creates the views, and precede the setText calls
        // below, which would otherwise hit null fields.
        ButterKnife.inject(this);

        kidDetailName.setText(kidName);
        // A value of 40, for example, shows "40 %", sets the bar to 40 and gives the bar the
        // drawable ParameterHelper picks for that value.
        kidDetailNumber.setText(parameterValue + " %");
        currentDate.setText(CustomDateUtils.getDateFormatted_EEEddMMMyyyy(new Date()));

        graphProgress.setProgress(parameterValue);
        graphProgress.setProgressDrawable(ParameterHelper.getGraphLevelDrawable(this, parameterValue));

        // Both requests start at once. Their listeners update different views, so they may finish
        // in either order.
        executeParameterRequest();

        executeParameterActivityRequest();
    }

    private void executeParameterRequest() {
        GetParameterRequest getParameterRequest = new GetParameterRequest(parameterId);
        // The cache key contains the parameter id, so RoboSpice can reuse a cached response for
        // the same parameter that is less than one minute old.
        spiceManager.execute(getParameterRequest, "GetParameterRequest" + parameterId, DurationInMillis.ONE_MINUTE, new GetParameterListener());
    }

    public final class GetParameterListener implements RequestListener<Parameter> {
        public static final String LOGTAG = "GetParameterListener";

        @Override
        public void onRequestFailure(SpiceException spiceException) {
            Log.w(LOGTAG, "Failure!!");
            // The error goes to RequestExceptionController along with the shared spiceManager, and
            // mParameter is left as it was.
            RequestExceptionController.checkSpiceException(LOGTAG, getApplicationContext(), spiceException, spiceManager);
            showProgressActionBar(false);
        }

        @Override
        public void onRequestSuccess(final Parameter result) {
            Log.d(LOGTAG, "Success!!");
            Log.d(LOGTAG, "result = " + result);
            if(result != null) {
                // The score from the intent picks the icon. The description is derived from that
                // score together with the result.
                parameterDescription.setText(ParameterHelper.getParameterImplicationsFromParameterValue(parameterValue, result));
                parameterIcon.setImageResource(ParameterHelper.getParameterDrawableIdFromParameterValue(parameterValue));
                mParameter = result;
            } else {
                // An empty bean keeps mParameter non-null, so the info menu item still opens the
                // info screen.
                mParameter = new Parameter();
            }
            showProgressActionBar(false);
        }
    }

    private void executeParameterActivityRequest() {
        // This spinner stays visible until one of the two callbacks of the listener below hides
        // it.
        mGraphProgress.setVisibility(View.VISIBLE);
        GetKidParameterActivityRequest getKidParameterActivityRequest = new GetKidParameterActivityRequest(kidId, parameterId);
        // For parameterId 3 and kidId 12 the key reads "GetKidParameterActivityReq -->
        // parameterId:3kidId:12". Each child and parameter pair therefore gets its own one-minute
        // cache entry.
        spiceManager.execute(getKidParameterActivityRequest, "GetKidParameterActivityReq --> parameterId:" + parameterId + "kidId:" + kidId, DurationInMillis.ONE_MINUTE, new GetKidParameterActivityListener());
    }

    public final class GetKidParameterActivityListener implements RequestListener<ParameterAc[]> {
        public static final String LOGTAG = "GetKidParameterActivityListener";

        @Override
        public void onRequestFailure(SpiceException spiceException) {
            Log.w(LOGTAG, "Failure!!");
            RequestExceptionController.checkSpiceException(LOGTAG, getApplicationContext(), spiceException, spiceManager);
            mGraphProgress.setVisibility(View.GONE);
        }

        @Override
        public void onRequestSuccess(final ParameterAc[] result) {
            Log.d(LOGTAG, "Success!!");
            Log.d(LOGTAG, "result = " + result);
            // An empty array (no recorded weeks yet) draws no chart, as fillInFirstMonth needs a week.
            if(result != null && result.length > 0) {
                // prepareData expects the array newest-first.
                ArrayList<ParameterAc> resultAux = prepareData(result);
                // Reversing makes the gap-filled list oldest-first. Both padding steps rely on
                // this: they treat the first element as the earliest week and the last as the
                // latest.
                Collections.reverse(resultAux);
                resultAux = fillInFirstMonth(resultAux);
                resultAux = fillInLastMonth(resultAux);
                loadGraphData(resultAux);
            }
            // Hidden after every success, including a null or empty result that draws nothing.
            mGraphProgress.setVisibility(View.GONE);
        }
    }

    /**
     * The first week's number is set as WEEK_OF_YEAR on a Calendar that otherwise holds the
     * current time. Its WEEK_OF_MONTH minus one gives how many earlier weeks to try. For example,
     * a first week that is the third week of its month tries two earlier weeks.
     */
    private ArrayList<ParameterAc> fillInFirstMonth(ArrayList<ParameterAc> data) {
        ArrayList<ParameterAc> res = new ArrayList<ParameterAc>();
        /** Añade semanas vacías delante de la primera semana mientras sigan en el mismo mes */
        int currentWeek = data.get(0).getWeekSubstringInt();
        int currentYear = data.get(0).getYearInt();
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.WEEK_OF_YEAR, currentWeek);
        cal.setFirstDayOfWeek(Calendar.MONDAY);
        int weekOfMonth = cal.get((Calendar.WEEK_OF_MONTH));
        int currentMonth = cal.get(Calendar.MONTH);

        int semanasArellenar = weekOfMonth -1;

        for(; semanasArellenar > 0; semanasArellenar--) {
            ParameterAc parameterAcAux = new ParameterAc();
            parameterAcAux.setParameterActivity(0);
            parameterAcAux.setYear("" + currentYear);
            currentWeek--;
            cal.set(Calendar.WEEK_OF_YEAR, currentWeek);
            int month = cal.get(Calendar.MONTH);
            if(month == currentMonth) {
                // The week id is the year followed by a two-digit week, so week 7 is written as
                // year + "07" and week 12 as year + "12".
                if(currentWeek <= 9) {
                    parameterAcAux.setWeek(currentYear + "0" + currentWeek);
                } else {
                    parameterAcAux.setWeek("" + currentYear + currentWeek);
                }
                // Inserting at the front while counting backwards keeps the padding ascending: for
                // a first week 13 it yields 11, then 12.
                res.add(0, parameterAcAux);
            }
        }

        // Changes and returns the same list that was passed in.
        data.addAll(0, res);
        return data;
    }

    /**
     * Tries up to five weeks after the last week, stepping the week number forward. It appends a
     * zero-activity week only when the Calendar puts that week in the same month as the last one,
     * so the chart runs to the end of that month.
     */
    private ArrayList<ParameterAc> fillInLastMonth(ArrayList<ParameterAc> data) {
        ArrayList<ParameterAc> res = new ArrayList<ParameterAc>();
        int lenght = data.size();
        int lastWeek = data.get(lenght-1).getWeekSubstringInt();
        int lastYear = data.get(lenght-1).getYearInt();

        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.WEEK_OF_YEAR, lastWeek);
        cal.setFirstDayOfWeek(Calendar.MONDAY);
        int weekOfMonth = cal.get(Calendar.WEEK_OF_MONTH);
        int lastMonth = cal.get(Calendar.MONTH);

        int semanasArellenar = 5;

        for(; semanasArellenar > 0; semanasArellenar--) {
            ParameterAc parameterAcAux = new ParameterAc();
            parameterAcAux.setParameterActivity(0);
            parameterAcAux.setYear("" + lastYear);
            lastWeek++;
            cal.set(Calendar.WEEK_OF_YEAR, lastWeek);
            int month = cal.get(Calendar.MONTH);
            if(month == lastMonth) {
                if(lastWeek <= 9) {
                    // Uses the same two-digit week format as fillInFirstMonth.
                    parameterAcAux.setWeek(lastYear + "0" + lastWeek);
                } else {
                    parameterAcAux.setWeek("" + lastYear + lastWeek);
                }
                res.add(parameterAcAux);
            }
        }
        data.addAll(res);
        return data;
    }

    // Rellena con semanas vacías los huecos entre semanas no consecutivas
    private ArrayList<ParameterAc> prepareData(ParameterAc[] data) {
        // Walks the newest-first array. Whenever the previous week number is more than one above
        // the current one, it inserts zero-activity weeks for the numbers in between; for example,
        // weeks 10 then 7 become 10, 9, 8, 7. A preWeek of -1 marks the first element, which never
        // gets padding in front of it.
        ArrayList<ParameterAc> res = new ArrayList<ParameterAc>();
        int preWeek = -1;
        for(ParameterAc parameterAc: data) {
            int currentWeek = parameterAc.getWeekSubstringInt();
            int semanasRelleno = preWeek - currentWeek;
            if(preWeek != -1 && semanasRelleno > 1) {
                while(semanasRelleno > 1) {
                    ParameterAc parameterAcAux = new ParameterAc();
                    parameterAcAux.setParameterActivity(0);
                    int newYear = parameterAc.getYearInt();
                    preWeek--;
                    // Counting down past week 1 wraps to week 52 of the year before the current
                    // element's year.
                    if(preWeek <= 0) {
                        preWeek = 52;
                        newYear = newYear-1;
                    }
                    String newWeek;
                    if(preWeek <= 9) {
                        newWeek = "0" + preWeek;
                    } else {
                        newWeek = "" + preWeek;
                    }
                    parameterAcAux.setWeek(newYear + newWeek);
                    parameterAcAux.setYear("" + newYear);
                    res.add(parameterAcAux);
                    semanasRelleno = semanasRelleno - 1;
                }
            }
            res.add(parameterAc);
            // Set after the padding so that the next gap is measured from this real week.
            preWeek = currentWeek;
        }
        return res;
    }

    /**
     * Adds one bar per week in list order, so the list must already be oldest-first and padded.
     * Each week number is set on a Calendar to find its month. The legend is that month, a dash
     * and the year string; for example, month index 2 gives "3-" followed by the year.
     */
    private void  loadGraphData(ArrayList<ParameterAc> data) {
        int monthPrevious = -1;
        for(ParameterAc parameterAc: data) {
            Log.d(LOGTAG, parameterAc.toString());
            String week = parameterAc.getWeekSubstring();
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.WEEK_OF_YEAR, Integer.parseInt(week));
            cal.setFirstDayOfWeek(Calendar.MONDAY);
            // Calendar months start at 0, hence the +1 for the legend.
            int month = cal.get(Calendar.MONTH) + 1;
            String legend = month + "-" + parameterAc.getYear();
            int weekOfMonth = cal.get(Calendar.WEEK_OF_MONTH);
            Log.d(LOGTAG, "--------------- " + legend + "-> WEEK_OF_MONTH: " + weekOfMonth);
            // Solo la primera semana de cada mes lleva leyenda
            if(monthPrevious == -1) {
                monthPrevious = month;
            } else {
                if(monthPrevious == month) {
                    legend = "";
                } else {
                    monthPrevious = month;
                }
            }
            addBarModel(legend, parameterAc.getParameterActivity());
            Log.d(LOGTAG, "Semana: " + week + " // Mes ajustado: " + month);
        }
        // Added after all the weeks, so it is always the last bar.
        addBarModelLimit(100);
        mBarChart.setShowValues(false);
        mBarChart.startAnimation();
    }

    private void addBarModel(String legend, int value) {
        // The colour comes from the real value, so a zero-activity week gets the colour for zero
        // even though it is drawn one unit tall.
        int color = ParameterHelper.getGraphLevelColor(getApplicationContext(), value);
        // Las barras a cero se pintan con altura mínima
        int barHeight = (value == 0) ? 1 : value;
        BarModel barModel = new BarModel(legend, barHeight, color);
        mBarChart.addBar(barModel);
    }

    // Barra transparente que fija la escala del gráfico
    private void addBarModelLimit(int limit) {
        BarModel barModel = new BarModel("", limit, getResources().getColor(android.R.color.transparent));
        barModel.setShowLabel(false);
        barModel.setIgnore(true);
        mBarChart.addBar(barModel);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.kid, menu);
        // Sets the action bar title to the parameter's name, looked up from its id.
        actionBarHelper.setActionBarTitle(this, ParameterHelper.getParameterStringFromId(this, parameterId));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        int id = item.getItemId();
        // While isLoading is true, this item is passed on to the base class like any other.
        if(id == R.id.action_kid_info && !isLoading) {
            if(mParameter != null) {
                Intent intent = new Intent(this, KidDetailInfoActivity.class);
                Bundle bundle = new Bundle();
                // The Parameter travels as a serialized string under "PARAMETER_BEAN_TAG", which
                // KidDetailInfoActivity deserializes.
                bundle.putString("PARAMETER_BEAN_TAG", mParameter.serialize());
                intent.putExtras(bundle);
                startActivity(intent);
            } else {
                showToast(getApplicationContext(), "Información no disponible");
            }
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    /**
     * A saved value replaces the current one only when it differs from the default used to read
     * it. A missing key or a saved default therefore leaves the intent's value in place; for
     * example, a saved name of "Kid" is ignored.
     */
    private void restoreArgsFromBundle(Bundle savedInstanceState) {
        int savedKidId = savedInstanceState.getInt("KID_ID", Kid.UNDEFINED_KID_ID);
        Log.d(LOGTAG, "onCreate -> saved savedKidId: " + savedKidId);
        if(savedKidId != Kid.UNDEFINED_KID_ID) {
            kidId = savedKidId;
        }

        String savedKidName = savedInstanceState.getString("KID_NAME", "Kid");
        Log.d(LOGTAG, "onCreate -> savedKidName : " + savedKidName);
        if(!"Kid".equals(savedKidName)) {
            kidName = savedKidName;
        }

        int savedParameterId = savedInstanceState.getInt("PARAMETER_ID", ParameterAc.UNDEFINED_PARAMETER_ID);
        Log.d(LOGTAG, "onCreate -> savedParameterId : " + savedParameterId);
        if(savedParameterId != ParameterAc.UNDEFINED_PARAMETER_ID) {
            parameterId = savedParameterId;
        }

        int savedParameterValue = savedInstanceState.getInt("PARAMETER_VALUE", ParameterAc.UNDEFINED_PARAMETER_VALUE);
        Log.d(LOGTAG, "onCreate -> savedParameterValue : " + savedParameterValue);
        if(savedParameterValue != ParameterAc.UNDEFINED_PARAMETER_VALUE) {
            parameterValue = savedParameterValue;
        }
    }

    @OnClick(R.id.button_related_missions)
    public void onButtonRelatedMissionsClick() {
        // Reached through the click listener that the view injector attaches. Opens the container
        // screen, naming the fragment to show and passing the parameter id under that fragment's
        // PARAMETER_TAG key.
        Intent intent = new Intent(this, ContainerActivity.class);
        intent.putExtra("FRAGMENT_ID_TAG", "MissionListRelatedFragment");
        intent.putExtra(MissionListRelatedFragment.PARAMETER_TAG, parameterId);
        startActivity(intent);
    }
}
