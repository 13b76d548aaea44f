/*
 * Shows the user's favourite saved items in a list loaded from the app database, with an
 * empty-state view when there are none. The host activity must implement SavedItemListener; it
 * receives item taps through the adapter and an onItemsChanged call on each refresh. While the
 * view exists, a local broadcast with the NOTIFY_DATABASE_DID_CHANGE action reloads the items and
 * passes them to the adapter.
 */
package text.voice.camera.translate.activities.saved.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import itranslateall.translation.freetranslator.com.R;

import java.util.ArrayList;
import java.util.List;

import app.core.SavedItemsAdapter;
import app.core.SpacingDecoration;
import app.core.DatabaseItem;

import text.voice.camera.translate.common.AppApplication;

public class AllFragment extends Fragment {


    /**
     * Never changed here, so onCreateView always uses a linear list; a value above 1 would give a
     * grid with that many columns.
     */
    private int columnCount = 1;
    private SavedItemsAdapter adapter;
    private SavedItemListener listener;


    private RelativeLayout emptyView;
    /**
     * Reassigned on each refresh, which is why the receiver hands the new list to the adapter with
     * setItems.
     */
    public List<DatabaseItem> items = new ArrayList<>();

    private BroadcastReceiver dataChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // compareTo returning 0 means the action equals the registered string exactly.
            if (intent.getAction().compareTo("NOTIFY_DATABASE_DID_CHANGE") == 0) {
                refreshItems();
                adapter.setItems(items);
            }
        }
    };

    /**
     * Registered in onCreateView and unregistered in onDestroyView, so a new view registers once.
     */
    private void registerDataReceiver() {
        IntentFilter iFilter = new IntentFilter("NOTIFY_DATABASE_DID_CHANGE");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(dataChangeReceiver, iFilter);
    }
    private void unregisterDataReceiver() {
        if(null != dataChangeReceiver) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(dataChangeReceiver);
        }
    }

    /**
     * Uses emptyView, so it may only run after onCreateView has found it; a null list from
     * getFavorites counts as empty and shows the empty view.
     */
    public void refreshItems() {
        items = AppApplication.instance.database.getFavorites();
        if(null != listener) {
            listener.onItemsChanged(items);
        }
        if(items != null && items.size() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public AllFragment() {
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface fails at attach time with a
        // RuntimeException.
        if (context instanceof SavedItemListener) {
            listener = (SavedItemListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnListFragmentInteractionListener");
        }

        AppApplication.instance.analytics.trackScreen(getActivity(), this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_saveditem_list, container, false);
        emptyView = view.findViewById(R.id.rlEmptyView);
        // Runs before the adapter is built, so the adapter starts with the freshly loaded list and
        // the host learns the count straight away.
        refreshItems();

        // Set the adapter
        Context context = view.getContext();
        RecyclerView recyclerView = view.findViewById(R.id.list);
        if (columnCount <= 1) {
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(context, columnCount));
        }
        adapter = new SavedItemsAdapter(items, listener);
        recyclerView.setAdapter(adapter);
        // Each onCreateView builds a new RecyclerView, so this decoration is added once per view
        // rather than stacked.
        recyclerView.addItemDecoration(new SpacingDecoration(32));

        registerDataReceiver();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unregisterDataReceiver();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After this, refreshes no longer call back into the old activity.
        listener = null;
        unregisterDataReceiver();
    }

    public interface SavedItemListener {
        void onItemClicked(DatabaseItem item);
        void onItemsChanged(List<DatabaseItem> items);
    }
}
