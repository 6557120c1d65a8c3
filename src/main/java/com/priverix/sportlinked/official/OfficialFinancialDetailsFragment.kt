/*
 * Shows the official's financial details as one list built from a single server response: a
 * contribution row, the direct-debit accounts with their mandates, then a reimbursement switch and
 * the reimbursement account. The view model loads the details and deletes accounts, and its live
 * data drive the adapter; a deletion triggers a fresh load. Other screens that change accounts
 * send the companion's broadcast, which refreshFor turns into a reload. toModels flattens the
 * response into typed models, and the adapter picks a layout per model type and wires the edit
 * buttons and the switch back to the dialog or the view model.
 */
package com.priverix.sportlinked.official

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.priverix.sportlinked.R
import com.priverix.sportlinked.databinding.FragmentOfficialFinancialDetailsBinding
import com.priverix.sportlinked.databinding.ItemBankAccountBinding
import com.priverix.sportlinked.databinding.ItemPaymentStatusBinding
import com.priverix.sportlinked.databinding.ItemReimbursementBankAccountBinding
import com.priverix.sportlinked.networking.ErrorDialogUtil
import com.priverix.sportlinked.official.logic.BankAccount
import com.priverix.sportlinked.official.logic.OfficialFinancialDetails
import com.priverix.sportlinked.official.model.ActivateReimbursementBankAccountViewModel
import com.priverix.sportlinked.official.model.BankAccountModel
import com.priverix.sportlinked.official.model.DirectDebitAuthorizationModel
import com.priverix.sportlinked.official.model.OfficialFinancialDetailsBaseHolderModel
import com.priverix.sportlinked.official.model.PaymentStatusModel
import com.priverix.sportlinked.official.model.ReimbursementBankAccountModel
import com.priverix.sportlinked.official.model.UnknownBankAccountModel
import com.priverix.sportlinked.official.viewmodel.OfficialFinancialDetailsViewModel
import com.priverix.sportlinked.util.AlertUtil
import com.priverix.sportlinked.util.DateUtil
import com.priverix.sportlinked.util.fragments.RefreshableSubFragment
import de.keyboardsurfer.android.widget.crouton.Style

/**
 * The official's contribution status and bank accounts: the account of the direct debit with its
 * mandate, and the account that reimbursements are paid to. Accounts are added and changed in
 * OfficialBankAccountDialogFragment; switching the reimbursement account off deletes it.
 */
class OfficialFinancialDetailsFragment : RefreshableSubFragment() {
    /**
     * Scoped to this fragment by viewModels(), so it outlives a configuration change of the
     * fragment.
     */
    private val viewModel: OfficialFinancialDetailsViewModel by viewModels()
    /**
     * Created once per fragment and reattached to each new list view in initUI. Its models
     * therefore persist until the next load replaces them.
     */
    private val adapter = FinancialDetailsAdapter()

    companion object {
        const val OFFICIAL_FINANCIAL_DETAILS_UPDATED = "OFFICIAL_FINANCIAL_DETAILS_UPDATED"

        @JvmStatic
        fun sendBroadCastToOfficialFinancialDetailsFragment(context: Context) {
            // Sent through the local broadcast manager. Every screen registered for this action
            // reloads, including this one through refreshFor.
            LocalBroadcastManager.getInstance(context).sendBroadcast(Intent(OFFICIAL_FINANCIAL_DETAILS_UPDATED))
        }
    }

    override fun getRootLayout() = R.layout.fragment_official_financial_details

    override fun getTitle() = R.string.financial_details

    override fun refreshFor() = arrayOf(OFFICIAL_FINANCIAL_DETAILS_UPDATED)

    override fun initUI() {
        FragmentOfficialFinancialDetailsBinding.bind(root).includeFragmentList.list.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@OfficialFinancialDetailsFragment.adapter
        }
        // A success and a network error both end the refresh indicator. A success replaces every
        // row at once, because toModels rebuilds the whole list.
        viewModel.initialOfficialFinancialDetails.observe(viewLifecycleOwner) { details ->
            doneRefreshing()
            adapter.models = toModels(details)
            adapter.notifyDataSetChanged()
        }
        // A deletion is shown by reloading the details rather than by editing the rows in place.
        viewModel.deletedOfficialBankAccount.observe(viewLifecycleOwner) { refresh(false) }
        viewModel.networkError.observe(viewLifecycleOwner) { error ->
            doneRefreshing()
            AlertUtil.showText(requireContext(), ErrorDialogUtil.getNetworkErrorText(requireContext(), error), Style.ALERT)
        }
        super.initUI()
    }

    override fun refreshImpl(reread: Boolean, ctx: Activity) {
        viewModel.getOfficialFinancialDetails(ctx, reread)
    }

    /**
     * The contribution status, then each account with its mandate (the reimbursement account
     * last), or a row to add an account when there is none for the direct debit.
     */
    fun toModels(details: OfficialFinancialDetails): List<OfficialFinancialDetailsBaseHolderModel> {
        // A missing list counts as no accounts, which gives one unknown-account row and the switch
        // off.
        val accounts = details.bankAccountList.orEmpty()
        // Only the first account flagged for reimbursement counts, and a null flag counts as not
        // flagged. Any further flagged accounts fall among the direct-debit ones.
        val reimbursement = accounts.firstOrNull { it.isUsedForReimbursement == true }
        // The identity comparison removes exactly that one object, so a second, equal-looking
        // account stays in the list.
        val directDebitAccounts = accounts.filter { it !== reimbursement }
        // Example: one direct-debit account with a mandate plus one reimbursement account without
        // a mandate gives contribution, account, mandate, switch on, reimbursement account. With
        // no accounts at all it gives contribution, unknown account, switch off.
        val models = mutableListOf<OfficialFinancialDetailsBaseHolderModel>(
            PaymentStatusModel(getString(R.string.contribution), details.memberData?.contributionStatus, details.memberData?.exemption)
        )
        directDebitAccounts.forEach { addAccount(models, BankAccountModel(getString(R.string.bank_account_number), it), it) }
        if (directDebitAccounts.isEmpty()) {
            models += UnknownBankAccountModel(getString(R.string.bank_account_number), getString(R.string.bank_account_unknown))
        }
        models += ActivateReimbursementBankAccountViewModel(getString(R.string.reimbursement), reimbursement, reimbursement != null)
        reimbursement?.let {
            // The reimbursement editor offers the direct-debit toggle only when this account has
            // no mandate (null counts as none) and no other account exists for the direct debit.
            val showDirectDebitActivateToggle = it.hasDirectDebitAuthorization != true && directDebitAccounts.isEmpty()
            addAccount(models, ReimbursementBankAccountModel(getString(R.string.reimbursement), it, showDirectDebitActivateToggle), it)
        }
        return models
    }

    private fun addAccount(models: MutableList<OfficialFinancialDetailsBaseHolderModel>, model: OfficialFinancialDetailsBaseHolderModel, account: BankAccount) {
        models += model
        account.directDebitAuthorization?.let {
            // The start date is formatted as day, month name and year. Without a start date the
            // third line stays empty and show hides it.
            models += DirectDebitAuthorizationModel(getString(R.string.direct_debit_authorization), it.authorizationNumber,
                it.startDate?.let { date -> DateUtil.createClientDateString(date, "d MMMM yyyy") })
        }
    }

    /**
     * The dialog is shown as a child of this fragment, tagged with its class name.
     * isNewReimbursement is true only when the switch is turned on.
     */
    private fun editAccount(bankAccount: BankAccount?, isNewReimbursement: Boolean, showDirectDebitActivateToggle: Boolean) {
        OfficialBankAccountDialogFragment.newInstance(bankAccount, isNewReimbursement, showDirectDebitActivateToggle)
            .show(childFragmentManager, OfficialBankAccountDialogFragment::class.java.simpleName)
    }

    private class Holder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)

    private inner class FinancialDetailsAdapter : RecyclerView.Adapter<Holder>() {
        var models: List<OfficialFinancialDetailsBaseHolderModel> = emptyList()

        override fun getItemCount() = models.size

        /**
         * The layout resource id doubles as the view type, so onCreateViewHolder can map it back
         * to a binding. This when has no else branch, so the model type must be sealed, and a new
         * subtype must get a branch here.
         */
        override fun getItemViewType(position: Int) = when (models[position]) {
            is PaymentStatusModel, is DirectDebitAuthorizationModel -> R.layout.item_payment_status
            is BankAccountModel, is ReimbursementBankAccountModel, is UnknownBankAccountModel -> R.layout.item_bank_account
            is ActivateReimbursementBankAccountViewModel -> R.layout.item_reimbursement_bank_account
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val inflater = LayoutInflater.from(parent.context)
            // Any view type other than the two named layouts gets the reimbursement switch layout.
            return Holder(when (viewType) {
                R.layout.item_payment_status -> ItemPaymentStatusBinding.inflate(inflater, parent, false)
                R.layout.item_bank_account -> ItemBankAccountBinding.inflate(inflater, parent, false)
                else -> ItemReimbursementBankAccountBinding.inflate(inflater, parent, false)
            })
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            // Each cast relies on getItemViewType having chosen the matching layout for the same
            // model type.
            when (val model = models[position]) {
                is PaymentStatusModel -> bindTexts(holder.binding as ItemPaymentStatusBinding, model.headerTitle, model.contributionStatus, model.exemption)
                is DirectDebitAuthorizationModel -> bindTexts(holder.binding as ItemPaymentStatusBinding, model.headerTitle, model.authorizationNumber, model.date)
                is BankAccountModel -> bindAccount(holder.binding as ItemBankAccountBinding, model.headerTitle, model.bankAccount.bankAccountNumber, model.bankAccount.ascription) {
                    editAccount(model.bankAccount, false, false)
                }
                is ReimbursementBankAccountModel -> bindAccount(holder.binding as ItemBankAccountBinding, model.headerTitle, model.bankAccount.bankAccountNumber, model.bankAccount.ascription) {
                    editAccount(model.bankAccount, false, model.showDirectDebitActivateToggle)
                }
                is UnknownBankAccountModel -> bindAccount(holder.binding as ItemBankAccountBinding, model.headerTitle, model.subTitle, null) {
                    editAccount(null, false, false)
                }
                is ActivateReimbursementBankAccountViewModel -> (holder.binding as ItemReimbursementBankAccountBinding).switchReimbursementBankAccount.apply {
                    // The listener is removed before isChecked is set. Otherwise, rebinding a
                    // recycled row to the model's state would itself open the dialog or delete an
                    // account.
                    setOnCheckedChangeListener(null)
                    isChecked = model.isActivated
                    setOnCheckedChangeListener { _, isChecked ->
                        if (isChecked) {
                            // Turning the switch on opens the dialog for a new reimbursement
                            // account. The switch stays on until the rows are rebuilt.
                            editAccount(null, true, false)
                        } else {
                            // Turning the switch off deletes the account by its number. With no
                            // account or no number, nothing is sent.
                            model.bankAccount?.bankAccountNumber?.let { viewModel.deleteBankAccountDetails(requireContext(), it) }
                        }
                    }
                }
            }
        }

        private fun bindTexts(binding: ItemPaymentStatusBinding, header: String?, secondary: String?, tertiary: String?) {
            binding.textHeaderTitle.text = header
            show(binding.textSecondaryTitle, secondary)
            show(binding.textTertiaryTitle, tertiary)
        }

        private fun bindAccount(binding: ItemBankAccountBinding, header: String?, secondary: String?, tertiary: String?, onEdit: () -> Unit) {
            binding.textHeaderTitle.text = header
            show(binding.textSecondaryTitle, secondary)
            show(binding.textTertiaryTitle, tertiary)
            // The listener is replaced on every bind, so a recycled row always edits the account
            // it now shows.
            binding.imageEdit.setOnClickListener { onEdit() }
        }

        private fun show(view: TextView, text: String?) {
            view.text = text
            // Null and empty text both hide the line, so a row without that value collapses
            // instead of leaving a blank gap.
            view.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
    }
}
