/*
 * Shows the current user's saved delivery addresses in a list and offers two ways to add a new
 * one. During creation it loads addresses from AddressDao for the user id held in PreferenceStore.
 * It switches the empty-state label on or off and binds the rows to an AddressAdapter whose
 * selected index comes from the "come" intent extra. When a pick returns with request code 1, its
 * address text is wrapped in an AddressBean and forwarded to PersonNewAddressActivity. A broadcast
 * receiver registered at creation and unregistered in onDestroy lets a refresh action reach
 * PersonAddressReceiver.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnovia.lib.xxcnt.dao.AddressDao;
import com.obnovia.lib.xxcnt.model.AddressBean;
import com.obnovia.srv.cntim.prefs.PreferenceStore;
import com.obnovia.xunxin.cnt.R;
import com.obnovia.xunxin.cnt.adapter.AddressAdapter;
import com.obnovia.xunxin.cnt.view.SearchActivity;
import com.obnovia.xunxin.cnt.view.SecondTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * @@Description 收货地址
 */
public class PersonAdressActivity extends SearchActivity implements View.OnClickListener {
    @SuppressWarnings("unused")
    private static final String TAG = "PersonAdressActivity";
    private SecondTitleBar titleBar10 = null;
    private RelativeLayout addMapAddressLayout;
    private RelativeLayout addTypedAddressLayout;
    private ListView addressListView;
    TextView emptyTextView;
    List<AddressBean> addresses;
    AddressDao addressManager;
    AddressAdapter addressAdapter;
    LinearLayout loadingLayout;
    /**
     * Stays -1 when the launching intent has no "come" extra, and is passed unchanged to the
     * adapter as its selected index.
     */
    private int comeFrom = -1;
    /**
     * Built at field initialization so the instance registered in initViews is the same one
     * unregistered in onDestroy. Unregistering a receiver that was never registered throws
     * IllegalArgumentException.
     */
    private BroadcastReceiver refreshReceiver = new PersonAddressReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personadress_activity);
        titleBar10 = getTitleBar();
        titleBar10.setAppNameColor("收货地址", Color.rgb(255, 255, 255));
        titleBar10.showBackButton(R.drawable.back_btn, new PersonAddressBackListener(this));
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void initViews() {
        comeFrom = getIntent().getIntExtra("come", -1);
        addressManager = AddressDao.getInstance();

        // This list is only a placeholder; the DAO result assigned below replaces it before the
        // adapter sees any items.
        addresses = new ArrayList<AddressBean>();
        addressAdapter = new AddressAdapter(this, getStoreId());

        addressListView = (ListView) findViewById(R.id.address_listview);
        loadingLayout = getWaitingView();
        addMapAddressLayout = (RelativeLayout) findViewById(R.id.add_mapaddress_rl);
        addTypedAddressLayout = (RelativeLayout) findViewById(R.id.add_shouaddress_rl);
        addTypedAddressLayout.setOnClickListener(new PersonAddressAddListener(this));
        emptyTextView = (TextView) findViewById(R.id.no_content_tv);
        // The numeric user id becomes the DAO key through String.valueOf, so id 42 is looked up as
        // "42". The size check that follows expects a non-null list back.
        addresses = addressManager.getAddresses(String.valueOf(PreferenceStore.getInstance().getUserId()));

        // The label is visible only when the DAO returned no rows; the list view is bound to the
        // adapter in both cases.
        if (addresses.size() == 0) {
            emptyTextView.setVisibility(View.VISIBLE);
        } else {
            emptyTextView.setVisibility(View.GONE);
        }

        addressAdapter.setItems(addresses);
        // The raw "come" extra becomes the adapter's selection, so a launch without it passes -1.
        addressAdapter.setSelectedIndex(comeFrom);
        addressListView.setAdapter(addressAdapter);

        addMapAddressLayout.setOnClickListener(new PersonAddressMapListener(this));

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.obnovia.xunxin.cnt.intent.action.refreshAddress");
        // The receiver is registered once, through onCreate, which matches the single unregister
        // in onDestroy.
        registerReceiver(refreshReceiver, filter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK is handled; cancelled or other results are ignored.
        // The branch reads data.getExtras() without a null check, so the returning screen must
        // supply an intent carrying "address".
        if (resultCode == RESULT_OK && requestCode == 1) {
            AddressBean addrBean = new AddressBean();
            Intent intent2 = createStoreIntent();
            intent2.setClass(this, PersonNewAddressActivity.class);
            // Only the address text is copied. Name and phone keep whatever AddressBean starts
            // with, and PersonNewAddressActivity fills them from the session when they are empty.
            addrBean.address = data.getExtras().getString("address");
            // "address_one" is the key that PersonNewAddressActivity and
            // PersonUpdateAddressActivity both read back with getSerializableExtra.
            intent2.putExtra("address_one", addrBean);
            startActivity(intent2);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        default:
            break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the registration in initViews, so the receiver does not
        // outlive the activity.
        unregisterReceiver(refreshReceiver);
    }

}
