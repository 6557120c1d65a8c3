/*
 * A single screen serves three modes: login, account registration and new-password request. The
 * integer "id" intent extra picks the mode, and register is the default when it is absent.
 * onResume calls setupLoginForm, which reads that extra to set titles, visibility and listeners
 * and may auto-click submit; onSubmitClicked then dispatches to performLogin, registerAccount or
 * requestNewPassword. Each action validates input, shows a non-cancelable progress dialog that
 * onBeforeCallback dismisses, and runs an RxJava call on the io scheduler, observed on the main
 * thread and auto-disposed with the activity. Modes change by relaunching this activity with a
 * copied intent whose extras are changed.
 */
package com.priverix.sportlinked.setup;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.analytics.AnalyticsLogger;
import com.priverix.sportlinked.analytics.RemoteLogging;
import com.priverix.sportlinked.constants.Config;
import com.priverix.sportlinked.home.helper.LocalDataUtil;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.ConditionError;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.networking.LoadingPolicy;
import com.priverix.sportlinked.networking.Token;
import com.priverix.sportlinked.networking.TokenUtil;
import com.priverix.sportlinked.registration.logic.Account;
import com.priverix.sportlinked.registration.logic.AddApplication;
import com.priverix.sportlinked.registration.logic.FailedLogin;
import com.priverix.sportlinked.registration.logic.RequestNewPassword;
import com.priverix.sportlinked.registration.service.AccountService;
import com.priverix.sportlinked.registration.service.AddApplicationService;
import com.priverix.sportlinked.registration.service.FailedLoginService;
import com.priverix.sportlinked.registration.service.RequestNewPasswordService;
import com.priverix.sportlinked.user.datamodel.UserEntity;
import com.priverix.sportlinked.user.logic.User;
import com.priverix.sportlinked.user.service.UserService;
import com.priverix.sportlinked.util.AlertUtil;
import com.priverix.sportlinked.util.BaseActivity;
import com.priverix.sportlinked.util.CustomLinkMovementMethod;
import com.priverix.sportlinked.util.Util;
import com.priverix.sportlinked.util.activity.InternalWebViewActivity;
import com.priverix.sportlinked.util.ui.ProgressDialog;
import com.uber.autodispose.SingleSubscribeProxy;

import de.keyboardsurfer.android.widget.crouton.Style;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

public class LoginActivity extends BaseActivity {
    /**
     * The three request codes double as the mode values stored in the "id" extra, so they must
     * stay distinct from each other.
     */
    public static final int REQUEST_CODE_LOGIN = 1236;
    protected static final int REQUEST_CODE_REGISTER = 1235;
    private static final int REQUEST_CODE_REQUEST_NEW_PASSWORD = 1234;

    private void storeToken(Token token) {
        TokenUtil.update(this, token);
    }

    /**
     * Runs inside performLogin's flatMap after the token step, so on a fresh login storeToken has
     * already stored the token when this user request is built; the refresh-or-stale policy comes
     * from LoadingPolicy.
     */
    private SingleSource fetchUser(Token token) {
        return HttpApiCallerFactory.entity(this, LoadingPolicy.refreshOrStale())
                .create(UserService.class)
                .getUser();
    }

    private void onCloseClicked(View view) {
        finish();
    }

    private void openSupportPage(View view) {
        startActivity(InternalWebViewActivity.newInstance(this, getString(R.string.url_support_setup_account), null));
    }
    /**
     * Hides the soft keyboard using the clicked view's window token, then dispatches on the
     * current mode; an "id" value matching none of the three codes does nothing.
     */
    private void onSubmitClicked(View view) {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(view.getWindowToken(), 0);

        switch (getIntent().getIntExtra("id", REQUEST_CODE_REGISTER)) {
            case REQUEST_CODE_REQUEST_NEW_PASSWORD: requestNewPassword(); break;
            case REQUEST_CODE_REGISTER: registerAccount(); break;
            case REQUEST_CODE_LOGIN: performLogin(); break;
        }
    }

    /**
     * Starts a new instance of this activity from a copy of the current intent, so other extras
     * carry over, switched to new-password mode with the typed email prefilled; onActivityResult
     * handles the outcome.
     */
    private void onForgotPasswordClicked(View view) {
        Intent i = new Intent(getIntent());
        i.putExtra("id", REQUEST_CODE_REQUEST_NEW_PASSWORD);
        i.putExtra("email", getEmailInput());
        startActivityForResult(i, REQUEST_CODE_REQUEST_NEW_PASSWORD);
    }

    /**
     * Swaps the eye toggles and makes the field plain visible text; TYPE_CLASS_TEXT must be
     * combined with the variation for the flag to apply.
     */
    private void showPassword(final EditText passwordEditText, View view) {
        findViewById(R.id.show).setVisibility(View.GONE);
        findViewById(R.id.hide).setVisibility(View.VISIBLE);

        passwordEditText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
    }

    /**
     * Reverse of showPassword: restores the masked password variation and shows the "show" toggle
     * again.
     */
    private void hidePassword(final EditText passwordEditText, View view) {
        findViewById(R.id.hide).setVisibility(View.GONE);
        findViewById(R.id.show).setVisibility(View.VISIBLE);

        passwordEditText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
    }

    private void showRegisterInfo(View view) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.register_info_title)
                .setMessage(R.string.register_info_message)
                .setPositiveButton(R.string.ok, null)
                .create()
                .show();
    }

    /**
     * Positive button of the accept-terms dialog; it submits an add-application request, whose
     * success runs performLogin again.
     */
    private void onAcceptTermsConfirmed(DialogInterface dialog, int which) {
        requestAddApplication();
    }

    /**
     * Negative-button handler; the dialog closes on click by itself, so nothing else is needed.
     */
    public static void ignoreDialogClick(DialogInterface dialog, int which) {
        // Intentionally no code.
    }

    public static boolean isValidEmail(String email) {
        return Pattern.compile(".+@.+\\.[a-z]+").matcher(email.toLowerCase()).matches();
    }

    /**
     * Counts characters only: "abcdefgh" (8) passes, "abcdefg" (7) fails. Only registerAccount
     * applies this rule; login does not.
     */
    public static boolean isValidPassword(String password) {
        return password.length() >= 8;
    }

    /**
     * Sends the email and password currently in the fields. On success it calls performLogin,
     * which resets preferences again and repeats the whole login with those fields.
     */
    public final void requestAddApplication() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.request_progress));
        progressDialog.show();

        HttpApiCallerFactory.publicEntity(this)
                .create(AddApplicationService.class)
                .insertAddApplication(new AddApplication(getEmailInput(), getPasswordInput()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver<AddApplication>() {
                    @Override
                    public Context getContextForObserver() {
                        return LoginActivity.this;
                    }

                    @Override
                    public void onBeforeCallback() {
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onDone(AddApplication addApplication) {
                        performLogin();
                    }
                });
    }

    /**
     * Checks run in a fixed order: guest, then choose-link, then register, else the post-login
     * screen. Only that last target clears the task, so the other targets leave this activity on
     * the back stack. In the guest case, when Config.isWedstrijdzakenApp() is true and the account
     * is not a Person, an alert is shown, intent stays null and no navigation happens.
     */
    public final void navigateToNextScreen(User user) {
        RemoteLogging.userName = user.username;

        AnalyticsLogger.logLoginAccountActivity();
        AnalyticsLogger.logAccountLoginSuccess();
        final Intent intent;
        if (user.shouldForwardToGuest()) {
            if(Config.isWedstrijdzakenApp() && user.accountType != UserEntity.AccountType.Person){
                AlertUtil.showText(LoginActivity.this, R.string.not_allowed_for_wedstrijdzaken, Style.ALERT);
                intent = null;
            } else{
                intent = new Intent(LoginActivity.this, GuestActivity.class);
            }
        } else if (user.shouldForwardToChooseLink()) {
            intent = new Intent(LoginActivity.this, ChooseLinkActivity.class);
        } else if (user.shouldForwardToRegister()) {
            intent = new Intent(LoginActivity.this, RegistrationActivity.class);
        } else {
            intent = new Intent(LoginActivity.this, PostLoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        if(intent != null){
            // Deep-link data is attached to whichever target was chosen before it is started.
            setDeepLinkData(intent);
            startActivity(intent);
        }
    }

    /**
     * Login runs in one of two modes. Auto-login reuses a stored token and the "username" extra.
     * Manual login posts the typed email and password as an OAuth password grant. Either path then
     * fetches the user and routes on it.
     */
    public final void performLogin() {
        boolean autoLogin = getIntent().getBooleanExtra("auto_login", false);
        try {
            // Auto-login is honored only when a valid token exists. Otherwise the flag is also
            // cleared on the intent, so later resumes and retries fall back to the typed fields.
            TokenUtil.getToken(LoginActivity.this);
        } catch (TokenUtil.NoValidTokenException e) {
            getIntent().putExtra("auto_login", false);
            autoLogin = false;
        }
        final String email = autoLogin ? getIntent().getStringExtra("username") : getEmailInput();
        // Auto-login has no password; it is only read in the manual path, where validation and the
        // OAuth call use it.
        final String password = autoLogin ? null : getPasswordInput();

        // Get selected language & dtap so they won't get destroyed
        String language = getSharedPreferences("GLOBAL", MODE_PRIVATE).getString("LANGUAGE", null);
        // -1 is the sentinel for "no environment selected", matching the check in setupLoginForm.
        int selectedDtap = getSharedPreferences("GLOBAL", MODE_PRIVATE).getInt("selectedDtap", -1);
        // Reset preferences
        SharedPreferences.Editor setting = getSharedPreferences("GLOBAL", MODE_PRIVATE).edit();
        // All GLOBAL preferences are wiped before validation runs, so even input rejected below
        // still loses every preference except the language and selectedDtap restored next.
        setting.clear();
        setting.apply();
        // Clear any remaining data
        LocalDataUtil.clearApplicationData(this, autoLogin);

        if (language != null){
            // Reuses the editor already applied after clear(); only the language entry is pending
            // here, so apply writes just that key.
            setting.putString("LANGUAGE", language).apply();
        }
        if(selectedDtap != -1){
            // Written with commit, which stores synchronously, so the restored selection is in
            // place before setupLoginForm reads it on a later resume.
            getSharedPreferences("GLOBAL", MODE_PRIVATE).edit().putInt("selectedDtap", selectedDtap).commit();
        }

        // Validate input
        if(!autoLogin){
            if (email.length() == 0) {
                AlertUtil.showText(this, R.string.no_email, Style.ALERT);
                return;
            }
            if (password.length() == 0) {
                AlertUtil.showText(this, R.string.no_password, Style.ALERT);
                return;
            }
            if (!isValidEmail(email)) {
                AlertUtil.showText(this, R.string.invalid_email, Style.ALERT);
                return;
            }
        }

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.register_progress));
        progressDialog.show();
        // A second read of the token; a failure leaves it null, which sends even an auto-login
        // through the OAuth call.
        Token token = null;
        try {
            token = TokenUtil.getToken(LoginActivity.this);
        } catch (TokenUtil.NoValidTokenException e) {

        }

        // The stored token is reused only for auto-login. Otherwise the password grant posts the
        // email, password, client id and secret, and doOnSuccess stores the returned token before
        // the user fetch starts.
        final Single<Token> tokenSingle = autoLogin && token != null ?
                Single.just(token) :
                HttpApiCallerFactory.oauth(this)
                        .create(TokenService.class)
                        .login("password", email, password, TokenUtil.getClientId(), TokenUtil.getClientSecret())
                        .doOnSuccess(new Consumer<Token>() {
                            @Override
                            public void accept(Token token) {
                                storeToken(token);
                            }
                        });

        ((SingleSubscribeProxy) ((Single) tokenSingle)
                .flatMap(new Function<Token, SingleSource>() {
                    @Override
                    public SingleSource apply(Token token) {
                        return fetchUser(token);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter()))
                .subscribe(new BaseObserver<User>() {
                    @Override
                    public Context getContextForObserver() {
                        return LoginActivity.this;
                    }

                    @Override
                    public void onBeforeCallback() {
                        progressDialog.dismiss();
                    }

                    // An HTTP 400 from either step records a failed login with the values
                    // currently in the fields. In auto-login these may differ from the "username"
                    // extra used above. Other errors get the base handling.
                    @Override
                    public boolean onOtherError(Throwable throwable) {
                        if (throwable instanceof HttpException && ((HttpException) throwable).code() == 400) {
                            // A new dialog shadows the outer one, which onBeforeCallback has
                            // already dismissed.
                            final ProgressDialog progressDialog = new ProgressDialog(LoginActivity.this);
                            progressDialog.setCancelable(false);
                            progressDialog.setMessage(getString(R.string.register_progress));
                            progressDialog.show();

                            HttpApiCallerFactory.publicEntity(LoginActivity.this)
                                    .create(FailedLoginService.class)
                                    .insertFailedLogin(new FailedLogin(getEmailInput(), getPasswordInput()))
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .as(autoDisposeConverter())
                                    .subscribe(new BaseObserver<FailedLogin>() {
                                        @Override
                                        public Context getContextForObserver() {
                                            return LoginActivity.this;
                                        }

                                        @Override
                                        public void onBeforeCallback() {
                                            progressDialog.dismiss();
                                        }

                                        @Override
                                        public boolean onConditionErrors(JSONObject errors) throws JSONException {
                                            // SINGLE_ACCOUNT_ACCEPT_TERMS starts a loop: the
                                            // accept-terms dialog leads to requestAddApplication,
                                            // then performLogin, and a further 400 can return
                                            // here. Other condition errors get the base handling.
                                            if (ConditionError.contains(errors, "SINGLE_ACCOUNT_ACCEPT_TERMS")) {
                                                showAcceptTermsDialog();
                                                return false;
                                            } else {
                                                return super.onConditionErrors(errors);
                                            }
                                        }

                                        @Override
                                        public void onDone(FailedLogin failedLogin) {
                                            // The failed-login record succeeded, so login is
                                            // retried from the start, including another preference
                                            // reset.
                                            performLogin();
                                        }
                                    });

                            return false;
                        }
                        return super.onOtherError(throwable);
                    }

                    @Override
                    public void onDone(User user) {
                        navigateToNextScreen(user);
                    }
                });
    }

    public final void registerAccount() {
        final String email = getEmailInput();
        final String password = getPasswordInput();

        if (email.length() == 0) {
            AlertUtil.showText(this, R.string.no_email, Style.ALERT);
            return;
        }
        if (password.length() == 0) {
            AlertUtil.showText(this, R.string.no_password, Style.ALERT);
            return;
        }
        if (!isValidEmail(email)) {
            AlertUtil.showText(this, R.string.invalid_email, Style.ALERT);
            return;
        }
        if (!isValidPassword(password)) {
            AlertUtil.showText(this, R.string.invalid_password, Style.ALERT);
            return;
        }

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.request_progress));
        progressDialog.show();

        HttpApiCallerFactory.publicEntity(this)
                .create(AccountService.class)
                .insertAccount(new Account(email, password))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver<Account>() {
                    @Override
                    public Context getContextForObserver() {
                        return LoginActivity.this;
                    }

                    @Override
                    public void onBeforeCallback() {
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onDone(Account account) {
                        AnalyticsLogger.logRegistrationAccountActivity();
                        AnalyticsLogger.logAccountRegistrationSuccess();

                        // Opens a new login-mode instance from a copied intent carrying the email,
                        // password and a toast string id; setupLoginForm shows the toast once and
                        // fills the password from the extra.
                        final Intent i = new Intent(getIntent());
                        i.putExtra("id", REQUEST_CODE_LOGIN);
                        i.putExtra("email", email);
                        i.putExtra("password", password);
                        i.putExtra("toast", R.string.new_account_requested);
                        startActivity(i);
                    }
                });
    }

    /**
     * Needs only an email: empty or badly formed input is rejected before the request is sent.
     */
    public final void requestNewPassword() {
        final String email = getEmailInput();

        if (email.length() == 0) {
            AlertUtil.showText(this, R.string.no_email, Style.ALERT);
            return;
        }

        if (!isValidEmail(email)) {
            AlertUtil.showText(this, R.string.invalid_email, Style.ALERT);
            return;
        }

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.request_progress));
        progressDialog.show();

        HttpApiCallerFactory.publicEntity(this)
                .create(RequestNewPasswordService.class)
                .insertRequestNewPassword(new RequestNewPassword(email))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver<RequestNewPassword>() {
                    @Override
                    public Context getContextForObserver() {
                        return LoginActivity.this;
                    }

                    @Override
                    public void onBeforeCallback() {
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onDone(RequestNewPassword requestNewPassword) {
                        AnalyticsLogger.logPasswordResetAccountActivity();
                        AnalyticsLogger.logPasswordResetSuccess();

                        // With the intent in register mode or lacking an id, a success shows
                        // "username already exists", switches this instance to login mode and
                        // rebuilds the form in place. In any other mode it returns RESULT_OK to
                        // the caller, whose onActivityResult clears the password and confirms.
                        if (getIntent().getIntExtra("id", REQUEST_CODE_REGISTER) == REQUEST_CODE_REGISTER) {
                            AlertUtil.showText(LoginActivity.this, R.string.username_already_exists, Style.ALERT);
                            getIntent().putExtra("id", REQUEST_CODE_LOGIN);
                            setupLoginForm();
                        } else {
                            setResult(RESULT_OK);
                            finish();
                        }
                    }
                });
    }

    /**
     * The password is read untrimmed, so spaces count toward the eight-character rule; the email
     * below is trimmed.
     */
    public final String getPasswordInput() {
        return ((EditText) findViewById(R.id.password)).getText().toString();
    }

    public final String getEmailInput() {
        return ((EditText) findViewById(R.id.email)).getText().toString().trim();
    }

    /**
     * Runs on every resume and after an in-place mode switch, so every visibility, text and
     * listener is set again from the current "id" extra.
     */
    public final void setupLoginForm() {
        final EditText emailEditText = (EditText) findViewById(R.id.email);
        final EditText passwordEditText = (EditText) findViewById(R.id.password);

        // The extra is removed once shown, so later resumes do not repeat the message.
        if (getIntent().hasExtra("toast")) {
            AlertUtil.showText(this, getIntent().getIntExtra("toast", R.string.no_value), Style.CONFIRM);
            getIntent().removeExtra("toast");
        }

        // The "password" extra is never removed, so while present it overwrites the field on each
        // resume; without it the current text is kept.
        passwordEditText.setText(getIntent().hasExtra("password") ?
                getIntent().getStringExtra("password") :
                passwordEditText.getText().toString());

        // Set layout states
        final int id = getIntent().getIntExtra("id", REQUEST_CODE_REGISTER);

        // An unknown id yields title 0.
        final int title = id == REQUEST_CODE_REQUEST_NEW_PASSWORD ? R.string.forgot_password_title :
                id == REQUEST_CODE_REGISTER ? R.string.register :
                        id == REQUEST_CODE_LOGIN ? R.string.login : 0;

        Util.setToolbarTitle(this,
                (Toolbar) findViewById(R.id.toolbar),
                title,
                false);
        ((Toolbar) findViewById(R.id.toolbar)).setNavigationOnClickListener(view -> onCloseClicked(view));

        // The warning panel shows in every mode; login has its own texts and both other modes
        // share the forgot-password texts.
        findViewById(R.id.warning).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.warning_title)).setText(id == REQUEST_CODE_LOGIN ?
                R.string.warning_login_title : R.string.warning_forgot_password_title);
        ((TextView) findViewById(R.id.warning_text)).setText(id == REQUEST_CODE_LOGIN ?
                R.string.warning_login_text : R.string.warning_forgot_password_text);
        findViewById(R.id.warning).setOnClickListener(view -> openSupportPage(view));

        // Forgot-password link only in login mode; registration help and the info button only in
        // register mode.
        findViewById(R.id.forgot_password).setVisibility(id == REQUEST_CODE_LOGIN ? View.VISIBLE : View.GONE);
        findViewById(R.id.register_help).setVisibility(id == REQUEST_CODE_REGISTER ? View.VISIBLE : View.GONE);
        findViewById(R.id.info).setVisibility(id == REQUEST_CODE_REGISTER ? View.VISIBLE : View.GONE);
        // The terms text shows in register and login; its text differs between them, and the
        // movement method makes its links tappable.
        findViewById(R.id.agree_terms).setVisibility(id == REQUEST_CODE_REGISTER || id == REQUEST_CODE_LOGIN ? View.VISIBLE : View.GONE);
        ((TextView) findViewById(R.id.agree_terms)).setText(id == REQUEST_CODE_REGISTER ? R.string.agree_terms : R.string.login_agree_terms);
        ((TextView) findViewById(R.id.agree_terms)).setMovementMethod(CustomLinkMovementMethod.newInstance(this));
        ((TextView) findViewById(R.id.agree_terms)).setLinkTextColor(getResources().getColor(R.color.setup_link));

        // New-password mode hides the password field and its container, since only an email is
        // sent.
        findViewById(R.id.password).setVisibility(id == REQUEST_CODE_REQUEST_NEW_PASSWORD ? View.GONE : View.VISIBLE);
        findViewById(R.id.password_container).setVisibility(id == REQUEST_CODE_REQUEST_NEW_PASSWORD ? View.GONE : View.VISIBLE);

        ((Button)findViewById(R.id.button)).setText(id == REQUEST_CODE_REGISTER ? R.string.register :
                id == REQUEST_CODE_LOGIN ? R.string.login : R.string.reset_password_label);

        // Set listeners
        findViewById(R.id.button).setOnClickListener(view -> onSubmitClicked(view));
        findViewById(R.id.forgot_password).setOnClickListener(view -> onForgotPasswordClicked(view));
        findViewById(R.id.show).setOnClickListener(view -> showPassword(passwordEditText, view));
        findViewById(R.id.hide).setOnClickListener(view -> hidePassword(passwordEditText, view));
        findViewById(R.id.info).setOnClickListener(view -> showRegisterInfo(view));

        // Auto-submit waits until an environment is selected, unless selection is not offered. The
        // click goes through onSubmitClicked, so it runs whatever action the current mode maps to.
        if (getSharedPreferences("GLOBAL", MODE_PRIVATE).getInt("selectedDtap", -1) != -1 || !Config.isDtapSelectable()) {
            // Trigger auto login (if permitted)
            if (getIntent().getBooleanExtra("auto_login", false)) {
                findViewById(R.id.button).performClick();
            }
        }
    }

    /**
     * Cannot be dismissed by back or outside taps, so the user must pick cancel or OK.
     */
    public final void showAcceptTermsDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(R.string.single_account_accept_terms_title)
                .setMessage(R.string.single_account_accept_terms_message)
                .setNegativeButton(R.string.cancel, (dialog1, which) -> ignoreDialogClick(dialog1, which))
                .setPositiveButton(R.string.ok, (dialog1, which) -> onAcceptTermsConfirmed(dialog1, which))
                .create();
        // The message view exists only once the dialog is shown, so the link movement method must
        // be set after show().
        dialog.show();
        // Enable HTML hyperlinks after dialog has been shown
        ((TextView) dialog.findViewById(android.R.id.message))
                .setMovementMethod(CustomLinkMovementMethod.newInstance(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reacts only to a successful new-password request started by onForgotPasswordClicked: the
        // password is cleared and focused, and a confirmation is shown.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_REQUEST_NEW_PASSWORD) {
            ((EditText) findViewById(R.id.password)).setText("");
            findViewById(R.id.password).requestFocus();
            AlertUtil.showText(this, R.string.new_password_requested, Style.CONFIRM);
        }
    }

    /**
     * Only inflates the layout and fills the email; a missing "email" extra leaves the field
     * empty. The rest of the form is built in onResume.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ((EditText) findViewById(R.id.email)).setText(getIntent().getStringExtra("email"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home item closes the screen; other items go to the base handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilding on resume picks up intent extras changed while the screen was away, such as a
        // cleared auto_login flag.
        setupLoginForm();
    }
}
