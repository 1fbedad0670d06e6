/*
 * Click handler for an address row: it opens PersonUpdateAddressActivity, passing the address
 * found at this row's fixed position in the adapter's setItems list.
 */
package com.obnovia.xunxin.cnt.adapter;

import android.content.Intent;
import android.view.View;

import com.obnovia.xunxin.cnt.activity.PersonUpdateAddressActivity;
import com.obnovia.xunxin.cnt.intent.StoreIntents;

import java.io.Serializable;

class AddressEditClickListener implements View.OnClickListener {
  final AddressAdapter adapter;
  private final int position;
  
  AddressEditClickListener(AddressAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }
  
  public void onClick(View v) {
    Intent intent = StoreIntents.createIntent(this.adapter.sourceTag);
    intent.setClass(this.adapter.context, PersonUpdateAddressActivity.class);
    // The item is cast to Serializable to fit putExtra; an item that is not Serializable throws
    // ClassCastException here.
    intent.putExtra("address_one", (Serializable) this.adapter.setItems.get(this.position));
    this.adapter.context.startActivity(intent);
  }
}
