/*
 * Edits an existing delivery address received as "address_one", using the same layout as the
 * new-address screen. Fields are prefilled from the bean, with UserSession's name and phone used
 * when the bean lacks them. Saving validates all three fields, copies the text back into the bean,
 * and sends it to AddressCenterService.updateAddress with the store id, PersonUpdateAddressHandler
 * and R.id.save. The title bar also shows a right-side delete text handled by
 * PersonUpdateAddressDeleteListener, and showSuccessDialog confirms a completed update.
 */
package com.obnovia.xunxin.cnt.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.obnovia.lib.utils.FileUtils;
import com.obnovia.lib.utils.NetworkUtils;
import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.xxcnt.data.UserSession;
import com.obnovia.lib.xxcnt.model.AddressBean;
import com.obnovia.lib.xxcnt.service.AddressCenterService;
import com.obnovia.xunxin.cnt.R;
import com.obnovia.xunxin.cnt.view.SearchActivity;
import com.obnovia.xunxin.cnt.view.SecondTitleBar;

/**
 * @@Description 编辑地址
 */
public class PersonUpdateAddressActivity extends SearchActivity implements View.OnClickListener {
    @SuppressWarnings("unused")
    private static final String TAG = "PersonNewAddressActivity";
    private final int requestCode = 100;
    private SecondTitleBar titleBar14 = null;
    LinearLayout loadingLayout;
    private EditText nameEt;
    private EditText telEt;
    private EditText addressEt;
    private Button saveButton;
    // 收货地址条目
    AddressBean address = new AddressBean();
    /**
     * The handler and the address bean are package-private, so classes in this package can reach
     * them.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new PersonUpdateAddressHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reusing newaddress_activity gives this screen the same view ids the add screen looks up.
        setContentView(R.layout.newaddress_activity);
        titleBar14 = getTitleBar();
        titleBar14.setAppNameColor("编辑", Color.rgb(255, 255, 255));
        titleBar14.showBackButton(R.drawable.back_btn, new PersonUpdateAddressCloseListener(this));
        // Deletion is started from the title bar through its own listener class, not from the
        // form's buttons.
        titleBar14.showRightText("删除", new PersonUpdateAddressDeleteListener(this));
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initViews() {
        // The extra replaces the default bean and is read immediately, so a non-null "address_one"
        // must be supplied.
        address = (AddressBean) getIntent().getSerializableExtra("address_one");
        loadingLayout = getWaitingView();
        nameEt = (EditText) findViewById(R.id.member_name_et);
        telEt = (EditText) findViewById(R.id.member_tel_et);
        addressEt = (EditText) findViewById(R.id.member_address_et);
        saveButton = (Button) findViewById(R.id.save);
        saveButton.setOnClickListener(this);
        if (!TextUtils.isEmpty(address.memberName)) {
            nameEt.setText(address.memberName);
        } else {
            nameEt.setText(UserSession.getInstance().getUserName());
        }
        if (!TextUtils.isEmpty(address.memberTel)) {
            telEt.setText(address.memberTel);
        } else {
            // Unlike the add screen, this fallback has no check for empty text or the literal
            // "null", so whatever UserSession returns is placed in the field.
            telEt.setText(UserSession.getInstance().getMemberTel());
        }

        if (!TextUtils.isEmpty(address.address)) {
            addressEt.setText(address.address.toString());
        }
    }

    /**
     * @@Description 修改地址
     */
    private void save() {
        if (validateInput()) {
            if (NetworkUtils.isNetworkAvailable(this)) {
                FileUtils.hideSoftInput(this);
                // The waiting view is shown here and is not hidden anywhere in this class.
                loadingLayout.setVisibility(View.VISIBLE);
                // Writing into the received bean keeps its other properties intact, so the update
                // request carries them along with the edited name, phone and address.
                address.memberName = nameEt.getText().toString();
                address.memberTel = telEt.getText().toString();
                address.address = addressEt.getText().toString();
                // Same call shape as the add screen, but updateAddress is called instead of
                // addAddress, with R.id.save again serving as the request identifier.
                new AddressCenterService(this).updateAddress(getStoreId(), address, handler, R.id.save);
            } else {
                NetworkUtils.handleNoNetwork(this);
                Toast.makeText(this, "请检查网络，连接失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * @@Description 校验输入地址
     */
    private boolean validateInput() {
        boolean isValid = false;
        // Checks run in the order name, phone, address and stop at the first empty field, so each
        // press shows one toast.
        if (TextUtils.isEmpty(nameEt.getText().toString())) {
            Toast.makeText(this, "收货人不能为空", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(telEt.getText().toString())) {
            Toast.makeText(this, "收货人电话不能为空", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(addressEt.getText().toString())) {
            Toast.makeText(this, "收货地址不能为空", Toast.LENGTH_SHORT).show();
        } else {
            isValid = true;
        }
        return isValid;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.save:
            save();
            break;
        default:
            break;
        }
    }

    final void showSuccessDialog() {
        // Unlike the password screen's dialog, setCancelable is not called here.
        CommonDialog dialog = new CommonDialog(this, TAG, 1);
        dialog.setTitle("恭喜您修改地址成功！");
        dialog.setMessage("");
        dialog.setConfirmButton(new PersonUpdateAddressDialogListener(this, dialog), "确定");
        dialog.showNextDialog();
    }
}
