/*
 * Shows where an announcement takes place: a location block with a map, a field block and a
 * dressing-room block. `newInstance` stores the announcement id, and `refreshImpl` asks the view
 * model to load the facility. The LiveData observer then stores the facility and calls `updateUI`,
 * which fills the three blocks. The location block creates the `MapView` once and hands each
 * `GoogleMap` to `setupMap`, which geocodes the facility on a worker thread and moves the camera.
 * The fragment's lifecycle callbacks are forwarded to the `MapView`, and any exception the map
 * throws there is swallowed.
 */
package com.priverix.sportlinked.program

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.location.Address
import android.location.Geocoder
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import com.priverix.sportlinked.R
import com.priverix.sportlinked.announcement.logic.AnnouncementFacility
import com.priverix.sportlinked.constants.Config
import com.priverix.sportlinked.databinding.FragmentMatchDetailLocationBinding
import com.priverix.sportlinked.facility.datamodel.FacilityEntity
import com.priverix.sportlinked.networking.ErrorDialogUtil
import com.priverix.sportlinked.program.viewmodel.AnnouncementDetailsViewModel
import com.priverix.sportlinked.program.viewmodel.AnnouncementDetailsViewModelFactory
import com.priverix.sportlinked.util.AlertUtil
import com.priverix.sportlinked.util.fragments.RefreshableSubFragment
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.model.LatLng
import de.keyboardsurfer.android.widget.crouton.Style
import java.io.IOException
import java.util.logging.Level

class AnnouncementLocationFragment : RefreshableSubFragment() {

    /**
     * Read lazily from the arguments written by `newInstance`; if the argument is missing, the id
     * becomes an empty string.
     */
    private val announcementId: String by lazy {
        requireArguments().getString("keyPublicAnnouncementId") ?: ""
    }

    /**
     * Scoped to this fragment, so the same view model survives view re-creation; the factory
     * receives the announcement id.
     */
    private val viewModel: AnnouncementDetailsViewModel by lazy {
        ViewModelProvider(this, AnnouncementDetailsViewModelFactory(announcementId))
            .get(AnnouncementDetailsViewModel::class.java)
    }

    /**
     * Created on the first successful `updateLocation` after a view is made, and cleared in
     * `onDestroyView` so the next view gets a fresh map.
     */
    private var mapView: MapView? = null
    private var facility: AnnouncementFacility? = null
    private var _binding: FragmentMatchDetailLocationBinding? = null

    /**
     * Runs on every `getMapAsync` callback, so each facility update redoes the camera setup and
     * the geocoding. A null map hides the map view instead.
     */
    private fun setupMap(googleMap: GoogleMap?) {
        if (googleMap == null) {
            if (mapView != null) {
                mapView!!.visibility = View.INVISIBLE
                return
            }
            return
        }
        // Tapping anywhere on the map opens the external navigation intent rather than interacting
        // with the map itself.
        googleMap.setOnMapClickListener { v: LatLng? -> openNavigation() }
        googleMap.uiSettings.isMyLocationButtonEnabled = false
        googleMap.uiSettings.isZoomControlsEnabled = false
        if (Config.isKBHB) {
            // Starts from a wide fixed view at zoom 7, which is replaced if geocoding finds the
            // facility.
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(50.5629023, 4.8135963), 7.0f)) //zoom out
        } else {
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(52.1667249, 5.0359476), 7.0f)) //zoom out
        }
        MapsInitializer.initialize(requireActivity())
        // `Geocoder.getFromLocationName` blocks on I/O, so it runs off the main thread. Camera
        // moves are posted back to the UI thread.
        Thread {
            try {
                facility?.let { facility ->
                    val geocoder: Geocoder = Geocoder(activity ?: return@let)
                    val addresses: List<Address>? = geocoder.getFromLocationName(facility.navigationQuery, 1)
                    // At most one result is requested, so this accepts exactly the single match
                    // and ignores an empty list. The camera jumps to the point and then animates
                    // in to zoom 13.
                    if (addresses != null && addresses.size == 1) {
                        val location = LatLng(addresses[0].latitude, addresses[0].longitude)
                        activity?.runOnUiThread {
                            googleMap.moveCamera(CameraUpdateFactory.newLatLng(location))
                            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(location, 13.0f))
                        }
                    }
                }
            } catch (e: IOException) {
                LOGGER.log(Level.SEVERE, "Failed to update Map", e)
            }
        }.start()
    }

    val binding: FragmentMatchDetailLocationBinding
        get() = _binding!!

    /**
     * Checks `activity` first because `requireActivity` would throw once the fragment is detached.
     */
    private fun resumeMapView() {
        if (activity == null) return
        requireActivity().runOnUiThread {
            mapView?.onResume()
            mapView?.getMapAsync { googleMap: GoogleMap? -> setupMap(googleMap) }
        }
    }

    /**
     * Only ever turns views on: the section appears when at least one of home, away or officials
     * is non-empty, and each line is shown only for its own non-empty value.
     */
    private fun updateDressingRooms() {
        if (facility == null) {
            return
        }
        val dressingRooms = facility!!.dressingRooms

        if (dressingRooms != null && (!TextUtils.isEmpty(dressingRooms.home) || !TextUtils.isEmpty(dressingRooms.away) || !TextUtils.isEmpty(dressingRooms.officials))) {
            (findViewById(R.id.layout_dressingrooms_section) as ViewGroup).visibility = View.VISIBLE
            findViewById<View>(R.id.dressingrooms_separator).visibility = View.VISIBLE
            val subtitleDressingRoomsTextView = findViewById(R.id.subtitle_dressingrooms_textview) as TextView
            val tertiaryDressingRoomsTextView = findViewById(R.id.tertiary_dressingrooms_textview) as TextView
            val quaternaryDressingRoomsTextView = findViewById(R.id.quaternary_dressingrooms_textview) as TextView
            if (!TextUtils.isEmpty(dressingRooms.home)) {
                subtitleDressingRoomsTextView.visibility = View.VISIBLE
                subtitleDressingRoomsTextView.text = getString(R.string.dressing_room_home, dressingRooms.home)
            }
            if (!TextUtils.isEmpty(dressingRooms.away)) {
                tertiaryDressingRoomsTextView.visibility = View.VISIBLE
                tertiaryDressingRoomsTextView.text = getString(R.string.dressing_room_away, dressingRooms.away)
            }
            if (!TextUtils.isEmpty(dressingRooms.officials)) {
                quaternaryDressingRoomsTextView.visibility = View.VISIBLE
                quaternaryDressingRoomsTextView.text = getString(R.string.dressing_room_officials, dressingRooms.officials)
            }
        }
    }

    /**
     * The section is hidden only when both values are empty. Each line hides on its own, so name
     * "A" with an empty type shows the section and the name but not the type.
     */
    private fun updateField() {
        val fieldName = facility?.field?.name
        val fieldType = facility?.field?.type
        val hideField = fieldName.isNullOrEmpty() && fieldType.isNullOrEmpty()
        (findViewById(R.id.layout_field_section) as ViewGroup).visibility = if (hideField) View.GONE else View.VISIBLE
        findViewById<View>(R.id.field_separator).visibility = if (hideField) View.GONE else View.VISIBLE
        (findViewById(R.id.subtitle_field_textview) as TextView).apply {
            visibility = if (fieldName.isNullOrEmpty()) View.GONE else View.VISIBLE
            text = fieldName
        }
        (findViewById(R.id.text_subtitle_type) as TextView).apply {
            visibility = if (fieldType.isNullOrEmpty()) View.GONE else View.VISIBLE
            text = fieldType
        }
    }

    /**
     * The block and the map are only set up when the name is non-empty and the address, zip code
     * and city are all non-null.
     */
    private fun updateLocation() {
        val facility: FacilityEntity = this.facility ?: return
        val facilityName = facility.facilityName
        if (facilityName.isNotEmpty() && facility.address != null && facility.zipCode != null && facility.city != null) {
            (findViewById(R.id.layout_location_section) as ViewGroup).visibility = View.VISIBLE
            findViewById<View>(R.id.location_separator).visibility = View.VISIBLE
            val titleLocationTextView = findViewById(R.id.title_location_textview) as TextView
            val subtitleLocationTextView = findViewById(R.id.subtitle_location_textview) as TextView
            val tertiaryLocationTextView = findViewById(R.id.tertiary_location_textview) as TextView
            titleLocationTextView.text = facility.facilityName
            subtitleLocationTextView.text = facility.address
            tertiaryLocationTextView.text = String.format("%s %s", facility.zipCode, facility.city)
            try {
                // The first time, the `MapView` is created and then resumed, which also requests
                // the map. Later updates just request the map again, so `setupMap` re-centres on
                // the new facility.
                if (mapView == null) {
                    mapView = findViewById(R.id.maps) as MapView
                    mapView?.onCreate(null)
                    resumeMapView()
                } else {
                    mapView?.getMapAsync { googleMap: GoogleMap? -> setupMap(googleMap) }
                }
            } catch (e: java.lang.Exception) {
                // Some maps failed to initialize; ignore
            }
            // Clicks on the map view itself also open navigation.
            findViewById<View>(R.id.maps).setOnClickListener { openNavigation() }
        }
    }

    /**
     * Builds a `geo:0,0?q=` URI, which asks a maps app to search for the query text. If the query
     * is null or no app can handle the intent, an alert is shown instead.
     */
    private fun openNavigation() {
        if (facility == null) return
        val destination: String? = facility!!.navigationQuery
        if (destination == null) {
            AlertUtil.showText(activity, R.string.no_maps_destination_unknown, Style.ALERT)
        } else {
            try {
                requireActivity().startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=$destination")))
            } catch (e: ActivityNotFoundException) {
                AlertUtil.showText(activity, R.string.no_maps_app, Style.ALERT)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // The binding is built over the view returned by the superclass. `binding` throws if this
        // left `_binding` null.
        _binding = if (view != null) FragmentMatchDetailLocationBinding.bind(view) else null
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        if (mapView != null) {
            try {
                mapView!!.onDestroy()
            } catch (e: java.lang.Exception) {
                // Some maps failed to initialize; ignore
            }
        }
    }

    /**
     * Destroying the map here and nulling both fields means no `MapView` or binding is held after
     * the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        try {
            mapView?.onDestroy()
        } catch (e: java.lang.Exception) {
            // Some maps failed to initialize; ignore
        }
        mapView = null
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        try {
            mapView?.onResume()
        } catch (e: java.lang.Exception) {
            // Some maps failed to initialize; ignore
        }
    }

    /**
     * The map is paused before the fragment's own `onPause`, mirroring `onResume`, which resumes
     * the map after the superclass call.
     */
    override fun onPause() {
        try {
            mapView?.onPause()
        } catch (e: java.lang.Exception) {
            // Some maps failed to initialize; ignore
        }
        super.onPause()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        if (mapView != null) {
            mapView!!.onLowMemory()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are tied to `viewLifecycleOwner`, so they stop with the view. Each facility
        // emission ends the refresh indicator, stores the facility and redraws every block.
        viewModel.announcementFacilityLiveData.observe(viewLifecycleOwner) { facility ->
            doneRefreshing()
            this.facility = facility
            updateUI()
        }
        viewModel.networkError.observe(viewLifecycleOwner) { error ->
            doneRefreshing()
            // The non-null assertion means the error LiveData must never emit null.
            ErrorDialogUtil.handleNetworkException(requireContext(), error!!)
        }
    }

    /**
     * Only starts the load; results come back through the observers registered in `onViewCreated`.
     * The `useCache` flag is passed through unchanged.
     */
    override fun refreshImpl(useCache: Boolean, activity: Activity) {
        viewModel.getAnnouncementFacility(requireContext(), useCache)
    }

    /**
     * `updateLocation` runs first so the map is created or re-requested before the other blocks
     * are filled.
     */
    fun updateUI() {
        updateLocation()
        updateField()
        updateDressingRooms()
    }

    override fun getRootLayout(): Int {
        return R.layout.fragment_match_detail_location
    }

    override fun getTitle(): Int {
        return R.string.location_allcaps
    }

    companion object {

        @JvmStatic
        fun newInstance(publicAnnouncementId: String): AnnouncementLocationFragment {
            return AnnouncementLocationFragment().apply {
                arguments = bundleOf("keyPublicAnnouncementId" to publicAnnouncementId)
            }
        }
    }
}
