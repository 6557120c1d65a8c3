/*
 * Loads a team's transport planner settings and eligible drivers, keeps the user's driver
 * selections and car count, and sends proposal and publish requests through RxJava network calls.
 * Every request subscribes on the IO scheduler, delivers its result on the main thread, and adds
 * its subscription to compositeDisposable. Results reach the UI through the LiveData properties
 * below, each backed by a private MutableLiveData or SingleLiveEvent.
 * getTeamTransportPlannerPreferences fills the two driver lists and the car count,
 * getEligibleDrivers then fills or trims the available list, and the add/remove methods edit the
 * selections until reinitializeAutoPlannerData resets them.
 */
package com.priverix.sportlinked.autoplanner.viewmodel

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.priverix.sportlinked.autoplanner.logic.AutoPlannerPreferencesData
import com.priverix.sportlinked.match.logic.MatchTransportSchedulePublish
import com.priverix.sportlinked.match.service.MatchTransportSchedulePublishService
import com.priverix.sportlinked.networking.HttpApiCallerFactory
import com.priverix.sportlinked.networking.LoadingPolicy
import com.priverix.sportlinked.team.logic.TeamMatchTransportProposal
import com.priverix.sportlinked.team.logic.TeamPerson
import com.priverix.sportlinked.team.logic.TeamTransportPlanner
import com.priverix.sportlinked.team.service.TeamMatchTransportProposalService
import com.priverix.sportlinked.team.service.TeamTransportEligibleDriversService
import com.priverix.sportlinked.team.service.TeamTransportPlannerService
import com.priverix.sportlinked.util.viewmodel.BaseViewModel
import com.priverix.sportlinked.util.viewmodel.SingleLiveEvent

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * publicTeamId is the team key for the planner, eligible drivers and publish calls;
 * fetchTeamMatchTransport sends its request object unchanged.
 */
class AutoPlannerViewModel(val publicTeamId: String): BaseViewModel() {

    private val initialAvailableDriversData = MutableLiveData<List<TeamPerson>>()
    private val transportProposalData = MutableLiveData<TeamMatchTransportProposal?>()
    private val transportPlannerEvent = SingleLiveEvent<TeamTransportPlanner>()
    private val checkAssignmentsErrorEvent = SingleLiveEvent<Throwable>()
    private val autoPlannerPreferencesEvent = SingleLiveEvent<AutoPlannerPreferencesData>()
    /**
     * Set to true only on a non-null planner response and to false on failure; a null response
     * leaves it unchanged.
     */
    var isAutoPlannerActivated = false

    val autoPlannerPreferencesData: LiveData<AutoPlannerPreferencesData> = autoPlannerPreferencesEvent
    val initialAvailableDrivers: LiveData<List<TeamPerson>> = initialAvailableDriversData
    val transportProposal: LiveData<TeamMatchTransportProposal?> = transportProposalData
    val transportPlanner: LiveData<TeamTransportPlanner> = transportPlannerEvent
    val checkAssignmentsError: LiveData<Throwable> = checkAssignmentsErrorEvent

    private var availableDrivers = mutableListOf<TeamPerson>()
    private var alwaysDriving= mutableListOf<TeamPerson>()
    /**
     * Holds 5 when the planner gives no carsNeeded and after reinitializeAutoPlannerData.
     */
    var requiredCars = 5

    /**
     * Each read returns whichever list the field holds at that moment, and callbacks replace these
     * lists, so a reference kept from an earlier read may no longer be the one being edited.
     */
    val alwaysDrivingList: List<TeamPerson>
        get() = this.alwaysDriving

    val availableDriversList: List<TeamPerson>
        get() = this.availableDrivers

    fun getTeamTransportPlannerPreferences(context: Context){
         HttpApiCallerFactory.entity(context, LoadingPolicy.refreshOrFail())
            .create(TeamTransportPlannerService::class.java)
            .getTeamTransportPlanner(publicTeamId, null)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { _isLoading.postValue(true) }
            .doFinally { _isLoading.postValue(false) }
            .subscribe({
                if (it != null) {
                    isAutoPlannerActivated = true
                    requiredCars = it.carsNeeded ?: 5
                    // The response lists are stored as they are, so later add/remove calls change
                    // these same list objects.
                    availableDrivers = it.teamPersonsAvailableToDriveList
                    alwaysDriving = it.teamPersonsAlwaysDrivingList

                   // Sends the car count and the sizes of both lists; for example, with carsNeeded
                   // null, three available and one always driving, the event holds (5, 3, 1).
                   autoPlannerPreferencesEvent.value =  AutoPlannerPreferencesData(it.carsNeeded ?: 5, it.teamPersonsAvailableToDriveList.size,it.teamPersonsAlwaysDrivingList.size)

                }

            },{
                isAutoPlannerActivated = false
                // On failure observers get a default-constructed preferences object, so they still
                // receive a value.
                autoPlannerPreferencesEvent.value = AutoPlannerPreferencesData()
            })
            .apply {
            compositeDisposable.add(this)
        }
    }

    fun getEligibleDrivers(context: Context){
         HttpApiCallerFactory.entity(context, LoadingPolicy.refreshOrStale())
            .create(TeamTransportEligibleDriversService::class.java)
            .getTeamTransportEligibleDrivers(publicTeamId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ teamEligibleDrivers ->

                if(availableDrivers.isEmpty()) {
                    // With no prior selection, every eligible driver starts out selected.
                    availableDrivers.addAll(teamEligibleDrivers.eligibleDriversList)
                } else {
                    // keep only the selected drivers that are still eligible
                    availableDrivers = availableDrivers.filter {
                        // Matches by personId; for example, selected A and B with eligible B and C
                        // leaves only B selected.
                        teamEligibleDrivers.eligibleDriversList.any { person -> it.personId == person.personId }
                    }.toMutableList()
                }
                // Observers get the full eligible list, not the filtered selection held in
                // availableDrivers.
                initialAvailableDriversData.setValue(teamEligibleDrivers.eligibleDriversList)
            },{
                _networkError.setValue(it)
            }).apply {
                compositeDisposable.add(this)
            }
    }

    fun fetchTeamMatchTransport(context: Context, teamMatchTransportProposalRequest: TeamMatchTransportProposal) {
        HttpApiCallerFactory.entity(context, LoadingPolicy.refreshOrFail())
            .create(TeamMatchTransportProposalService::class.java)
            .updateTeamMatchTransportProposal(teamMatchTransportProposalRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { _isLoading.postValue(true) }
            .doFinally { _isLoading.postValue(false) }
            .subscribe({transportProposal ->
                transportProposalData.setValue(transportProposal)
            }, { error ->
                transportProposalData.setValue(null)
                // The proposal is cleared before the error is sent, so hasPlannedMatches returns
                // false after a failed request.
                checkAssignmentsErrorEvent.setValue(error)
            }).apply {
                compositeDisposable.add(this)
            }
    }

    fun publishAutoPlanner(context: Context, matchTransportSchedulePublishRequest: MatchTransportSchedulePublish){
        HttpApiCallerFactory.entity(context, LoadingPolicy.refreshOrFail())
            .create(MatchTransportSchedulePublishService::class.java)
           .updateMatchTransportSchedulePublish(publicTeamId, matchTransportSchedulePublishRequest)
           .flatMap {
                // The planner is reloaded only after the publish call emits; if publishing fails,
                // the reload is skipped and the error handler runs.
                HttpApiCallerFactory.entity(context, LoadingPolicy.refreshOrFail())
                    .create(TeamTransportPlannerService::class.java)
                    .getTeamTransportPlanner(publicTeamId, null)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { _isLoading.postValue(true) }
            .doFinally { _isLoading.postValue(false) }
            .subscribe({transportPlanner ->
                transportPlannerEvent.setValue(transportPlanner)
            }, { error ->
               checkAssignmentsErrorEvent.setValue(error)
            }).apply {
             compositeDisposable.add(this)
            }
    }

    /**
     * Clears the lists in place, so any list object taken from a response or from the getters is
     * emptied as well.
     */
    fun reinitializeAutoPlannerData(){
        requiredCars = 5
        availableDrivers.clear()
        alwaysDriving.clear()
    }

    fun addAvailableDriver(person: TeamPerson){
        // Adds without checking for duplicates; the same person can be listed twice.
        availableDrivers.add(person)
    }

    fun removeAvailableDriver(person: TeamPerson){
        // Removes only the first element equal to person and does nothing when none matches.
        availableDrivers.remove(person)
    }

    fun addAlwaysAvailableDriver(person: TeamPerson){
        alwaysDriving.add(person)
    }

    fun removeAlwaysAvailableDriver(person: TeamPerson){
        alwaysDriving.remove(person)
    }

    /**
     * Returns false when there is no proposal, when its match list is null, or when that list is
     * empty.
     */
    fun hasPlannedMatches(): Boolean {
       val proposalData = transportProposal.value
       val matches = proposalData?.matchList
        return !(matches.isNullOrEmpty())
    }

    fun getRequiredCarsAsString(): String{
       return requiredCars.toString()
    }
}
