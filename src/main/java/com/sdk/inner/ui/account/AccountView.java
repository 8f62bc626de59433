/*
 * Builds one of three bodies depending on LOGIN_TYPE: a login form with a drop-down of saved
 * accounts, a registration form, or a TIP screen that shows the account and password. The
 * saved-account list is loaded once into the shared SdkConfig and used by reference, so changes
 * made through the list or by a later login appear in the same list. A single onClick handles
 * every button. Its final branches validate the inputs and then hand off to ControlUI to log in,
 * or to RegisterDialog to register.
 */
package com.sdk.inner.ui.account;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.sdk.inner.base.SdkConfig;
import com.sdk.inner.base.User;
import com.sdk.inner.platform.ControlUI;
import com.sdk.inner.platform.PlatformManager;
import com.sdk.inner.ui.dialog.RegisterDialog;
import com.sdk.inner.ui.uiUtils;
import com.sdk.inner.util.AccountStorage;

import java.util.List;

/**
 * 登录（账号、密码、已保存账号、注册、忘记密码）、注册和登录后提示账号密码（TIP）三个界面
 */
public class AccountView extends BaseLoginDialog implements View.OnClickListener {

    /** 已保存的账号，以及 TIP 界面显示、长按复制的账号与密码 */
    static class AccountData {
        /**
         * This is the same list object as config.accounts, not a copy.
         */
        List<User> accounts;
        User currentUser;
        String firstLabel = "账号";
        /**
         * firstValue and secondValue stay null when config.user is null.
         */
        String firstValue;
        String secondLabel = "密码";
        String secondValue;
    }

    /** 已保存账号列表：点账号填入，点 × 删除 */
    class AccountItem extends BaseAdapter {
        final AccountView accountView = AccountView.this;

        @Override
        public int getCount() {
            // The shared list is read on every call, so the count follows additions and removals
            // made elsewhere.
            return accountData.accounts.size();
        }

        @Override
        public Object getItem(int position) {
            return accountData.accounts.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each row's listeners are bound to that user's name and password when the row is
            // built.
            User user = accountData.accounts.get(position);
            LinearLayout row = new LinearLayout(context);
            TextView name = new TextView(context);
            name.setText(user.getU());
            name.setPadding(20, 20, 20, 20);
            name.setOnClickListener(new FillFieldsListener(this, user.getU(), user.getP()));
            TextView delete = new TextView(context);
            delete.setText("×");
            delete.setPadding(20, 20, 20, 20);
            delete.setOnClickListener(new DeleteConfirmListener(this, user.getU()));
            row.addView(name, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
            row.addView(delete);
            return row;
        }
    }

    final Context context;
    final AccountData accountData = new AccountData();
    EditText accountInput;
    EditText passwordInput;
    boolean passwordVisible;
    BaseAdapter accountAdapter;
    private final ControlUI.LOGIN_TYPE type;
    private final SdkConfig config = PlatformManager.getInstance().getConfig();
    ListView accountList;
    TextView arrow;
    TextView registerText;
    TextView forgetText;
    TextView bindText;
    Button submit;

    public AccountView(Context context, ControlUI.LOGIN_TYPE type) {
        super(context);
        this.context = context;
        this.type = type;
        // Accounts are read from storage only the first time; later dialogs reuse the list held in
        // config.
        if (config.accounts == null) {
            config.accounts = AccountStorage.loadAccounts(context);
        }
        accountData.accounts = config.accounts;
        accountData.currentUser = config.user;
        if (config.user != null) {
            accountData.firstValue = config.user.getU();
            accountData.secondValue = config.user.getP();
        }
    }

    @Override
    protected LinearLayout createBody(Context c) {
        LinearLayout body = new LinearLayout(c);
        body.setOrientation(LinearLayout.VERTICAL);
        if (type == ControlUI.LOGIN_TYPE.TIP) {
            TextView first = new TextView(c);
            first.setText(accountData.firstLabel + "：" + accountData.firstValue);
            first.setOnLongClickListener(new CopyLabelListener(this, c));
            TextView second = new TextView(c);
            second.setText(accountData.secondLabel + "：" + accountData.secondValue);
            second.setOnLongClickListener(new CopyPlainListener(this, c));
            TextView hint = new TextView(c);
            hint.setText("请牢记您的账号和密码，长按可复制");
            submit = createSubmit(c, "进入游戏");
            bindText = new TextView(c);
            bindText.setText("绑定手机");
            bindText.setOnClickListener(this);
            body.addView(first, getVerticalParams(1));
            body.addView(second, getVerticalParams(1));
            body.addView(hint, getVerticalParams(1));
            body.addView(submit, getVerticalParams(1));
            body.addView(bindText, getVerticalParams(1));
        } else {
            // REG prefills the fields from the registration values kept in config; other types
            // prefill from the current user.
            boolean reg = type == ControlUI.LOGIN_TYPE.REG;
            accountInput = createInput(c, "请输入账号", false);
            passwordInput = createInput(c, "请输入密码", true);
            accountInput.setText(reg ? config.registerAccount : accountData.firstValue);
            passwordInput.setText(reg ? config.registerPassword : accountData.secondValue);
            ImageView eye = new ImageView(c);
            eye.setImageBitmap(uiUtils.loadBitmap("game_hide_password"));
            eye.setOnClickListener(new PasswordToggleListener(this, eye));
            arrow = new TextView(c);
            // REG has no saved-account drop-down, so the arrow shows no text.
            arrow.setText(reg ? "" : "▼");
            arrow.setOnClickListener(this);
            accountList = new ListView(c);
            accountAdapter = new AccountItem();
            accountList.setAdapter(accountAdapter);
            // The list starts hidden. While it is GONE it takes no space, and the other rows share
            // the height.
            accountList.setVisibility(View.GONE);
            submit = createSubmit(c, reg ? "注册" : "登录");
            body.addView(createRow(c, accountInput, arrow), getVerticalParams(1));
            body.addView(accountList, getVerticalParams(2));
            body.addView(createRow(c, passwordInput, eye), getVerticalParams(1));
            body.addView(submit, getVerticalParams(1));
            if (!reg) {
                registerText = new TextView(c);
                registerText.setText("注册账号");
                registerText.setOnClickListener(this);
                forgetText = new TextView(c);
                forgetText.setText("忘记密码");
                forgetText.setOnClickListener(this);
                body.addView(createRow(c, registerText, forgetText), getVerticalParams(1));
            }
        }
        // submit is created in both branches, so there is always a button to attach this listener
        // to.
        submit.setOnClickListener(this);
        return body;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back is shown only for registration. TIP hides close, which leaves 进入游戏 and 绑定手机 as the
        // only ways forward.
        backButton.setVisibility(type == ControlUI.LOGIN_TYPE.REG ? View.VISIBLE : View.INVISIBLE);
        closeButton.setVisibility(type == ControlUI.LOGIN_TYPE.TIP ? View.INVISIBLE : View.VISIBLE);
        backButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        // Because the dialog is not cancelable, the back key cannot dismiss it; closing goes
        // through closeButton.
        setCancelable(false);
    }

    void dismissAccountList() {
        accountList.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Views not built for this type stay null. A non-null v never equals them, so the chain
        // falls through to the submit branches.
        if (v == closeButton) {
            cancelLogin();
        } else if (v == backButton) {
            ControlUI.getInstance().showLogin(mContext, ControlUI.LOGIN_TYPE.LOGIN);
        } else if (v == arrow) {
            // When the saved list is empty, the drop-down stays hidden even after the arrow is
            // tapped.
            if (accountList.getVisibility() == View.VISIBLE || accountData.accounts.isEmpty()) {
                dismissAccountList();
            } else {
                accountList.setVisibility(View.VISIBLE);
            }
        } else if (v == registerText) {
            ControlUI.getInstance().showLogin(mContext, ControlUI.LOGIN_TYPE.REG);
        } else if (v == forgetText) {
            ControlUI.getInstance().showLogin(mContext, ControlUI.LOGIN_TYPE.FORGET);
        } else if (v == bindText) {
            ControlUI.getInstance().showDialog(new BindPhoneDialog(mContext));
        } else if (type == ControlUI.LOGIN_TYPE.TIP) {
            // 已提示过账号密码，再次登录即完成
            config.hasTip = true;
            // Logs in with the values shown on screen, which were taken from config.user at
            // construction.
            ControlUI.getInstance().login(accountData.firstValue, accountData.secondValue);
        } else {
            String account = accountInput.getText().toString().trim();
            String password = passwordInput.getText().toString().trim();
            // Both values are trimmed first, so input made only of spaces counts as empty.
            if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
                Toast.makeText(mContext, "账号或密码不能为空", Toast.LENGTH_SHORT).show();
            } else if (type == ControlUI.LOGIN_TYPE.REG) {
                // RegisterDialog performs the registration itself, using the trimmed values.
                ControlUI.getInstance().showDialog(new RegisterDialog(mContext, account, password));
            } else {
                ControlUI.getInstance().login(account, password);
            }
        }
    }
}
