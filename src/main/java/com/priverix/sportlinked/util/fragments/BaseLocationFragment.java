/*
 * initUI wires the map view and the two buttons; updateUI, called by the subclass once the
 * facility is known, fills the three address lines, shows the call button only with a phone number
 * and asks the map for its instance. When the map is ready, the navigation query is geocoded on a
 * background thread and the camera is moved on the UI thread. MapView needs its lifecycle calls
 * forwarded by hand, which onResume, onPause and onDestroyView do.
 */
package com.priverix.sportlinked.util.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.facility.logic.Facility;
import com.priverix.sportlinked.util.AlertUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;

import de.keyboardsurfer.android.widget.crouton.Style;

import java.io.IOException;
import java.util.List;
import java.util.logging.Level;

/**
 * A tab that shows where something takes place: the facility's name and address, a map of it, and
 * buttons to be routed there and to call it. Subclasses load the facility in refreshImpl and then
 * call updateUI.
 */
public abstract class BaseLocationFragment extends RefreshableSubFragment {
    /**
     * Set in initUI and cleared in onDestroyView; the lifecycle callbacks check it for null
     * because they can run while no view exists.
     */
    private MapView mapView;

    public abstract Facility getFacility();

    /**
     * May be null when the place is unknown; navigate then shows an alert and the map is not
     * moved.
     */
    public abstract String getNavigationQuery();

    public abstract String getPhoneNumber();

    /**
     * The facility's own query for a maps app, else its address, zip code and city.
     */
    public String getDefaultNavigationQuery(Facility facility) {
        if (facility == null) {
            return null;
        }
        if (!TextUtils.isEmpty(facility.navigationQuery)) {
            return facility.navigationQuery;
        }
        // E.g. address A, zip Z and city C give "A, Z C"; a null part appears as the text null.
        return facility.address + ", " + facility.zipCode + " " + facility.city;
    }

    @Override
    public int getRootLayout() {
        return R.layout.fragment_location;
    }

    @Override
    public int getTitle() {
        return R.string.location_allcaps;
    }

    @Override
    public void initUI() {
        mapView = findViewById(R.id.maps);
        // MapView needs onCreate before any other call; null because no saved map state is passed
        // on.
        mapView.onCreate(null);
        findViewById(R.id.navigate).setOnClickListener(this::navigate);
        findViewById(R.id.call).setOnClickListener(this::call);
        super.initUI();
    }

    public void updateUI() {
        Facility facility = getFacility();
        // Returns early while the data or the view is missing, e.g. when a load ends after the
        // view was destroyed; a later call fills the tab.
        if (facility == null || getRoot() == null) {
            return;
        }
        ((TextView) findViewById(R.id.address1)).setText(facility.facilityName);
        ((TextView) findViewById(R.id.address2)).setText(facility.address);
        ((TextView) findViewById(R.id.address3)).setText(String.format("%s %s", facility.zipCode, facility.city));
        // The address lines are made visible here, only after they have been given text.
        for (int id : new int[]{R.id.address1, R.id.address2, R.id.address3}) {
            findViewById(id).setVisibility(View.VISIBLE);
        }
        // The call button is hidden when the number is null or empty, so call() only runs with a
        // number.
        findViewById(R.id.call).setVisibility(TextUtils.isEmpty(getPhoneNumber()) ? View.GONE : View.VISIBLE);
        // showOnMap runs once the map instance is ready, possibly after this method has returned.
        mapView.getMapAsync(this::showOnMap);
    }

    /**
     * The place is looked up off the main thread; the map keeps its view when it is not found.
     */
    private void showOnMap(GoogleMap map) {
        String query = getNavigationQuery();
        // Built on the main thread while the context is at hand; the thread only uses the geocoder
        // and the query captured here.
        Geocoder geocoder = new Geocoder(requireContext());
        new Thread(() -> {
            try {
                // getFromLocationName blocks on I/O, hence the separate thread; at most one result
                // is asked for, and a null query skips the lookup.
                List<Address> addresses = query != null ? geocoder.getFromLocationName(query, 1) : null;
                // getActivity() is checked because the screen may have closed while the lookup
                // ran.
                if (addresses != null && !addresses.isEmpty() && getActivity() != null) {
                    LatLng location = new LatLng(addresses.get(0).getLatitude(), addresses.get(0).getLongitude());
                    // The camera may only be moved on the UI thread.
                    getActivity().runOnUiThread(() -> map.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 13.0f)));
                }
            } catch (IOException e) {
                // Only I/O failures are caught; the map then keeps its current view.
                LOGGER.log(Level.SEVERE, "Failed to find the location", e);
            }
        }).start();
    }

    private void navigate(View view) {
        if (getNavigationQuery() == null) {
            AlertUtil.showText(getActivity(), R.string.no_maps_destination_unknown, Style.ALERT);
            return;
        }
        try {
            // geo:0,0?q= asks a maps app to search for the query; Uri.encode escapes it, e.g. "A,
            // Z C" becomes "A%2C%20Z%20C".
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(getNavigationQuery()))));
        } catch (ActivityNotFoundException e) {
            AlertUtil.showText(getActivity(), R.string.no_maps_app, Style.ALERT);
        }
    }

    private void call(View view) {
        // ACTION_DIAL opens the dialer with the number filled in and places no call by itself.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getPhoneNumber())));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    public void onPause() {
        if (mapView != null) {
            // Paused before super and resumed after super in onResume, mirroring the fragment's
            // own order.
            mapView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if (mapView != null) {
            // Destroyed with the view, not in onDestroy, because initUI sets up a new MapView each
            // time a view is created.
            mapView.onDestroy();
            mapView = null;
        }
        super.onDestroyView();
    }
}
