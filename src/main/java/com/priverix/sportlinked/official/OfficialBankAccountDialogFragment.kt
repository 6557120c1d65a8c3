/*
 * Lets the user create or edit an official's bank account number and ascription in a bottom sheet,
 * with an optional direct-debit authorization switch. The fragment reads the starting account and
 * two flags from its arguments, fills the form, and uses those values to decide whether the switch
 * shows and whether it is checked. Save builds an OfficialBankAccount from the form and passes it
 * to OfficialFinancialDetailsViewModel. The fragment then reacts to the view model's LiveData: a
 * progress dialog while loading, an alert on network errors, and dismissal plus a broadcast to
 * OfficialFinancialDetailsFragment once a saved account arrives.
 */
package com.priverix.sportlinked.official

import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.priverix.sportlinked.R
import com.priverix.sportlinked.databinding.OfficialBankAccountDialogBinding
import com.priverix.sportlinked.match.BaseBottomSheetDialogFragment
import com.priverix.sportlinked.networking.ErrorDialogUtil
import com.priverix.sportlinked.official.logic.BankAccount
import com.priverix.sportlinked.official.logic.OfficialBankAccount
import com.priverix.sportlinked.official.viewmodel.OfficialFinancialDetailsViewModel
import com.priverix.sportlinked.util.BundleExtension
import com.priverix.sportlinked.util.IbanInputFilter
import com.priverix.sportlinked.util.ui.ProgressDialog
import java.util.Locale

class OfficialBankAccountDialogFragment : BaseBottomSheetDialogFragment() {

    /**
     * Valid only between onCreateView and onDestroyView, so the !! uses below depend on being
     * called inside that window.
     */
    private var binding: OfficialBankAccountDialogBinding? = null
    /**
     * Holds the dialog created by the loading observer so that a later false loading value or a
     * save result can dismiss it.
     */
    private var progressDialog: ProgressDialog? = null
    /**
     * Lazy reads call requireArguments, which throws if the fragment was created without arguments
     * rather than through newInstance.
     */
    private val isNewReimbursement by lazy { requireArguments().getBoolean(KEY_IS_NEW_REIMBURSEMENT) }
    private val showDirectDebitActivateToggle by lazy { requireArguments().getBoolean(KEY_SHOW_DIRECT_DEBIT_ACTIVATE_TOGGLE) }

    /**
     * Null means no account exists yet and the form starts empty.
     */
    private val bankAccount: BankAccount? by lazy {
        BundleExtension.getSerializableCompat(requireArguments(), KEY_BANK_ACCOUNT, BankAccount::class.java)
    }

    private val viewModel: OfficialFinancialDetailsViewModel by viewModels()

    companion object {

        private const val KEY_BANK_ACCOUNT = "keyBankAccount"
        private const val KEY_IS_NEW_REIMBURSEMENT = "keyIsNewReimbursement"
        private const val KEY_SHOW_DIRECT_DEBIT_ACTIVATE_TOGGLE = "keyShowDirectDebitActivateToggle"

        @JvmStatic
        fun newInstance(bankAccount: BankAccount? = null, isNewReimbursement: Boolean, showDirectDebitActivateToggle: Boolean) =
            OfficialBankAccountDialogFragment().apply {
                arguments = bundleOf(KEY_BANK_ACCOUNT to bankAccount, KEY_IS_NEW_REIMBURSEMENT to isNewReimbursement,
                    KEY_SHOW_DIRECT_DEBIT_ACTIVATE_TOGGLE to showDirectDebitActivateToggle)
            }

        // Lives in the companion, so it reaches fragment state through the explicit fragment
        // parameter. The number is uppercased with Locale.ROOT so the stored value does not depend
        // on the device locale.
        private fun saveBankAccount(binding: OfficialBankAccountDialogBinding, fragment: OfficialBankAccountDialogFragment, view: View) {
            val bankAccountNumber = binding.includeEditTextBankAccountNumber.editTextValue.text.toString().uppercase(Locale.ROOT)
            val bankAccountAscription = binding.includeEditTextBankAccountAscription.editTextValue.text.toString()
            val officialBankAccount = OfficialBankAccount().apply {
                this.bankAccountNumber = bankAccountNumber
                this.ascription = bankAccountAscription
                this.hasDirectDebitAuthorization = binding.switchDirectDebitAuthorize.isChecked
                this.isUsedForReimbursement = fragment.bankAccount?.isUsedForReimbursement
            }

            // Rejects a save that would remove direct debit from a reimbursement account. If the
            // account was authorized and used for reimbursement, the switch is now off, and a
            // number is entered, only an alert is shown and nothing is sent.
            if (fragment.bankAccount?.hasDirectDebitAuthorization == true && fragment.bankAccount?.isUsedForReimbursement == true
                && !binding.switchDirectDebitAuthorize.isChecked && !TextUtils.isEmpty(bankAccountNumber)
            ) {
                AlertDialog.Builder(fragment.requireContext())
                    .setTitle(R.string.validation_error_title)
                    .setMessage(R.string.bank_account_missing_direct_debit_authorize_error)
                    .setPositiveButton(R.string.close) { di, _ -> di.dismiss() }
                    .setCancelable(false)
                    .create()
                    .apply {
                        show()
                    }
                return
            }
            // Example: an existing reimbursement account, toggle flag true, switch on, gives
            // authorization true and reimbursement true (copied above). The same case with the
            // switch off falls to the next branch and gives reimbursement true with authorization
            // false.
            if (fragment.bankAccount?.isUsedForReimbursement == true && fragment.showDirectDebitActivateToggle && binding.switchDirectDebitAuthorize.isChecked) {
                officialBankAccount.hasDirectDebitAuthorization = true
            } else if (fragment.bankAccount?.isUsedForReimbursement == true || fragment.isNewReimbursement) {
                officialBankAccount.isUsedForReimbursement = true
            } else {
                officialBankAccount.hasDirectDebitAuthorization = binding.switchDirectDebitAuthorize.isChecked
            }

            // The number is passed both on its own and inside the account object.
            fragment.viewModel.insertBankAccountDetails(fragment.requireContext(), bankAccountNumber, officialBankAccount)
        }

        // Broadcasts even when nothing was saved, so the details screen refreshes on every close.
        private fun onCloseClicked(fragment: OfficialBankAccountDialogFragment, view: View) {
            fragment.dismiss()
            OfficialFinancialDetailsFragment.sendBroadCastToOfficialFinancialDetailsFragment(fragment.requireContext())
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = OfficialBankAccountDialogBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding!!.run {
            headerContainer.textHeaderTitle.text = getString(R.string.bank_account_number)
            headerContainer.textHeaderTitle.setTextColor(
                ResourcesCompat.getColor(
                    headerContainer.textHeaderTitle.resources,
                    R.color.secondary,
                    null
                )
            )

            val account = bankAccount
            includeEditTextBankAccountNumber.textLabel.text = getString(R.string.bank_account_number)
            includeEditTextBankAccountNumber.editTextValue.inputType =
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
            // Appending with += keeps any filters the layout already set. AllCaps uppercases typed
            // text, matching the uppercasing applied on save.
            includeEditTextBankAccountNumber.editTextValue.filters += arrayOf(
                InputFilter.AllCaps(),
                IbanInputFilter()
            )
            includeEditTextBankAccountNumber.editTextValue.setText(account?.bankAccountNumber)
            includeEditTextBankAccountAscription.textLabel.text = getString(R.string.bank_account_ascription)
            includeEditTextBankAccountAscription.editTextValue.setText(account?.ascription)
            switchDirectDebitAuthorize.apply {
                visibility = View.VISIBLE

                // The first matching branch wins. An authorized account shows the switch checked.
                // No account outside a new reimbursement shows it unchecked. An unauthorized
                // reimbursement account shows it unchecked only when the toggle flag is set.
                // Anything else, such as a new reimbursement with no account, hides it.
                when {
                    account?.hasDirectDebitAuthorization == true -> isChecked = true
                    account == null && !isNewReimbursement -> isChecked = false
                    account?.isUsedForReimbursement == true && showDirectDebitActivateToggle ->
                        isChecked = false
                    else -> visibility = View.GONE
                }
            }

            // The divider mirrors the switch, so it is hidden whenever the switch is hidden.
            switchDivider.separator.visibility = switchDirectDebitAuthorize.visibility

            buttonClose.setOnClickListener { onCloseClicked(this@OfficialBankAccountDialogFragment, it) }
            buttonSave.setOnClickListener { saveBankAccount(this, this@OfficialBankAccountDialogFragment, it) }
        }

        // Any emitted account counts as a successful save; the value itself is ignored.
        viewModel.initialOfficialBankAccount.observe(this) { bankAccount ->
            progressDialog?.dismiss()
            dismiss()
            OfficialFinancialDetailsFragment.sendBroadCastToOfficialFinancialDetailsFragment(requireContext())
        }

        // The !! assumes the view model never emits a null error.
        viewModel.networkError.observe(this) { error ->
            AlertDialog.Builder(requireContext())
                .setTitle(R.string.validation_error_title)
                .setMessage(ErrorDialogUtil.getNetworkErrorText(requireContext(), error!!))
                .setPositiveButton(R.string.close) { dialogInterface, _ ->
                    dialogInterface.dismiss()
                }
                .setCancelable(false)
                .create()
                .apply { show() }
        }

        // Each true value creates a new dialog and replaces the stored reference, so only the
        // latest one can be dismissed here.
        viewModel.isLoading().observe(this) {
            if (it) {
                ProgressDialog(requireContext()).apply {
                    setMessage(getString(R.string.loading))
                    setCancelable(false)
                    show()
                    progressDialog = this
                }
            } else {
                progressDialog?.dismiss()
            }
        }
    }
}
