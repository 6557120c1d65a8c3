/*
 * Loads an official's financial details and adds or removes their bank account through HTTP
 * services, publishing each result in its own LiveData. Every request subscribes on the io
 * scheduler and delivers on the main thread. Results are published with setValue, and failures go
 * to the _networkError stream inherited from BaseViewModel. Subscriptions are collected in
 * compositeDisposable. The two write calls also set _isLoading around the request, and after a
 * successful write they clear the cache held for OfficialFinancialDetailsService.
 */
package com.priverix.sportlinked.official.viewmodel

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.priverix.sportlinked.networking.ConfigurationFactory
import com.priverix.sportlinked.networking.HttpApiCallerFactory
import com.priverix.sportlinked.networking.LoadingPolicy
import com.priverix.sportlinked.official.logic.OfficialBankAccount
import com.priverix.sportlinked.official.logic.OfficialFinancialDetails
import com.priverix.sportlinked.official.service.OfficialBankAccountService
import com.priverix.sportlinked.official.service.OfficialFinancialDetailsService
import com.priverix.sportlinked.util.viewmodel.BaseViewModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class OfficialFinancialDetailsViewModel : BaseViewModel() {
    /**
     * Written by getOfficialFinancialDetails on every successful load and exposed as
     * initialOfficialFinancialDetails, so each later load replaces the value that observers see.
     */
    private val _officialFinancialDetails = MutableLiveData<OfficialFinancialDetails>()
    val initialOfficialFinancialDetails: LiveData<OfficialFinancialDetails> = _officialFinancialDetails

    /**
     * Holds the account returned by the insert request, not the object that was sent in.
     */
    private val _initialOfficialBankAccount = MutableLiveData<OfficialBankAccount>()
    val initialOfficialBankAccount: LiveData<OfficialBankAccount> = _initialOfficialBankAccount

    private val _deletedOfficialBankAccount = MutableLiveData<OfficialBankAccount>()
    val deletedOfficialBankAccount: LiveData<OfficialBankAccount> = _deletedOfficialBankAccount

    /**
     * useCache selects the policy: true gives cachedOrRefresh and false gives refreshOrStale.
     * Unlike the two writes, this read never touches _isLoading.
     */
    fun getOfficialFinancialDetails(context: Context, useCache: Boolean) {
        val refreshOption = if (useCache) {
            LoadingPolicy.cachedOrRefresh()
        } else {
            LoadingPolicy.refreshOrStale()
        }
        // setValue can be used in the callbacks because observeOn moves delivery to the main
        // thread, which LiveData requires for setValue.
        compositeDisposable.add(HttpApiCallerFactory.entity(context, refreshOption)
            .create(OfficialFinancialDetailsService::class.java)
            .officialFinancialDetails
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response -> _officialFinancialDetails.setValue(response) }
            ) { throwable -> _networkError.setValue(throwable) })
    }

    fun insertBankAccountDetails(context: Context, newBankAccountNumber: String, newOfficialBankAccount: OfficialBankAccount) {
        // Writes always use refreshOrFail, regardless of which policy the last read used.
        compositeDisposable.add(HttpApiCallerFactory.entity(context, LoadingPolicy.refreshOrFail())
            .create(OfficialBankAccountService::class.java)
            .insertOfficialBankAccount(newBankAccountNumber, newOfficialBankAccount)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { _isLoading.postValue(true) }
            .doFinally { _isLoading.postValue(false) }
            .subscribe({ response -> _initialOfficialBankAccount.setValue(response);
                    // This runs only after the response has been published, so
                    // initialOfficialBankAccount observers are notified before the cache is
                    // cleared. On error, the cache is left as it was.
                    HttpApiCallerFactory.clearCache(ConfigurationFactory.entity(context), OfficialFinancialDetailsService::class.java)
                }
            ) { throwable -> _networkError.setValue(throwable) })
    }

    /**
     * Mirrors insertBankAccountDetails. The account number alone identifies what to remove, and
     * the server's reply goes to deletedOfficialBankAccount.
     */
    fun deleteBankAccountDetails(context: Context, bankAccountNumber: String) {
        compositeDisposable.add(HttpApiCallerFactory.entity(context, LoadingPolicy.refreshOrFail())
            .create(OfficialBankAccountService::class.java)
            .removeOfficialBankAccount(bankAccountNumber)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { _isLoading.postValue(true) }
            .doFinally { _isLoading.postValue(false) }
            .subscribe({ response -> _deletedOfficialBankAccount.setValue(response);
                // Same cache clear as after an insert, and it is likewise skipped when the request
                // fails.
                HttpApiCallerFactory.clearCache(ConfigurationFactory.entity(context), OfficialFinancialDetailsService::class.java)
                }
            ) { throwable -> _networkError.setValue(throwable) })
    }
}
