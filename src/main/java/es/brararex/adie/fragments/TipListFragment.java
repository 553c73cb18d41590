/*
 * A list fragment that shows tips in two tabs, best and all, each backed by its own adapter, with
 * the topTips flag choosing which adapter receives results and serves item clicks. onCreate starts
 * loading the best tips at once; tab clicks, clearing the mission filter and incoming
 * FilterByMissionEvent bus events each empty the current adapter and start a new RoboSpice
 * request. The two inner listener classes append the results, show or hide a "view previous"
 * footer that requests further pages, and post FragmentLoadFinish to pair with the
 * FragmentLoadStart posted when those loads began. The filtered flag switches the filter button
 * between asking for a mission and clearing the filter.
 */
package es.brararex.adie.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.InjectViews;
import butterknife.OnClick;

import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import es.brararex.adie.R;
import es.brararex.adie.activities.TipDetailActivity;
import es.brararex.adie.adapters.AllTipsListAdapter;
import es.brararex.adie.adapters.BestTipListAdapter;
import es.brararex.adie.apiclient.spicerequests.GetMissionTipsRetrofitSpiceRequest;
import es.brararex.adie.apiclient.spicerequests.GetTipListRetrofitSpiceRequest;
import es.brararex.adie.base.events.FragmentLoadFinish;
import es.brararex.adie.base.events.FragmentLoadStart;
import es.brararex.adie.base.events.OttoBusProvider;
import es.brararex.adie.base.fragments.BaseListFragment;
import es.brararex.adie.beans.Mission;
import es.brararex.adie.beans.Tip;
import es.brararex.adie.beans.TipList;
import es.brararex.adie.bus.events.FilterByMissionEvent;
import es.brararex.adie.bus.events.FilterTipsClickEvent;
import es.brararex.adie.exceptions.RequestExceptionController;
import es.brararex.adie.widgets.AdieButton;
import es.brararex.adie.widgets.AdieTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class TipListFragment extends BaseListFragment {

   /**
    * Also used as the prefix of each inner listener's own log tag.
    */
   private static final String LOGTAG = "TipListFragment";

   // SpiceRequest keys
   public static final String GET_TIP_LIST = "GET_TIP_LIST";
   // The filtered by mission ones include the mission id
   public static final String GET_MISSION_TIP_LIST = "GET_MISSION_TIP_LIST";

   private Bus appBus;

   /**
    * Created once in onCreate and reused for every tip-list request; it reads topTips when a
    * result arrives, not when the request is sent.
    */
   private TipListTopListener tipListTopListener;

   private MissionTipListListener missionTipListListener;

   /**
    * The id order sets the list order, so tabBarButtons.get(0) is the best-tips button.
    */
   @InjectViews({R.id.button_best_tips, R.id.button_all_tips}) List<AdieButton> tabBarButtons;
   @InjectView(R.id.button_filter_tips) AdieButton filterTipsButon;

   /**
    * Replaced on each tab switch and on clearing the filter; the footer's click handler pages
    * through whichever request this field holds.
    */
   private GetTipListRetrofitSpiceRequest getTipListRetrofitSpiceRequest;
   private GetMissionTipsRetrofitSpiceRequest getMissionTipsRetrofitSpiceRequest;

   private BestTipListAdapter bestTipListAdapter;
   private AllTipsListAdapter allTipsListAdapter;

   /**
    * True once a mission filter has been applied; decides whether the filter button asks for a
    * mission or clears the filter.
    */
   private boolean filtered = false;
   /**
    * True for the best tab; it starts true to match the adapter set in onCreate and the button
    * selected in onCreateView.
    */
   private boolean topTips = true;

   // The ListView instance for the tip list view
   private ListView listView = null;

   /**
    * Footer built once in addViewMoreView; it stays hidden until a listener reports more tips to
    * load.
    */
   private AdieTextView loadMore = null;

   private OnFragmentInteractionListener mListener;

   @Override public void onCreate( Bundle savedInstanceState ) {
      super.onCreate( savedInstanceState );

      // This FragmentLoadStart is answered by the FragmentLoadFinish that either listener posts
      // when the first request ends, on success or failure.
      appBus = OttoBusProvider.getEventBus();
      Log.i( LOGTAG, "FragmentLoadStart event sent" );
      appBus.post( new FragmentLoadStart() );

      // Both adapters start empty and are filled by addAll in the listeners; the best adapter is
      // shown first because topTips starts true.
      bestTipListAdapter = new BestTipListAdapter( getActivity(), new ArrayList<Tip>() );
      allTipsListAdapter = new AllTipsListAdapter( getActivity(), new ArrayList<Tip>() );
      setListAdapter(bestTipListAdapter);

      tipListTopListener = new TipListTopListener();
      missionTipListListener = new MissionTipListListener();
      // The constructor flag true asks for best tips; the result is cached under the plain key
      // GET_TIP_LIST with a 20 s expiry (20 × 1000 = 20000 ms).
      getTipListRetrofitSpiceRequest = new GetTipListRetrofitSpiceRequest( true );
      spiceManager.execute( getTipListRetrofitSpiceRequest, GET_TIP_LIST, TimeUnit.SECONDS
            .toMillis( 20 ), tipListTopListener );
   }

   @Override public void onAttach( Activity activity ) {
      super.onAttach( activity );
   }

   @Override public void onDetach() {
      super.onDetach();
      mListener = null;
   }

   @Override public void onResume() {
      super.onResume();
      // From here until onPause the bus can deliver FilterByMissionEvent to
      // onFilterByMissionEvent.
      appBus.register( this );
   }

   @Override public void onPause() {
      super.onPause();
      appBus.unregister( this );
   }

   @Override public void onListItemClick( ListView l, View v, int position, long id ) {
      super.onListItemClick( l, v, position, id );
      Log.d( LOGTAG, "l : " + l + " v : " + v + " position : " + position + " id: " + id );
      Tip selectedTip;
      // The list shows the adapter that topTips names, so position indexes into that same adapter.
      if( topTips ) {
         selectedTip = bestTipListAdapter.getItem( position );
      } else {
         selectedTip = allTipsListAdapter.getItem( position );
      }
      Log.d( LOGTAG, "selectedTip : " + selectedTip );
      Intent tipDetailActivity = new Intent( getActivity(), TipDetailActivity.class );
      // The detail activity receives only the tip id, under the extra key "TIP_ID".
      tipDetailActivity.putExtra( "TIP_ID", selectedTip.getId() );
      getActivity().startActivity( tipDetailActivity );
   }

   @Override public View onCreateView( LayoutInflater inflater,
         ViewGroup container,
         Bundle savedInstanceState ) {
      final View rootView = inflater.inflate( R.layout.fragment_best_tip_list, container, false );

      // Must run before tabBarButtons is read below; the field is null until injection.
      ButterKnife.inject( this, rootView );

      // Selecting the first button matches topTips starting as true.
      AdieButton firstButton = tabBarButtons.get( 0 );
      firstButton.setSelected( true );
      firstButton.setTextColor( getResources().getColor( android.R.color.primary_text_dark ) );
      return rootView;
   }

   @Override public void onActivityCreated( Bundle savedInstanceState ) {
      super.onActivityCreated( savedInstanceState );

      // Runs after onCreateView, so getListView inside addViewMoreView finds the inflated list.
      addViewMoreView();
   }

   /**
    * Build the View More footer view and add it to the list
    */
   private void addViewMoreView() {
      // The null check means the footer is built and added at most once per fragment instance.
      if( loadMore == null ) {
         Context context = getActivity();
         loadMore = new AdieTextView( context );
         loadMore.setText( R.string.view_previous, TextView.BufferType.SPANNABLE );
         // setPadding takes pixels, so this is 10 px on every side, while the text size below is
         // 34 dip.
         int horizontalPadding = 10;
         int verticalPadding = 10;
         loadMore.setPadding( horizontalPadding,
               verticalPadding,
               horizontalPadding,
               verticalPadding );

         float textSize = 34;
         loadMore.setTextSize( TypedValue.COMPLEX_UNIT_DIP, textSize );
         loadMore.setGravity( Gravity.CENTER_HORIZONTAL );
         // Starts hidden; each listener shows or hides it from moreToLoad after a result arrives.
         loadMore.setVisibility( View.GONE );
         loadMore.setOnClickListener( new View.OnClickListener() {
            @Override public void onClick( View v ) {
               // Each page gets its own cache key; for example, page 2 of the best tips is cached
               // as "GET_TIP_LISTtrue2".
               int nextPage = getTipListRetrofitSpiceRequest.nextPage();
               spiceManager.execute( getTipListRetrofitSpiceRequest,
                     GET_TIP_LIST + topTips + nextPage,
                     TimeUnit.SECONDS.toMillis( 20 ),
                     tipListTopListener );
            }
         } );
         if( listView == null ) {
            listView = getListView();
         }
         Log.d( LOGTAG, "listView : " + listView );
         // As a footer it sits after all adapter rows, whichever of the two adapters is set.
         listView.addFooterView( loadMore );
      }
   }

   @OnClick( { R.id.button_best_tips, R.id.button_all_tips } ) public void onTabButtonClick(
         AdieButton tabButton ) {
      // The list stays hidden until a listener's onRequestSuccess makes it visible again.
      appBus.post( new FragmentLoadStart() );
      getListView().setVisibility( View.INVISIBLE );
      switch( tabButton.getId() ) {
         case R.id.button_best_tips:
            Log.d( LOGTAG, "Switching to show BEST tips" );
            topTips = true;
            // Empties the tab tapped, already selected or not, so the fresh response fills it
            // once: addAll on success appends rather than replaces.
            bestTipListAdapter.clear();
            break;
         case R.id.button_all_tips:
            Log.d( LOGTAG, "Switching to show ALL tips" );
            topTips = false;
            allTipsListAdapter.clear();
            break;
         default:
            Log.wtf( LOGTAG, "Unexpected tab bar button click" );
            return;
      }
      // The new request replaces the one the footer pages from; for the all tab the cache key is
      // "GET_TIP_LISTfalse".
      getTipListRetrofitSpiceRequest = new GetTipListRetrofitSpiceRequest( topTips );
      spiceManager.execute( getTipListRetrofitSpiceRequest, GET_TIP_LIST + topTips, TimeUnit.SECONDS
            .toMillis( 20 ), tipListTopListener );

      // Reset the filter button
      filterTipsButon.setText( getString( R.string.filter_tips_by_mission ) );
      filterTipsButon.setCompoundDrawablesWithIntrinsicBounds( 0, 0, 0, 0 );
      filtered = false;
      int colorNotSelected = getResources().getColor( R.color.adie_medium_blue );
      // All tab buttons are deselected first and the tapped one selected afterwards; in the other
      // order the loop would undo the selection.
      for( AdieButton tempAddieButton : tabBarButtons ) {
         tempAddieButton.setTextColor( colorNotSelected );
         tempAddieButton.setSelected( false );
      }

      tabButton.setTextColor( getResources().getColor( android.R.color.primary_text_dark ) );
      tabButton.setSelected( true );
   }

   @OnClick( R.id.button_filter_tips ) public void onFilterTipsClick( AdieButton button ) {
      // Guards against the method being bound to some other view id.
      if( button.getId() == R.id.button_filter_tips ) {
         // Only a request for a mission is posted here; the fragment's state changes later, when a
         // FilterByMissionEvent comes back through onFilterByMissionEvent.
         if( ! filtered ) {
            appBus.post( new FilterTipsClickEvent() );
         } else {
            filterTipsButon.setText( getString( R.string.filter_tips_by_mission ) );
            filterTipsButon.setCompoundDrawablesWithIntrinsicBounds( 0, 0, 0, 0 );
            filtered = false;
            appBus.post( new FragmentLoadStart() );
            getListView().setVisibility( View.INVISIBLE );
            if( topTips ) {
               bestTipListAdapter.clear();
            } else {
               allTipsListAdapter.clear();
            }
            getTipListRetrofitSpiceRequest = new GetTipListRetrofitSpiceRequest( topTips );
            spiceManager.execute( getTipListRetrofitSpiceRequest,
                  GET_TIP_LIST + topTips,
                  TimeUnit.SECONDS.toMillis( 20 ),
                  tipListTopListener );
         }
      } else {
         Log.wtf( LOGTAG, "onFilterTipsClick wrong button!" );
      }
   }

   @Subscribe public void onFilterByMissionEvent(
         FilterByMissionEvent filterByMissionEvent ) {
      Log.i( LOGTAG, "FilterByMissionEvent event received : " + filterByMissionEvent );
      Mission mission = filterByMissionEvent.getMission();
      // A null mission is logged and ignored; nothing is cleared, hidden or requested.
      if( mission != null ) {
         appBus.post( new FragmentLoadStart() );
         getListView().setVisibility( View.INVISIBLE );
         filterTipsButon
               .setText( getString( R.string.filtering_by_x, mission.getName() ) );
         filterTipsButon
               .setCompoundDrawablesWithIntrinsicBounds( R.drawable.ic_x_btn, 0, 0, 0 );
         // With filtered true, the next click on the filter button clears the filter instead of
         // asking for a mission.
         filtered = true;
         int missionId = mission.getId();
         getMissionTipsRetrofitSpiceRequest = new GetMissionTipsRetrofitSpiceRequest( missionId,
               topTips );

         if( topTips ) {
            bestTipListAdapter.clear();
         } else {
            allTipsListAdapter.clear();
         }

         // The tab and the mission id are appended to the cache key so each tab's mission filter
         // gets its own cached result.
         spiceManager.execute( getMissionTipsRetrofitSpiceRequest,
               GET_MISSION_TIP_LIST + topTips + "_" + missionId,
               TimeUnit.SECONDS.toMillis( 20 ),
               missionTipListListener );
      } else {
         Log.wtf( LOGTAG, "Received FilterByMissionEvent without mission information!!" );
      }
   }

   /**
    * Handles mission-filtered results, which arrive as a plain Tip array; it wraps them in a
    * TipList so the same adapter and footer logic as TipListTopListener applies.
    */
   public final class MissionTipListListener implements RequestListener<Tip[]> {
      private static final String LOGTAG = TipListFragment.LOGTAG + ".MissionTipListListener";

      @Override public void onRequestFailure( SpiceException spiceException ) {
         Log.w( LOGTAG, "MissionTipListListener Failure!!" + spiceException );

         // After the shared exception handling, FragmentLoadFinish is still posted so the load
         // started by the filter is closed.
         RequestExceptionController
               .checkSpiceException( LOGTAG, getActivity(), spiceException, spiceManager );
         Log.i( LOGTAG, "FragmentLoadFinish event sent" );
         appBus.post( new FragmentLoadFinish() );
      }

      @Override public void onRequestSuccess( final Tip[] tipArray ) {
         Log.d( LOGTAG, "MissionTipListListener Success!!" );
         Log.d( LOGTAG, "MissionTipListListener result = " + tipArray );
         TipList tipList = new TipList();
         // A null or empty array leaves the TipList as built by its no-argument constructor; for
         // example, 3 tips set a count of 3 and a three-element list.
         if( tipArray != null && tipArray.length > 0 ) {
            tipList.setTipsCount( tipArray.length );
            tipList.setTips( Arrays.asList( tipArray ) );
         }
         if( topTips ) {
            bestTipListAdapter.addAll( tipList.getTips() );
            bestTipListAdapter.notifyDataSetChanged();
            // Setting the adapter again swaps the list to the current tab's adapter in case it was
            // still showing the other one.
            setListAdapter( bestTipListAdapter );

            // moreToLoad receives the count of this response and decides whether the footer is
            // shown.
            if( bestTipListAdapter.moreToLoad( tipList.getTipsCount() ) ) {
               Log.d( LOGTAG, "There are more notifications, add the View More view" );
               loadMore.setVisibility( View.VISIBLE );
            } else {
               Log.d( LOGTAG, "All notifications loaded" );
               loadMore.setVisibility( View.GONE );
            }
         } else {
            allTipsListAdapter.addAll( tipList.getTips() );
            allTipsListAdapter.notifyDataSetChanged();
            setListAdapter( allTipsListAdapter );
            if( allTipsListAdapter.moreToLoad( tipList.getTipsCount() ) ) {
               Log.d( LOGTAG, "There are more notifications, add the View More view" );
               loadMore.setVisibility( View.VISIBLE );
            } else {
               Log.d( LOGTAG, "All notifications loaded" );
               loadMore.setVisibility( View.GONE );
            }
         }
         Log.i( LOGTAG, "FragmentLoadFinish event sent" );
         appBus.post( new FragmentLoadFinish() );
         // The list hidden when the load started is shown again only once the new rows are in
         // place.
         getListView().setVisibility( View.VISIBLE );
      }
   }

   /**
    * Handles the tip list requests of both tabs
    */
   public final class TipListTopListener implements RequestListener<TipList> {
      private static final String LOGTAG = TipListFragment.LOGTAG + ".TipListTopListener";

      @Override public void onRequestFailure( SpiceException spiceException ) {
         Log.w( LOGTAG, "TipListTopListener Failure!!" + spiceException );

         // Failure handling is shared with the mission listener; FragmentLoadFinish is posted so a
         // pending FragmentLoadStart is matched.
         RequestExceptionController
               .checkSpiceException( LOGTAG, getActivity(), spiceException, spiceManager );
         Log.i( LOGTAG, "FragmentLoadFinish event sent" );
         appBus.post( new FragmentLoadFinish() );
      }

      @Override public void onRequestSuccess( final TipList tipList ) {
         Log.d( LOGTAG, "TipCheckListListener Success!!" );
         Log.d( LOGTAG, "TipCheckListListener result = " + tipList );
         if( topTips ) {
            bestTipListAdapter.addAll( tipList.getTips() );
            bestTipListAdapter.notifyDataSetChanged();
            // Re-setting the adapter makes the list show the tab that topTips names at the time
            // the result arrives.
            setListAdapter( bestTipListAdapter );
            // The count reported by the server response is passed on; the adapter decides from it
            // whether the footer should offer more.
            if( bestTipListAdapter.moreToLoad( tipList.getTipsCount() ) ) {
               Log.d( LOGTAG, "There are more notifications, add the View More view" );
               loadMore.setVisibility( View.VISIBLE );
            } else {
               Log.d( LOGTAG, "All notifications loaded" );
               loadMore.setVisibility( View.GONE );
            }
         } else {
            allTipsListAdapter.addAll( tipList.getTips() );
            allTipsListAdapter.notifyDataSetChanged();
            setListAdapter( allTipsListAdapter );
            if( allTipsListAdapter.moreToLoad( tipList.getTipsCount() ) ) {
               Log.d( LOGTAG, "There are more notifications, add the View More view" );
               loadMore.setVisibility( View.VISIBLE );
            } else {
               Log.d( LOGTAG, "All notifications loaded" );
               loadMore.setVisibility( View.GONE );
            }
         }
         Log.i( LOGTAG, "FragmentLoadFinish event sent" );
         appBus.post( new FragmentLoadFinish() );
         getListView().setVisibility( View.VISIBLE );
      }
   }

   /**
    * @return A new instance of fragment TipListFragment.
    */
   public static TipListFragment newInstance() {
      // Takes no arguments and sets none; all state is built in onCreate.
      TipListFragment fragment = new TipListFragment();
      return fragment;
   }

   /**
    * Type of mListener, which onDetach sets to null.
    */
   public interface OnFragmentInteractionListener {
      public void onFragmentInteraction( String id );
   }
}
